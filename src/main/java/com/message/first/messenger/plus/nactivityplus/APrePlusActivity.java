/*
 * Shows the launch counts of apps as a pie chart, a per-app list and a total, then moves on to the
 * main screen. On creation it builds the views and binds to the app-data service. When the
 * connection arrives, it pulls the launched-app list and refreshPage fills the chart, the total
 * and the list from it. The delayed task, Back and Up each finish this screen and open the main
 * one, and onDestroy unbinds the service.
 */
package com.message.first.messenger.plus.nactivityplus;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.message.first.messenger.plus.R;
import com.message.first.messenger.plus.adapter.ItemAdapter;
import com.message.first.messenger.plus.adapter.ViewHolder;
import com.message.first.messenger.plus.aviewplus.CPieViewPlus;
import com.message.first.messenger.plus.base.BaseActivity;
import com.message.first.messenger.plus.hserviceplus.ALocalAppDataPlusService;
import com.message.first.messenger.plus.util.ChatAppBean;

import java.util.ArrayList;
import java.util.List;

public class APrePlusActivity extends BaseActivity {

    /**
     * Replaced by the service's list on connection. The adapter rows, the chart parts and the
     * total all read it in the same order.
     */
    private List<ChatAppBean> chatApps = new ArrayList<>();

    private CPieViewPlus pieView;
    private Toolbar toolbar;
    private TextView clickCountView;
    private RecyclerView appsView;

    private ALocalAppDataPlusService localService;
    private ServiceConnection serviceConnection;
    private ItemAdapter adapter;

    /**
     * Sum of launch counts over chatApps, recomputed by sumClicks before each display.
     */
    private long totalClicks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        initViews();
        // Binding comes after initViews because the connection callback fills the views found
        // there.
        bindLocalService();
        // The 10000 ms timer does nothing once the user has left, as Back and Up already open the
        // main screen. Otherwise it finishes this screen before opening the main one.
        toolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                finish();
                Intent intent=new Intent(APrePlusActivity.this,IMainPlusActivity.class);
                startActivity(intent);
            }
        },10000);
    }

    private void bindLocalService() {

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ALocalAppDataPlusService.LocalBinder binder=(ALocalAppDataPlusService.LocalBinder) service;
                localService=binder.getService();
                chatApps=localService.getLaunchedApps();
                // Guarded so that the sums and the adapter below work on an empty list rather than
                // null.
                if (chatApps == null) {
                    chatApps = new ArrayList<>();
                }
                refreshPage();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };

        Intent bindIntent = new Intent(this, ALocalAppDataPlusService.class);
        // BIND_AUTO_CREATE starts the service if it is not running, so its onCreate runs before
        // the binder is delivered.
        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    private void initViews() {
        pieView = (CPieViewPlus) findViewById(R.id.pv_content);
        clickCountView = (TextView) findViewById(R.id.tv_click_count);
        appsView=(RecyclerView)findViewById(R.id.rv_click_apps);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void refreshPage() {
        // Totals come first because both branches show totalClicks.
        sumClicks();

        // The adapter is created on the first refresh only; later refreshes just redraw the rows,
        // the chart and the total.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            pieView.setParts(getClickCounts());
            clickCountView.setText(String.valueOf(totalClicks));
        } else {
            pieView.setParts(getClickCounts());
            appsView.setLayoutManager(new LinearLayoutManager(this));
            appsView.setItemAnimator(new DefaultItemAnimator());
            adapter = new ItemAdapter(chatApps, R.layout.item_app_click) {
                @Override
                public void bindItem(ViewHolder holder, int position) {
                    ImageView appIcon = (ImageView) holder.findView(R.id.iv_app);
                    TextView appName = (TextView) holder.findView(R.id.tv_name);
                    TextView countView=(TextView)holder.findView(R.id.tv_count);

                    // Reads the chatApps field at bind time, so rows follow whatever list the
                    // field holds then.
                    ChatAppBean app= chatApps.get(position);
                    appIcon.setImageDrawable(app.getIcon());
                    appName.setText(app.getName());
                    // A count of 7 shows as "7 x".
                    countView.setText(app.getLaunchCount()+" x");
                }
            };
            appsView.setAdapter(adapter);

            clickCountView.setText(String.valueOf(totalClicks));
        }
    }

    /**
     * For counts of 5 and 3 the total is 8; a null list leaves it at 0.
     */
    private void sumClicks() {
        totalClicks = 0;
        if (chatApps != null) {
            for (ChatAppBean app : chatApps) {
                totalClicks += app.getLaunchCount();
            }
        }
    }

    /**
     * One pie part per app, in chatApps order: counts of 5 and 3 give [5, 3], and a null list
     * gives an empty array.
     */
    private long[] getClickCounts() {

        long[] clickCounts;
        if (chatApps != null) {
            clickCounts = new long[chatApps.size()];
            for (int i = 0; i < clickCounts.length; i++) {
                clickCounts[i] = chatApps.get(i).getLaunchCount();
            }
        } else {
            clickCounts = new long[0];
        }
        return clickCounts;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves like Back: it closes this screen and opens the main one. Every item is
        // reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                startActivity(new Intent(this,IMainPlusActivity.class));
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled=false;
        // Back is consumed here so that the main screen opens instead of a return to whatever
        // started this one.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            finish();
            startActivity(new Intent(this,IMainPlusActivity.class));
            handled=true;
        }else {
            handled = super.onKeyDown(keyCode, event);
        }
       return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if onCreate never reached bindLocalService.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }
}
