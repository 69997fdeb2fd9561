/*
 * Exit screen that shows the total number of app launches, taken from the app-data service once it
 * is bound. Back and Up finish this screen and send the user to the device home screen. The menu's
 * cancel item just closes it, returning to whatever lies beneath. onDestroy unbinds the service
 * bound in onCreate.
 */
package com.message.first.messenger.plus.nactivityplus;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.message.first.messenger.plus.R;
import com.message.first.messenger.plus.base.BaseActivity;
import com.message.first.messenger.plus.hserviceplus.ALocalAppDataPlusService;
import com.message.first.messenger.plus.util.ChatAppBean;

import java.util.ArrayList;
import java.util.List;

public class VFinalPlusActivity extends BaseActivity {

    private TextView timesView;
    private List<ChatAppBean> chatApps = new ArrayList<>();
    /**
     * Starts at 0 and is only added to, in the connection callback.
     */
    private long totalTimes = 0;

    private ALocalAppDataPlusService localService;

    private ServiceConnection serviceConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        initViews();
        bindLocalService();
    }

    private void bindLocalService() {

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {

                ALocalAppDataPlusService.LocalBinder binder = (ALocalAppDataPlusService.LocalBinder) service;
                localService = binder.getService();
                // The text is set only here, so the view keeps its layout text until the service
                // connects.
                chatApps = localService.getLaunchedApps();

                // Apps with 4 and 6 launches make the view show 10.
                for (ChatAppBean app : chatApps) {
                    totalTimes += app.getLaunchCount();
                }
                timesView.setText("" + totalTimes);

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };

        Intent bindIntent = new Intent(this, ALocalAppDataPlusService.class);
        // BIND_AUTO_CREATE creates the service on demand, so this screen works even when no other
        // screen has bound it.
        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    private void initViews() {
        timesView = (TextView) findViewById(R.id.text_times);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.app_name);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back is consumed so that it goes home instead of returning to the main screen below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goHome();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void goHome() {
        // Finishing first keeps this screen off the back stack once the home screen is shown.
        finish();
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // The launcher is opened in a new task rather than on top of this app's task.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if onCreate never reached bindLocalService.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                goHome();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item finishes without going home, unlike Back and Up.
        menu.add("cacel").setIcon(R.drawable.cancel).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                finish();
                return true;
            }
        }).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }
}
