/*
 * Checks the second page of the main screen, a grid of web services. Tapping an entry must start
 * WebAppActicity, and that activity must load the service's URL into its WebView.
 */
package com.message.first.messenger.plus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.message.first.messenger.plus.nactivityplus.IMainPlusActivity;
import com.message.first.messenger.plus.nactivityplus.WebAppActicity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebTabTest {

    @Test
    public void tappedServiceOpensItsUrlInAWebView() throws Exception {
        IMainPlusActivity main = Host.mainScreen();
        GridView grid = Host.page(main, 1).findViewById(R.id.gv);
        // The grid is expected to hold 48 services, with Twitter at position 1.
        assertEquals(48, grid.getAdapter().getCount());
        assertEquals("Twitter", ((TextView) grid.getChildAt(1).findViewById(R.id.tv)).getText().toString());

        // Simulates an item tap at position 1 with id 1, which is what the grid's click listener
        // receives.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebAppActicity.class.getName(), intent.getComponent().getClassName());
        // Builds the web activity from the intent that was actually captured, so the loaded URL
        // proves the grid click passed it along.
        Activity web = Robolectric.buildActivity(WebAppActicity.class, intent).setup().get();
        assertEquals("https://twitter.com/login", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
