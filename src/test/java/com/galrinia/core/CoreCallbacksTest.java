/*
 * Drives MainActivity's click callbacks and checks the intents they start, read back through
 * Robolectric's shadow activity. Email goes out as a chooser wrapping a SEND intent, web addresses
 * become VIEW intents, a phone number is confirmed in a dialog and dialled only with CALL_PHONE
 * granted, directions need an app able to handle the navigation intent, and a video row reaches
 * the player through YoutubeFragmentActivity. Each test begins with TestApp.start, so statics are
 * reset and the first-run preload has finished.
 */
package com.galrinia.core;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.galrinia.items.ItemVideo;
import com.galrinia.tolg.MainActivity;
import com.galrinia.tolg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoreCallbacksTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = TestApp.start();
    }

    /**
     * The main looper is idled first so that anything the callback posted has run; the shadow
     * hands out each started intent once and gives null when none is left.
     */
    private Intent next() {
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void emailAndWeb() {
        activity.onClickedEmail("eolas@x.ie", "Rith", "Dia duit");
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("message/rfc822", send.getType());
        assertArrayEquals(new String[]{"eolas@x.ie"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Rith", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Dia duit", send.getStringExtra(Intent.EXTRA_TEXT));

        // A bare host gets the http scheme put in front, while an address that already has a
        // scheme is passed on unchanged.
        activity.onClickedWeb("www.x.ie");
        Intent web = next();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.x.ie", web.getDataString());
        activity.onClickedWeb("https://x.ie/a");
        assertEquals("https://x.ie/a", next().getDataString());
    }

    @Test
    public void telDialogCallsOnlyWhenPermitted() {
        // The same flow runs denied first and then granted on one activity; the dialog with the
        // number shows either way, and only what its positive button starts differs.
        for (boolean granted : new boolean[]{false, true}) {
            if (granted) {
                shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
            } else {
                shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
            }
            activity.onClickedTel("0861234567");
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertTrue(shadowOf(dialog).getMessage().toString().contains("0861234567"));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Intent call = next();
            if (granted) {
                assertEquals(Intent.ACTION_CALL, call.getAction());
                assertEquals("tel:0861234567", call.getDataString());
            } else {
                // no call: the user is asked for the permission instead
                assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", call.getAction());
                assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                        shadowOf(activity).getLastRequestedPermission().requestedPermissions);
            }
        }
    }

    @Test
    public void directionsNeedMaps() {
        // With nothing able to handle the navigation intent, no activity starts and the
        // google_maps_required string is shown as a toast instead.
        activity.onClickDirections(53.5, -7.25);
        assertNull(next());
        assertEquals(activity.getString(R.string.google_maps_required), ShadowToast.getTextOfLatestToast());

        // Registering a handler for exactly this intent, with coordinates at six decimals and the
        // maps package set, lets the same call resolve; toasts are reset so that any new toast
        // would be counted.
        Intent nav = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=53.500000,-7.250000"))
                .setPackage("com.google.android.apps.maps");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.google.android.apps.maps";
        info.activityInfo.name = "Maps";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(nav, info);
        ShadowToast.reset();
        activity.onClickDirections(53.5, -7.25);
        Intent maps = next();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals(nav.getData(), maps.getData());
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void videoPlaysThroughYoutubeActivity() {
        // The video id is cut out of the short link and passed to YoutubeFragmentActivity under
        // PGK.YOUTUBE_ID.
        new ItemVideo("https://youtu.be/ab-C_1", "Rith", "3:00").onClick();
        Intent intent = next();
        assertEquals(YoutubeFragmentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("ab-C_1", intent.getStringExtra(PGK.YOUTUBE_ID));

        // Created with that intent, the activity starts the player for a result, and an OK result
        // makes it finish.
        Activity yt = Robolectric.buildActivity(YoutubeFragmentActivity.class, intent).create().get();
        IntentForResult player = shadowOf(yt).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, player.intent.getAction());
        assertEquals("vnd.youtube:ab-C_1", player.intent.getDataString());
        shadowOf(yt).receiveResult(player.intent, Activity.RESULT_OK, null);
        assertTrue(yt.isFinishing());
    }
}
