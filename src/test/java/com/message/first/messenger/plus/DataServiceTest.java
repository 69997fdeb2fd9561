/*
 * Exercises the data service's three lists against stubbed installed apps, usage stats and click
 * records. getAppList keeps only chat apps, in install order. getLaunchedApps sums usage buckets
 * per app, or falls back to recorded clicks when there are no usage stats. getStatisticList orders
 * apps by clicks and carries the latest use time.
 */
package com.message.first.messenger.plus;

import static org.junit.Assert.assertEquals;

import com.message.first.messenger.plus.apps.AppSorter;
import com.message.first.messenger.plus.hserviceplus.ALocalAppDataPlusService;
import com.message.first.messenger.plus.util.ChatAppBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataServiceTest {

    @Before
    public void installApps() {
        // Three packages are installed, but only two are expected back from the service. The third
        // is left out.
        Host.install("com.whatsapp", "WhatsApp");
        Host.install("org.telegram.messenger", "Telegram");
        Host.install("com.example.notes", "Notes");
    }

    @Test
    public void findsTheInstalledChatApps() throws Exception {
        // Each test binds its own service, which finishes its scan before returning.
        List<ChatAppBean> apps = Host.bindDataService().getAppList();
        assertEquals(Arrays.asList("WhatsApp", "Telegram"), names(apps));
        assertEquals("com.whatsapp", apps.get(0).getPackageName());
    }

    @Test
    public void launchedAppsComeFromUsageStatsOncePerApp() throws Exception {
        // 86400000 ms is one day, so the second bucket for the first app ends a day earlier than
        // the first.
        long now = System.currentTimeMillis();
        Host.addUsage("com.whatsapp", 4, now);
        Host.addUsage("com.whatsapp", 2, now - 86400000L);
        Host.addUsage("com.example.notes", 9, now);
        Host.addUsage("org.telegram.messenger", 0, now);
        List<ChatAppBean> apps = Host.bindDataService().getLaunchedApps();
        // Only one app is expected. The non-chat package is dropped despite its 9 launches. The
        // chat app with 0 launches is dropped too.
        assertEquals(Arrays.asList("WhatsApp"), names(apps));
        // Two buckets for one package merge into one entry: 4 + 2 = 6 launches.
        assertEquals(6, apps.get(0).getLaunchCount());
        // The merged last-use time is the later of the two buckets, here now.
        assertEquals(now, apps.get(0).getLastTimeUsed());
    }

    @Test
    public void withoutUsageStatsLaunchedAppsAreTheClickedOnes() throws Exception {
        // No usage stats are added here, so the service must fall back to the clicks stored
        // through AppSorter.
        ALocalAppDataPlusService service = Host.bindDataService();
        AppSorter.recordClick(Host.app(), "org.telegram.messenger");
        List<ChatAppBean> apps = service.getLaunchedApps();
        assertEquals(Arrays.asList("Telegram"), names(apps));
        // In the fallback, one recorded click becomes a launch count of 1.
        assertEquals(1, apps.get(0).getLaunchCount());

        AppSorter.recordClick(Host.app(), "com.whatsapp");
        AppSorter.recordClick(Host.app(), "com.whatsapp");
        // After two clicks on the other app, a fresh call lists it first: 2 clicks beat 1.
        assertEquals(Arrays.asList("WhatsApp", "Telegram"), names(service.getLaunchedApps()));
        assertEquals(2, apps.get(0).getLaunchCount());
    }

    @Test
    public void statisticListIsInClickOrderWithTheLatestUse() throws Exception {
        long now = System.currentTimeMillis();
        // 3600000 ms is one hour. Of the two buckets, the later one ends an hour ago.
        Host.addUsage("com.whatsapp", 1, now - 86400000L);
        Host.addUsage("com.whatsapp", 1, now - 3600000L);
        AppSorter.recordClick(Host.app(), "com.whatsapp");
        AppSorter.recordClick(Host.app(), "org.telegram.messenger");
        AppSorter.recordClick(Host.app(), "org.telegram.messenger");
        List<ChatAppBean> apps = Host.bindDataService().getStatisticList();
        // Order follows click counts, 2 then 1, whatever the usage times. The second app has no
        // usage stats but is still listed.
        assertEquals(Arrays.asList("Telegram", "WhatsApp"), names(apps));
        assertEquals(2, apps.get(0).getClickCount());
        // The last-use time is the end of the newer bucket, one hour ago, not the one a day ago.
        assertEquals(now - 3600000L, apps.get(1).getLastTimeUsed());
    }

    /**
     * Reduces a list to its labels, so whole lists can be compared in order.
     */
    private static List<String> names(List<ChatAppBean> apps) {
        List<String> names = new ArrayList<>();
        for (ChatAppBean app : apps) {
            names.add(app.getName());
        }
        return names;
    }
}
