/*
 * A RecyclerView row holder that finds child views by id and caches them, so repeated binds skip
 * findViewById.
 */
package com.message.first.messenger.plus.adapter;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolder extends RecyclerView.ViewHolder{

    private SparseArrayCompat<View> views = new SparseArrayCompat<>();

    public ViewHolder(View itemView){
        super(itemView);
    }

    // Looks up a child view once and caches it by id
    public <T extends View> T findView(int id){
        View v = views.get(id);
        if(v == null){
            v = itemView.findViewById(id);
            // A missing id stores null, and get() returns null for it next time, so that id is
            // searched again on every call.
            views.put(id, v);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return (T) v;
    }

}
