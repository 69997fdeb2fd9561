package com.message.first.messenger.plus.adapter;

import android.view.View;

/**
 * Only holders created after the listener is set report clicks.
 */
public interface OnItemClickListener {

    /**
     * Callback method to be invoked when an item in a view has been clicked.
     *
     * @param view  The view of the clicked item.
     * @param position The position of the item in the adapter.
     */
    void onItemClick(View view, int position);

}
