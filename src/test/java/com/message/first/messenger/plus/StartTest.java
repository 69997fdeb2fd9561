/*
 * Checks process start and the splash screen. Starting the app adds one to the "times" start count
 * and starts the data service. After the splash, the first start goes to the main screen and later
 * starts go to the pre screen. Leaving the splash early opens nothing.
 */
package com.message.first.messenger.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.message.first.messenger.plus.hserviceplus.ALocalAppDataPlusService;
import com.message.first.messenger.plus.nactivityplus.APrePlusActivity;
import com.message.first.messenger.plus.nactivityplus.FSplashPlusActivity;
import com.message.first.messenger.plus.nactivityplus.IMainPlusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void processStartCountsAndStartsTheDataService() {
        // The application's onCreate has already run once when the test starts. So the count in
        // "first_start_up" under "times" is 1, and the service start has been recorded.
        assertEquals(1, Host.app().getSharedPreferences("first_start_up", 0).getLong("times", 0));
        assertEquals(ALocalAppDataPlusService.class.getName(),
                shadowOf(Host.app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void firstStartRoutesToTheMainScreen() {
        assertEquals(IMainPlusActivity.class.getName(), routeAfterSplash());
    }

    @Test
    public void secondStartRoutesToThePreScreen() {
        // Calling onCreate a second time raises the start count to 2, which is what makes the
        // splash route to the pre screen.
        Host.app().onCreate();
        assertEquals(APrePlusActivity.class.getName(), routeAfterSplash());
    }

    @Test
    public void backDuringTheSplashOpensNothing() {
        ActivityController<FSplashPlusActivity> splash = Robolectric.buildActivity(FSplashPlusActivity.class).setup();
        // Back is pressed and the splash is then fully destroyed before its delay runs out.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);
        // Even after the delay has passed, the destroyed splash must not have started any screen.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    private static String routeAfterSplash() {
        Activity splash = Robolectric.setupActivity(FSplashPlusActivity.class);
        // 2400 ms covers the splash delay, so the next screen has been started by the time the
        // check runs.
        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The splash must also finish itself after starting the next screen.
        assertTrue(splash.isFinishing());
        return next.getComponent().getClassName();
    }
}
