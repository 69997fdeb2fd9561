/*
 * Checks the settings tab, the main screen's fifth page. It shows the version name and opens the
 * privacy page. That page loads its address and closes from the up arrow. A switch turned off
 * stays off when the main screen is opened again, and the other switch is unaffected.
 */
package com.message.first.messenger.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.message.first.messenger.plus.nactivityplus.EPrivacyLinkPlusActivity;
import com.message.first.messenger.plus.nactivityplus.IMainPlusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {

    @Test
    public void showsTheVersionAndOpensThePrivacyPage() throws Exception {
        IMainPlusActivity main = Host.mainScreen();
        // Index 4 is the fifth tab, which holds the settings.
        View page = Host.page(main, 4);
        assertEquals("v1.0", ((TextView) page.findViewById(R.id.text_version_name)).getText().toString());

        page.findViewById(R.id.relative_priacy_policy).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EPrivacyLinkPlusActivity.class.getName(), intent.getComponent().getClassName());
        // The privacy screen is built from the same intent the tab sent, so any extras the tab put
        // in it reach the page.
        Activity privacy = Robolectric.buildActivity(EPrivacyLinkPlusActivity.class, intent).setup().get();
        assertEquals("https://privacy.example/privacy.html",
                shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("Privacy Policy", ((Toolbar) privacy.findViewById(R.id.toolbar)).getTitle().toString());
        // clickMenuItem with the home id stands for a tap on the toolbar's up arrow.
        shadowOf(privacy).clickMenuItem(android.R.id.home);
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void aSwitchTurnedOffStaysOff() throws Exception {
        // Both switches are expected to start on.
        SwitchCompat notification = Host.page(Host.mainScreen(), 4).findViewById(R.id.switch_notification);
        assertTrue(notification.isChecked());
        // A click toggles the switch, from on to off.
        notification.performClick();

        // A second main screen shows whether the off state was saved, rather than only kept in the
        // first screen's view.
        View page = Host.page(Host.mainScreen(), 4);
        assertFalse(((SwitchCompat) page.findViewById(R.id.switch_notification)).isChecked());
        assertTrue(((SwitchCompat) page.findViewById(R.id.switch_screen)).isChecked());
    }
}
