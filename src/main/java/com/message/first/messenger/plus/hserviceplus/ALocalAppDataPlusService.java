/*
 * Collects the installed apps and their launch counts for the screens that bind to it. On creation
 * it scans installed apps into appList and gets the usage stats manager. getLaunchedApps and
 * getStatisticList then match a year of daily usage buckets against that list by package name.
 * Clients get the service through LocalBinder, which returns the service object itself, so calls
 * are direct method calls.
 */
package com.message.first.messenger.plus.hserviceplus;

import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.message.first.messenger.plus.apps.AppScanner;
import com.message.first.messenger.plus.apps.AppSorter;
import com.message.first.messenger.plus.apps.ScanListener;
import com.message.first.messenger.plus.util.ChatAppBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class ALocalAppDataPlusService extends Service {
    /**
     * getLaunchedApps falls back to this helper, while getStatisticList uses statisticHelper, so
     * each path has its own AppSorter.
     */
    private AppSorter appHelper=new AppSorter();
    private AppSorter statisticHelper=new AppSorter();
    private UsageStatsManager usageStatsManager;
    /**
     * Result of the last getLaunchedApps call. Callers holding an earlier result can see it
     * cleared and refilled in place.
     */
    private List<ChatAppBean> usageApps;
    private List<ChatAppBean> appList;

    @Override
    public void onCreate() {
        Log.v("1sd", "ccc");
        AppScanner appScanner=new AppScanner();
        appScanner.scanInstalledApps(this, new ScanListener.Callback() {
            @Override
            public void onScanned(LinkedList<ChatAppBean> scannedApps) {
                appList=scannedApps;
            }
        });
        usageStatsManager = initUsageStatsManager("1");
    }

    public List<ChatAppBean> getAppList() {
        return appList;
    }

    /**
     * Returns the scanned apps with their launch counts summed from the stats window, or the
     * helper's list when no stats match.
     */
    public List<ChatAppBean> getLaunchedApps() {

        // Without usage stats the helper supplies the app list
        if (queryUsageStats().isEmpty()) {
                // A list built earlier is refreshed through the helper instead of reloaded, and
                // the same list object is returned.
                if(usageApps != null&&!usageApps.isEmpty())
                appHelper.refreshApps(this);
            else usageApps=appHelper.loadApps(this, appList);
        } else {
            List<UsageStats> usageStatsList = queryUsageStats();
            // Cleared so the counts are rebuilt from the buckets on each call rather than added
            // onto the previous totals.
            if (usageApps != null) {
                usageApps.clear();
            } else {
                usageApps = new ArrayList<>();
            }
            // Stats come in daily buckets. A package that appears on several days is listed once,
            // with the counts of its buckets added up and its latest last-use time.
            for (int i = 0; i < usageStatsList.size(); i++) {
                for (int j = 0; j < appList.size(); j++) {
                    if (usageStatsList.get(i).getPackageName().equals(appList.get(j).getPackageName())) {
                        try {
                            // The launch count is only reachable through a hidden field
                            Field field = usageStatsList.get(i).getClass().getDeclaredField("mLaunchCount");
                            int count = field.getInt(usageStatsList.get(i));
                            ChatAppBean listed = null;
                            // There is at most one entry per package, because new entries are
                            // added only when none is found here.
                            for (ChatAppBean usageApp : usageApps) {
                                if (usageApp.getPackageName().equals(appList.get(j).getPackageName())) {
                                    listed = usageApp;
                                }
                            }
                            // Example: counts of 3 and 2 in two daily buckets with last-use times
                            // t1 < t2 give one entry with 5 launches and time t2. A bucket with a
                            // count of 0 adds nothing and never creates an entry.
                            if (count > 0 && listed != null) {
                                listed.setLaunchCount(listed.getLaunchCount() + count);
                                listed.setLastTimeUsed(Math.max(listed.getLastTimeUsed(), usageStatsList.get(i).getLastTimeUsed()));
                            } else if (count > 0) {
                                ChatAppBean app = new ChatAppBean();
                                app.setPackageName(appList.get(j).getPackageName());
                                app.setName(appList.get(j).getName());
                                app.setIcon(appList.get(j).getIcon());
                                app.setLastTimeUsed(usageStatsList.get(i).getLastTimeUsed());
                                app.setLaunchCount(count);
                                usageApps.add(app);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
            // Covers stats that exist but match no scanned app with a positive count.
            if(usageApps==null||usageApps.isEmpty())
                usageApps=appHelper.loadApps(this, appList);
        return usageApps;
    }

    /**
     * Apps clicked in this app, most clicked first, each with its latest last-use time from the
     * year of daily stats where there are any.
     */
    public List<ChatAppBean> getStatisticList() {
        // The loop below only raises the times from the helper and never lowers them.
        List<ChatAppBean> apps = statisticHelper.loadApps(this, appList);
        for (UsageStats stats : queryUsageStats()) {
            for (ChatAppBean app : apps) {
                if (stats.getPackageName().equals(app.getPackageName())
                        && stats.getLastTimeUsed() > app.getLastTimeUsed()) {
                    app.setLastTimeUsed(stats.getLastTimeUsed());
                }
            }
        }
        return apps;
    }

    /**
     * Returned to binding clients by onBind; getService gives them this running service instance.
     */
    public class LocalBinder extends Binder {
        public ALocalAppDataPlusService getService() {
            Log.v("1sd", "uuu");
            return ALocalAppDataPlusService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    private UsageStatsManager initUsageStatsManager(String ss) {
        Log.v("ugh", "ss: " + ss);
        return (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
    }

    /**
     * Asks for daily buckets from one year ago up to now, so one package can appear in many
     * entries. An empty list sends getLaunchedApps to its helper fallback.
     */
    private List<UsageStats> queryUsageStats() {
        Log.v("vvvv", "sss");
        Calendar calendar = Calendar.getInstance();
        long endTime = calendar.getTimeInMillis();
        calendar.add(Calendar.YEAR, -1);
        long startTime = calendar.getTimeInMillis();
        List<UsageStats> usageStatsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,
                startTime, endTime);
        return usageStatsList;
    }

}
