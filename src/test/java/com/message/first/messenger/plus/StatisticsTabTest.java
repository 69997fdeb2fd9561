/*
 * Checks the third page of the main screen. Apps are listed by their stored click count, each with
 * a count label and last-click time, plus a total. Tapping a row launches that app and raises its
 * stored count. Tapping a row whose app has lost its launcher activity starts nothing. Because the
 * time text depends on the default time zone, the test sets one and the After hook restores it.
 */
package com.message.first.messenger.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.message.first.messenger.plus.nactivityplus.IMainPlusActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTabTest {
    /**
     * Captured when the test instance is built, before the test switches to UTC, so restoreZone
     * can undo that change for later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void rowsInClickOrderWithTheStoredClickTime() throws Exception {
        // Fixes the zone so the stored millisecond value formats to the same minute text on every
        // machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Host.install("com.whatsapp", "WhatsApp");
        Host.install("org.telegram.messenger", "Telegram");
        // A package name key holds its click count, and the same name plus "time" holds the last
        // click in milliseconds. WhatsApp gets no time key, which is why its time cell is expected
        // to be empty. commit writes synchronously, so the values exist before the screen reads
        // them.
        Host.app().getSharedPreferences("click_app", 0).edit()
                .putLong("com.whatsapp", 1)
                .putLong("org.telegram.messenger", 3)
                .putLong("org.telegram.messengertime", 1797359400000L)
                .commit();
        IMainPlusActivity main = Host.mainScreen();
        View page = Host.page(main, 2);
        RecyclerView rows = page.findViewById(R.id.rv_click_apps);
        // Telegram comes first because its count of 3 exceeds WhatsApp's 1.
        assertEquals(Arrays.asList("Telegram", "WhatsApp"), Host.texts(rows, R.id.tv_name));
        assertEquals(Arrays.asList(" x3", " x1"), Host.texts(rows, R.id.tv_count));
        assertEquals(Arrays.asList("2026-12-15 18:30", ""), Host.texts(rows, R.id.tv_times));
        // The total is the sum of the stored counts: 3 + 1 = 4.
        assertEquals("4", ((TextView) page.findViewById(R.id.tv_click_count)).getText().toString());

        // Child 1 is the WhatsApp row. The click should launch it and raise its count from 1 to 2.
        rows.getChildAt(1).performClick();
        assertEquals("com.whatsapp", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(2, Host.app().getSharedPreferences("click_app", 0).getLong("com.whatsapp", 0));

        shadowOf(Host.app().getPackageManager()).removeActivity(new ComponentName("org.telegram.messenger", "org.telegram.messenger.Main"));
        Host.idle();
        // Clears earlier launches so the null check below reflects only the Telegram click.
        shadowOf(main).clearNextStartedActivities();
        rows.getChildAt(0).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
