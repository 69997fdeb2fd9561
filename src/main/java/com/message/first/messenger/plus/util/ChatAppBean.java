/*
 * Holds one installed app's package name, label, icon and usage numbers (launch count, click
 * count, last-use time) for the lists that show usage. fromPackage fills the identity fields from
 * the PackageManager, and callers set the counts and time afterwards. Sorting a list of these uses
 * compareTo, which orders by click count from high to low.
 */
package com.message.first.messenger.plus.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * One chat app: its package, label and icon, with how often it was launched and clicked and when
 * it was last used. The natural order puts the most clicked first.
 */
public class ChatAppBean implements Comparable<ChatAppBean> {
    private String packageName;
    private String name;
    private Drawable icon;
    /**
     * The three numbers start at zero and change only through their setters.
     */
    private long launchCount;
    private long clickCount;
    private long lastTimeUsed;

    /**
     * Fills the package name, and the label and icon from the PackageManager.
     */
    public static ChatAppBean fromPackage(Context context, String packageName) {
        // The package name is set before the lookup, so the returned bean always carries it.
        ChatAppBean app = new ChatAppBean();
        app.setPackageName(packageName);
        PackageManager manager = context.getPackageManager();
        // If no app with that package is installed, NameNotFoundException is caught. Name and icon
        // then stay null, and a bean is still returned.
        try {
            // Flags 0 asks for the base ApplicationInfo, with no extra metadata.
            ApplicationInfo info = manager.getApplicationInfo(packageName, 0);
            app.setName(manager.getApplicationLabel(info).toString());
            app.setIcon(manager.getApplicationIcon(info));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return app;
    }

    @Override
    public int compareTo(ChatAppBean other) {
        // The arguments are swapped to give a descending order. With this at 5 clicks and other at
        // 2, Long.compare(2, 5) is negative, so this sorts first. Equal counts give 0, and a
        // stable sort then keeps their original order.
        return Long.compare(other.clickCount, clickCount);
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public long getLaunchCount() {
        return launchCount;
    }

    public void setLaunchCount(long launchCount) {
        this.launchCount = launchCount;
    }

    public long getClickCount() {
        return clickCount;
    }

    public void setClickCount(long clickCount) {
        this.clickCount = clickCount;
    }

    public long getLastTimeUsed() {
        return lastTimeUsed;
    }

    public void setLastTimeUsed(long lastTimeUsed) {
        this.lastTimeUsed = lastTimeUsed;
    }
}
