/*
 * Opens the tips screen with a "source" extra and clicks one of its buttons, found by label text.
 * The enable button opens usage-access settings for "usage" and notification-listener settings for
 * "notificaion", and it only closes the screen for any other source. The not-now button always
 * just closes it. Each test checks the next started intent and whether the activity is finishing.
 */
package com.message.first.messenger.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.message.first.messenger.plus.nactivityplus.CTipsPlusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TipsTest {

    @Test
    public void enableOpensUsageAccessSettingsForUsage() {
        Activity tips = press("usage", R.string.enable);
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(tips).getNextStartedActivity().getAction());
        assertTrue(tips.isFinishing());
    }

    @Test
    public void enableOpensNotificationListenerSettingsForNotificaion() {
        Activity tips = press("notificaion", R.string.enable);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(tips).getNextStartedActivity().getAction());
    }

    @Test
    public void enableOnlyClosesForAnotherSource() {
        // "other" matches neither known source, so enable must start no activity yet still finish
        // the screen.
        Activity tips = press("other", R.string.enable);
        assertNull(shadowOf(tips).getNextStartedActivity());
        assertTrue(tips.isFinishing());
    }

    @Test
    public void disabeCloses() {
        Activity tips = press("usage", R.string.not_now);
        assertNull(shadowOf(tips).getNextStartedActivity());
        assertTrue(tips.isFinishing());
    }

    /**
     * setup runs the full create, start and resume lifecycle so the buttons are laid out and
     * clickable. The lookup matches the localized label text, and get(0) throws
     * IndexOutOfBoundsException if no view carries that label.
     */
    private static Activity press(String source, int label) {
        Intent intent = new Intent(Host.app(), CTipsPlusActivity.class).putExtra("source", source);
        Activity tips = Robolectric.buildActivity(CTipsPlusActivity.class, intent).setup().get();
        ArrayList<View> buttons = new ArrayList<>();
        tips.getWindow().getDecorView().findViewsWithText(buttons, tips.getString(label), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        return tips;
    }
}
