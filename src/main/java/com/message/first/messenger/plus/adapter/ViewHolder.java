package com.message.first.messenger.plus.adapter;

import android.support.v4.g.n;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolder extends RecyclerView.ViewHolder{

    private n<View> views = new n<>();

    public ViewHolder(View itemView){
        super(itemView);
    }

    // Looks up a child view once and caches it by id
    public <T extends View> T findView(int id){
        View v = views.a(id);
        // A null result is looked up again on the next call.
        if(v == null){
            v = itemView.findViewById(id);
            views.b(id, v);
        }
        return (T) v;
    }

}
