/*
 * Main tabbed screen: a view pager with tab icons, plus a check that opens the access prompt when
 * no usage stats come back. Back opens the final screen on top of this one instead of leaving, and
 * the toolbar carries an extra menu item.
 */
package com.message.first.messenger.plus.nactivityplus;

import android.annotation.TargetApi;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.message.first.messenger.plus.R;
import com.message.first.messenger.plus.adapter.MainPagerAdapter;
import com.message.first.messenger.plus.base.BaseActivity;

import java.util.Calendar;
import java.util.List;

public class IMainPlusActivity extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private MainPagerAdapter pagerAdapter;
    private UsageStatsManager usageStatsManager;

    /**
     * The usage stats APIs need Lollipop or later, which this annotation declares for the query
     * made from here.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        initTabs();
        List<UsageStats> stats = getUsageStats();
        // An empty year of daily stats is taken to mean that usage access is off, so the prompt
        // opens with source "usage" to pick the usage settings page.
        if (stats.isEmpty()) {
            Intent intent = new Intent(this, CTipsPlusActivity.class);
            intent.putExtra("source", "usage");
            startActivity(intent);
        }
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        tabLayout = (TabLayout) findViewById(R.id.tl_title);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.app_name));
    }

    private void initTabs() {
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager builds the tabs from the pager adapter, so the icons can only be set
        // after it.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // getTabAt returns null past the last tab, so with fewer than five pages the remaining
        // icons are skipped.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) {
            tab.setIcon(R.drawable.ic_tab0);
        }
        tab = tabLayout.getTabAt(1);
        if (tab != null) {
            tab.setIcon(R.drawable.ic_tab1);
        }
        tab = tabLayout.getTabAt(2);
        if (tab != null) {
            tab.setIcon(R.drawable.ic_tab2);
        }
        tab = tabLayout.getTabAt(3);
        if (tab != null) {
            tab.setIcon(R.drawable.ic_tab3);
        }
        tab = tabLayout.getTabAt(4);
        if (tab != null) {
            tab.setIcon(R.drawable.ic_tab4);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This screen is not finished, so it stays in the back stack under the final screen.
            startActivity(new Intent(this, VFinalPlusActivity.class));
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Same one-year daily window that the app-data service queries.
     */
    private List<UsageStats> getUsageStats() {
        usageStatsManager = getUsageStatsManager();
        Calendar calendar = Calendar.getInstance();
        long endTime = calendar.getTimeInMillis();
        calendar.add(Calendar.YEAR, -1);
        long startTime = calendar.getTimeInMillis();
        List<UsageStats> usageStatsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,
                startTime, endTime);
        return usageStatsList;
    }

    private UsageStatsManager getUsageStatsManager() {
        // Cast of the system service for the stats query; it is fetched again on each
        // getUsageStats call.
        return (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item only consumes its click; returning true stops further handling.
        menu.add("gift").setIcon(R.drawable.ad).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return true;
            }
        }).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return super.onCreateOptionsMenu(menu);
    }
}
