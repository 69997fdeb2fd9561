package com.message.first.messenger.plus.adapter;

import android.view.View;

/**
 * Only holders created after the listener is set report long presses.
 */
public interface OnItemLongClickListener {

    /**
     * Callback method to be invoked when an item in a view has been long-pressed.
     *
     * @param view The view of the long-pressed item.
     * @param position The position of the item in the adapter.
     */
    void onItemLongClick(View view,int position);
}
