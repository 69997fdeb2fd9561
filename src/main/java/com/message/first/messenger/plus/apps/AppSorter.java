/*
 * Ranks apps by how often they were launched, using counts kept in the "click_app"
 * SharedPreferences. recordClick increases a package's count. loadApps keeps the given apps whose
 * count is non-zero, copies that count into both click and launch counts, and sorts them by
 * ChatAppBean's Comparable ordering. refreshApps repeats this for the list from the last loadApps
 * and does nothing if loadApps was never called.
 */
package com.message.first.messenger.plus.apps;

import android.content.Context;
import android.content.SharedPreferences;

import com.message.first.messenger.plus.util.ChatAppBean;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AppSorter {

    private List<ChatAppBean> sourceApps;
    /**
     * Rebuilt in place by refreshApps, so the list returned by loadApps stays the same object and
     * reflects each refresh.
     */
    private List<ChatAppBean> apps;

    public List<ChatAppBean> loadApps(Context context,List<ChatAppBean> list){
        sourceApps = list;
        apps = new LinkedList<>();
        for (ChatAppBean chatAppBean: sourceApps) {
            long count = getClickCount(context,chatAppBean.getPackageName());
            // Apps never clicked have no stored count, read as 0, and are left out of the ranked
            // list.
            if (count != 0){
                chatAppBean.setClickCount(count);
                chatAppBean.setLaunchCount(count);
                apps.add(chatAppBean);
            }
        }
        Collections.sort(apps);

        return apps;
    }

    public void refreshApps(Context context) {
        if (sourceApps != null){
            // The list is cleared in place, not replaced, so callers holding the list from
            // loadApps see the new contents.
            apps.clear();
            for (ChatAppBean chatAppBean: sourceApps){
                long count = getClickCount(context,chatAppBean.getPackageName());
                if (count != 0){
                    chatAppBean.setClickCount(count);
                    chatAppBean.setLaunchCount(count);
                    apps.add(chatAppBean);
                }
            }
            Collections.sort(apps);
        }
    }

    public static void recordClick(Context context, String packageName){
        SharedPreferences sharedPreferences = context.getSharedPreferences("click_app",Context.MODE_PRIVATE);
        // The first click on a package reads the default 0 and stores 1.
        long count = getClickCount(context, packageName) + 1;
        sharedPreferences.edit().putLong(packageName, count).apply();
        // The time is kept under the package name followed by "time", in the same preferences
        // file, in its own edit after the count's.
        sharedPreferences.edit().putLong(packageName + "time", System.currentTimeMillis()).apply();
    }

    private static long getClickCount(Context context, String packageName){
        SharedPreferences sharedPreferences = context.getSharedPreferences("click_app",Context.MODE_PRIVATE);
        return sharedPreferences.getLong(packageName, 0);
    }
}
