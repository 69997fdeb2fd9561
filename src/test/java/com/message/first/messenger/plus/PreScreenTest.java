/*
 * Checks the screen shown on a later start. It lists chat apps with launch counts and a total. It
 * takes counts from usage stats, or from in-app clicks when there are none. It moves on to the
 * main screen either on back or after ten seconds, and only once.
 */
package com.message.first.messenger.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.message.first.messenger.plus.apps.AppSorter;
import com.message.first.messenger.plus.nactivityplus.APrePlusActivity;
import com.message.first.messenger.plus.nactivityplus.IMainPlusActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PreScreenTest {

    @Before
    public void installApps() {
        Host.install("com.whatsapp", "WhatsApp");
        Host.install("org.telegram.messenger", "Telegram");
    }

    @Test
    public void showsLaunchCountsFromUsageStats() throws Exception {
        long now = System.currentTimeMillis();
        // 3 and 5 launches give the expected total of 8. The row order is not checked in this
        // test.
        Host.addUsage("com.whatsapp", 3, now - 2000);
        Host.addUsage("org.telegram.messenger", 5, now - 1000);
        Activity pre = start();
        List<String> names = Host.texts(pre.findViewById(R.id.rv_click_apps), R.id.tv_name);
        List<String> counts = Host.texts(pre.findViewById(R.id.rv_click_apps), R.id.tv_count);
        // Counts are matched to labels through each name's row index, because this test does not
        // fix the order of the rows.
        assertEquals(Arrays.asList("3 x", "5 x"), Arrays.asList(counts.get(names.indexOf("WhatsApp")), counts.get(names.indexOf("Telegram"))));
        assertEquals("8", ((TextView) pre.findViewById(R.id.tv_click_count)).getText().toString());
    }

    @Test
    public void withoutUsageStatsShowsTheClicksMadeInThisApp() throws Exception {
        // Without usage stats the screen uses these click records. That gives 2 clicks for one app
        // and 1 for the other, 3 in all.
        AppSorter.recordClick(Host.app(), "org.telegram.messenger");
        AppSorter.recordClick(Host.app(), "com.whatsapp");
        AppSorter.recordClick(Host.app(), "com.whatsapp");
        Activity pre = start();
        RecyclerView rows = pre.findViewById(R.id.rv_click_apps);
        // Rows are sorted by count, highest first.
        assertEquals(Arrays.asList("WhatsApp", "Telegram"), Host.texts(rows, R.id.tv_name));
        assertEquals(Arrays.asList("2 x", "1 x"), Host.texts(rows, R.id.tv_count));
        assertEquals("3", ((TextView) pre.findViewById(R.id.tv_click_count)).getText().toString());
    }

    @Test
    public void backOpensTheMainScreenOnce() throws Exception {
        Activity pre = start();
        pre.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(pre.isFinishing());
        assertEquals(IMainPlusActivity.class.getName(),
                shadowOf(pre).getNextStartedActivity().getComponent().getClassName());
        // Moving the clock ten seconds ahead triggers the timed switch. It must not start the main
        // screen a second time after back already did.
        ShadowLooper.idleMainLooper(10000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(pre).getNextStartedActivity());
    }

    @Test
    public void tenSecondsLaterTheMainScreenOpens() throws Exception {
        Activity pre = start();
        // Ten seconds is when the screen switches to the main screen by itself.
        ShadowLooper.idleMainLooper(10000, TimeUnit.MILLISECONDS);
        assertTrue(pre.isFinishing());
        assertEquals(IMainPlusActivity.class.getName(),
                shadowOf(pre).getNextStartedActivity().getComponent().getClassName());
    }

    private static Activity start() throws Exception {
        // The service is bound first, so the screen finds the data it needs at start. The idle
        // then lets the lists fill.
        Host.bindDataService();
        Activity pre = Robolectric.setupActivity(APrePlusActivity.class);
        Host.idle();
        return pre;
    }
}
