/*
 * Checks the main screen. It shows five tabs with icons, the app title and a "gift" menu item. It
 * opens the tips screen only when there are no usage stats. Back opens the final screen.
 */
package com.message.first.messenger.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;

import com.message.first.messenger.plus.nactivityplus.CTipsPlusActivity;
import com.message.first.messenger.plus.nactivityplus.IMainPlusActivity;
import com.message.first.messenger.plus.nactivityplus.VFinalPlusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void showsFiveTabsWithIconsUnderTheAppName() throws Exception {
        // mainScreen clears the tips-screen start, which keeps the layout checks separate from the
        // launch checks.
        IMainPlusActivity main = Host.mainScreen();
        TabLayout tabs = main.findViewById(R.id.tl_title);
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < 5; i++) {
            assertNotNull(tabs.getTabAt(i).getIcon());
        }
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The toolbar title is expected to be the app name, "Messenger Plus".
        assertEquals("Messenger Plus", toolbar.getTitle().toString());
        assertEquals("gift", toolbar.getMenu().getItem(0).getTitle().toString());
    }

    @Test
    public void emptyUsageStatsOpenTheTipsScreen() throws Exception {
        // The activity is started directly instead of through Host.mainScreen. That way the start
        // of the tips screen is not cleared before the check.
        Host.bindDataService();
        IMainPlusActivity main = Robolectric.setupActivity(IMainPlusActivity.class);
        Intent tips = shadowOf(main).getNextStartedActivity();
        assertEquals(CTipsPlusActivity.class.getName(), tips.getComponent().getClassName());
        // The tips screen gets the "source" extra set to "usage", so it knows why it was opened.
        assertEquals("usage", tips.getStringExtra("source"));
    }

    @Test
    public void withUsageStatsNoTipsScreenOpens() throws Exception {
        // One usage bucket is enough to stop the tips screen from opening.
        Host.addUsage("com.whatsapp", 1, System.currentTimeMillis());
        Host.bindDataService();
        IMainPlusActivity main = Robolectric.setupActivity(IMainPlusActivity.class);
        // null means the activity started no other screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backOpensTheFinalScreen() throws Exception {
        IMainPlusActivity main = Host.mainScreen();
        // Back is sent as a key event. It starts the final screen; it does not simply close the
        // main one.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(VFinalPlusActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
