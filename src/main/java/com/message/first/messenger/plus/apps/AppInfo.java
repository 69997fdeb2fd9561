/*
 * Plain holder for an app's package name and display label, with a getter and setter for each.
 */
package com.message.first.messenger.plus.apps;

public class AppInfo {
    String packageName;
    String label ;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
