/*
 * At each process start, starts the app data service and adds one to a start counter kept in
 * private preferences.
 */
package com.message.first.messenger.plus.base;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.message.first.messenger.plus.hserviceplus.ALocalAppDataPlusService;

public class PlusApplication extends Application {

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    @Override
    public void onCreate() {
        super.onCreate();
        startService(new Intent(this, ALocalAppDataPlusService.class));

        // count how many times the app has been started
        pref = getSharedPreferences("first_start_up", MODE_PRIVATE);
        editor = pref.edit();
        // On a first start this reads the default 0 and stores 1; a stored 4 becomes 5.
        long times = pref.getLong("times", 0);
        times++;
        editor.putLong("times", times);
        editor.commit();

    }
}
