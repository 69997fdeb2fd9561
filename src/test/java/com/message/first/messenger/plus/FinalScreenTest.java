/*
 * Checks the screen shown on leaving the app. It shows the total number of launches from usage
 * stats. Back sends the user to the home screen. Its "cacel" menu item only closes the screen.
 */
package com.message.first.messenger.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.TextView;

import com.message.first.messenger.plus.nactivityplus.VFinalPlusActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FinalScreenTest {
    /**
     * Rebuilt before each test, so every test sees a newly created screen.
     */
    private VFinalPlusActivity screen;

    @Before
    public void open() throws Exception {
        // Two apps are given 3 and 5 launches, so the expected total is 8.
        Host.install("com.whatsapp", "WhatsApp");
        Host.install("org.telegram.messenger", "Telegram");
        long now = System.currentTimeMillis();
        Host.addUsage("com.whatsapp", 3, now);
        Host.addUsage("org.telegram.messenger", 5, now);
        // The service is bound before the activity starts so the activity can reach it. The idle
        // afterwards delivers any posted results before the views are read.
        Host.bindDataService();
        screen = Robolectric.setupActivity(VFinalPlusActivity.class);
        Host.idle();
    }

    @Test
    public void showsTheTotalAndBackGoesHome() {
        assertEquals("8", ((TextView) screen.findViewById(R.id.text_times)).getText().toString());
        // Only onKeyDown is called, with a single ACTION_DOWN event, so this key path must handle
        // back by itself.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A home intent is ACTION_MAIN with CATEGORY_HOME. The screen must also finish itself.
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cacelOnlyCloses() {
        // The toolbar's menu is a MenuBuilder, which allows triggering an item the way a tap
        // would.
        MenuBuilder menu = (MenuBuilder) ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        assertEquals("cacel", menu.getItem(0).getTitle().toString());
        menu.performItemAction(menu.getItem(0), 0);
        assertTrue(screen.isFinishing());
        // Closing must not start any other screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
