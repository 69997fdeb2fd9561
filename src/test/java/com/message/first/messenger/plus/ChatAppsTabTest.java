/*
 * Checks the main screen's first tab, which shows installed apps. The grid has four columns and
 * lists apps in install order. Tapping an app launches it and adds one to its count in the
 * "click_app" preferences. Tapping an app whose launcher activity was removed starts nothing.
 */
package com.message.first.messenger.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.message.first.messenger.plus.nactivityplus.IMainPlusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChatAppsTabTest {

    @Test
    public void gridOfInstalledAppsLaunchesTheTappedOneAndCountsIt() throws Exception {
        Host.install("com.whatsapp", "WhatsApp");
        Host.install("org.telegram.messenger", "Telegram");
        IMainPlusActivity main = Host.mainScreen();
        RecyclerView grid = Host.page(main, 0).findViewById(R.id.rv_app_list);
        // Four is the expected number of grid columns.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("WhatsApp", "Telegram"), Host.texts(grid, R.id.tv_name));

        // Child 1 is the second installed app, because the grid keeps install order.
        grid.getChildAt(1).performClick();
        assertEquals("org.telegram.messenger",
                shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
        // The click count is stored as a long under the package name in the "click_app"
        // preferences. It is 1 after a single tap.
        assertEquals(1, Host.app().getSharedPreferences("click_app", 0).getLong("org.telegram.messenger", 0));

        // Host.install names the launcher activity as the package plus ".Main". Removing it leaves
        // the package installed but with nothing to launch.
        shadowOf(Host.app().getPackageManager()).removeActivity(new ComponentName("com.whatsapp", "com.whatsapp.Main"));
        // Idling lets the grid react to the package change before the tap.
        Host.idle();
        grid.getChildAt(0).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
