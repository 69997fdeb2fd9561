/*
 * Shows a welcome layout for 2400 ms, then opens either the launched-apps screen or the main
 * screen, depending on a launch counter kept in shared preferences.
 */
package com.message.first.messenger.plus.nactivityplus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.message.first.messenger.plus.R;
import com.message.first.messenger.plus.base.BaseActivity;

public class FSplashPlusActivity extends BaseActivity {
    private SharedPreferences prefs;
    /**
     * Created with the activity on its thread, so the delayed task runs on the main thread and
     * onDestroy can cancel it.
     */
    Handler handler=new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_main);
        prefs = getSharedPreferences("first_start_up", MODE_PRIVATE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // "times" defaults to 0 when unset: 0 or 1 opens the main screen, and 2 or more
                // opens the launched-apps screen.
                if (prefs.getLong("times", 0) > 1) {
                    Intent intent = new Intent(FSplashPlusActivity.this, APrePlusActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(FSplashPlusActivity.this, IMainPlusActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        },2400);
    }

    /**
     * A splash left during the delay opens nothing and is not kept by the pending task.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

}
