/*
 * Asks the user to grant a system access; its buttons either dismiss the screen or open the system
 * settings page picked by the "source" extra.
 */
package com.message.first.messenger.plus.nactivityplus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.message.first.messenger.plus.R;
import com.message.first.messenger.plus.base.BaseActivity;

public class CTipsPlusActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
    }

    public void disabe(View view) {
        finish();
    }

    public void enable(View view) {
        // "usage" opens usage access settings, a source other than the two checked values opens
        // nothing, and the screen closes in every case.
        if ("usage".equals(getIntent().getStringExtra("source"))) {
            startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
        } else if ("notificaion".equals(getIntent().getStringExtra("source"))) {
            startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        }
        finish();
    }
}
