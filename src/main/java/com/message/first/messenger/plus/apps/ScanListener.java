package com.message.first.messenger.plus.apps;

import com.message.first.messenger.plus.util.ChatAppBean;

import java.util.LinkedList;

public interface ScanListener {

    interface Callback{
        /**
         * Called once per scan, with the installed packages in the order they were checked.
         */
        void onScanned(LinkedList<ChatAppBean> appList);
    }
}
