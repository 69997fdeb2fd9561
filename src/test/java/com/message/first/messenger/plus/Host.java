/*
 * Provides the test doubles that Robolectric lacks so screens and the data service can run as on a
 * device. It can create the real data service and register its binder, install fake launchable
 * packages, add usage-stat buckets, drain the main looper, and reach a pager page's view or a
 * list's row texts. Call install and addUsage before bindDataService or before starting a screen,
 * so the service's scan and the screens see that data.
 */
package com.message.first.messenger.plus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.message.first.messenger.plus.hserviceplus.ALocalAppDataPlusService;
import com.message.first.messenger.plus.nactivityplus.IMainPlusActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Does the host's part that Robolectric leaves out: the data service for bindService, installed
 * chat apps and usage stats.
 */
public final class Host {

    /**
     * Every helper reads from this one application instance, which Robolectric provides for the
     * current test.
     */
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Creates the real data service, as Android does on the first bindService, hands its binder to
     * every bindService, and waits for its scan of installed chat apps.
     */
    public static ALocalAppDataPlusService bindDataService() throws InterruptedException {
        // setupService creates the service and runs its onCreate, which starts the scan of
        // installed apps.
        ALocalAppDataPlusService service = Robolectric.setupService(ALocalAppDataPlusService.class);
        // From now on, any bindService to this component receives this instance's binder without
        // going through the system.
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), ALocalAppDataPlusService.class), service.onBind(new Intent()));
        // Polls up to 500 times at 10 ms, about five seconds, until getAppList is no longer null.
        // Each pass drains the main looper so work posted from the scan can finish. If the scan
        // never completes, the service is returned anyway.
        for (int i = 0; i < 500 && service.getAppList() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        return service;
    }

    /** Opens the main screen with the data service bound, its tips screen left out. */
    public static IMainPlusActivity mainScreen() throws InterruptedException {
        // The service has to be registered before the activity starts, because the activity binds
        // to it on start.
        bindDataService();
        IMainPlusActivity main = Robolectric.setupActivity(IMainPlusActivity.class);
        idle();
        // Clears every start made during setup, so the next getNextStartedActivity in a test
        // reports only what the test itself caused.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** Installs a package with a label and a launcher activity. */
    public static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel is the label the PackageManager returns for this app.
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager packages = shadowOf(app().getPackageManager());
        packages.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        // The activity is named after the package plus ".Main". Tests remove that exact component
        // to make an app unlaunchable.
        packages.addActivityIfNotPresent(main);
        // A MAIN and LAUNCHER filter makes launcher-intent queries find the package, as they would
        // for an app on a device.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, filter);
    }

    /** Adds one daily usage bucket that ends at lastTimeUsed. */
    public static void addUsage(String packageName, int launchCount, long lastTimeUsed) {
        UsageStats stats = new UsageStats();
        stats.mPackageName = packageName;
        stats.mLaunchCount = launchCount;
        // The bucket starts 60000 ms (one minute) before it ends. Its end and its last-use time
        // are both lastTimeUsed.
        stats.mBeginTimeStamp = lastTimeUsed - 60000;
        stats.mEndTimeStamp = lastTimeUsed;
        stats.mLastTimeUsed = lastTimeUsed;
        UsageStatsManager manager = (UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE);
        // Buckets go into the daily interval. Several buckets for one package stay separate, so
        // callers must add them up.
        shadowOf(manager).addUsageStats(UsageStatsManager.INTERVAL_DAILY, stats);
    }

    public static void idle() {
        // Runs every task currently queued on the main looper without moving the clock forward.
        // Delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the main screen's page at index and returns its fragment's view. */
    public static android.view.View page(FragmentActivity main, int index) {
        ViewPager pager = main.findViewById(R.id.vp_content);
        // false skips the page animation. The idle then lets the pager create and attach the
        // page's fragment.
        pager.setCurrentItem(index, false);
        idle();
        return main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + index).getView();
    }

    /** The text of the view with that id in each row of a list, top to bottom. */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only rows the RecyclerView has laid out as children are read. Rows scrolled out of view
        // are not counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
