/*
 * Checks the SMS tab, the main screen's fourth page. Without READ_SMS it requests the permission
 * once and shows an empty list. With the permission it lists stored messages newest first, and a
 * tap opens a compose intent to the sender's number.
 */
package com.message.first.messenger.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.message.first.messenger.plus.nactivityplus.IMainPlusActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import sms.SmsProvider;

@RunWith(RobolectricTestRunner.class)
public class SmsTabTest {

    @Before
    public void storeMessages() {
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
        // The dates 1000 and 2000 only set the order: the message with the higher date must be
        // listed first.
        store("+15550001", "older", 1000);
        store("+15550002", "newer", 2000);
    }

    @Test
    public void withoutReadSmsAsksForItOnceAndListsNothing() throws Exception {
        Host.bindDataService();
        // A controller is kept so the activity can be paused and resumed later in the test.
        ActivityController<IMainPlusActivity> screen = Robolectric.buildActivity(IMainPlusActivity.class).setup();
        IMainPlusActivity main = screen.get();
        RecyclerView rows = Host.page(main, 3).findViewById(R.id.sms_listview);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_SMS, request.requestedPermissions[0]);
        // Without the permission the list stays empty, whatever messages are stored.
        assertEquals(0, rows.getChildCount());

        // The denial is reported with the same request code and permission that were asked for.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        screen.pause().resume();
        // After a pause and resume, the last request is still the same object. That shows the
        // denial did not cause a second request.
        assertSame(request, shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void withReadSmsListsNewestFirstAndATapComposes() throws Exception {
        // The permission is granted before the screen starts, so the tab reads messages right
        // away.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_SMS);
        IMainPlusActivity main = Host.mainScreen();
        RecyclerView rows = Host.page(main, 3).findViewById(R.id.sms_listview);
        assertEquals(Arrays.asList("+15550002", "+15550001"), Host.texts(rows, R.id.phone));
        assertEquals(Arrays.asList("newer", "older"), Host.texts(rows, R.id.msg));

        rows.getChildAt(0).performClick();
        Intent compose = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, compose.getAction());
        // The smsto: scheme followed by the row's number addresses the compose screen to that
        // number.
        assertEquals("smsto:+15550002", compose.getDataString());
    }

    /**
     * Writes one message row through the content resolver. It therefore goes through the
     * registered provider, just as the tab's reads do.
     */
    private static void store(String address, String body, long date) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("date", date);
        values.put("type", 1);
        Host.app().getContentResolver().insert(Uri.parse("content://sms/"), values);
    }
}
