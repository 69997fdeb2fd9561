/*
 * A RecyclerView adapter base in which every row inflates one layout resource and subclasses fill
 * rows through bindItem. onCreateViewHolder inflates the row and wires any click and long-click
 * listeners that are set at that moment. Both onBindViewHolder overloads lead to bindItem. The row
 * count comes from the list given to the constructor, which is read but never changed here.
 */
package com.message.first.messenger.plus.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter in which every row inflates the same layout; subclasses bind rows through
 * bindItem(holder, position).
 */
public abstract class ItemAdapter extends RecyclerView.Adapter<ViewHolder>{

    /**
     * Starts as an empty list so getItemCount returns 0 rather than failing when the constructor
     * receives null.
     */
    private List<?> items = new ArrayList<>();

    private int layoutRes;

    protected ItemAdapter(List<?> items, int layoutRes){
        this.layoutRes = layoutRes;
        // A null list keeps the empty default; a non-null list is kept by reference, so later
        // changes to it show up in getItemCount.
        if(items != null)this.items = items;
    }

    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener){
        this.longClickListener = listener;
    }


    @Override
    public int getItemViewType(int position){
        return super.getItemViewType(position);
    }

    @Override
    public final int getItemCount(){
        return items.size();
    }

    @Override
    public final long getItemId(int position){
        // The id is the position itself, so an item's id changes whenever it moves to another
        // position.
        return position;
    }

    @Override
    public final ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType){
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        // Listeners are read only when a holder is created, so a listener set after holders exist
        // does not reach those holders.
        if(clickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    // The position is read at click time, not captured at creation, because
                    // holders are reused for other positions; it can be RecyclerView.NO_POSITION
                    // (-1) while the adapter is updating.
                    clickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }
        if(longClickListener!=null){
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener(){
                @Override
                public boolean onLongClick(View view){
                    longClickListener.onItemLongClick(holder.itemView, holder.getAdapterPosition());
                    // Returning true consumes the long press, so no click is also delivered for
                    // it.
                    return true;
                }
            });
        }
        return holder;
    }

    public abstract void bindItem(ViewHolder holder, int position);

    @Override
    public void onBindViewHolder(ViewHolder holder, int position){
        bindItem(holder, position);
    }

    /**
     * Called by RecyclerView for bind requests with payloads.
     *
     * <br/>
     *
     * Default implementation handles full bind requests only.
     *
     * @param holder holder that needs binding
     * @param position position of the item
     * @param payloads payloads of bind request
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads){
        // Only full binds are done; a bind that carries payloads leaves the row as it is.
        if(payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }
    }

}
