/*
 * Robolectric tests of the storage permission flow behind SelectVideoActivity. The first test
 * covers the rationale path: a click shows an explanation dialog, its positive button sends the
 * permission request, and granting then opens the video picker. The second feeds permission
 * results straight to onRequestPermissionsResult for several request codes and checks which
 * activity each code starts, if any. grant() changes the shadow application's permission state, so
 * the call order inside each test matters.
 */
package com.zenrerel.addtexttovideos;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityPermissionTest {

    /**
     * One permission, together with the one-element arrays used when a result is fed back by hand.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String[] PERMISSIONS = {STORAGE};
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED};

    /**
     * JUnit makes a new instance of the class for each test, so each test gets a freshly set-up
     * activity and a fresh shadow.
     */
    private final SelectVideoActivity activity = Robolectric.buildActivity(SelectVideoActivity.class).setup().get();
    private final ShadowActivity shadow = shadowOf(activity);

    /**
     * Marks the permission as held in Robolectric, so later permission checks inside the activity
     * pass.
     */
    private void grant() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    @Test
    public void refusedBeforeExplainsThenAsksAgainAndPicksOnGrant() {
        // Making the rationale flag true sends the click down the explanation path instead of
        // asking straight away.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        activity.findViewById(R.id.select_video_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Right after the click neither a permission request nor a picker may exist; only the
        // dialog is shown.
        assertNull(shadow.getLastRequestedPermission());
        assertNull(shadow.getNextStartedActivityForResult());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.permission_education_message), shadowOf(dialog).getMessage().toString());
        // The positive button is what sends the request, and it carries the PICK_VIDEO code so the
        // result can be routed back to the picker.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(SelectVideoActivity.PICK_VIDEO, request.requestCode);
        assertEquals(STORAGE, request.requestedPermissions[0]);

        // Clears earlier starts, so the next started-for-result activity can only come from the
        // result handled below.
        shadow.clearNextStartedActivities();
        grant();
        // Once the permission is held, ensureStoragePermission is expected to return true.
        assertTrue(activity.ensureStoragePermission(SelectVideoActivity.PICK_VIDEO));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, GRANTED);
        // The picker is wrapped in a chooser, so the real GET-style intent sits in EXTRA_INTENT.
        Intent pick = shadow.getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", pick.getType());
    }

    @Test
    public void grantedResultRunsTheWaitingRequest() {
        // grant() has not run yet, so each granted result for these codes is expected to end in a
        // new permission request carrying the same code.
        for (int code : new int[]{112, 114, 115, 116}) {
            activity.onRequestPermissionsResult(code, PERMISSIONS, GRANTED);
            assertEquals(code, shadow.getLastRequestedPermission().requestCode);
        }
        shadow.clearNextStartedActivities();
        grant();
        // A denied result for 150 and a granted result for 30 are both expected to start nothing.
        activity.onRequestPermissionsResult(150, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(30, PERMISSIONS, GRANTED);
        assertNull(shadow.getNextStartedActivityForResult());

        activity.onRequestPermissionsResult(150, PERMISSIONS, GRANTED);
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(150, gallery.requestCode);
        Intent content = gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("image/*", content.getType());

        // A granted 60 is expected to open the camera with EXTRA_OUTPUT pointing at a content URI
        // whose authority is the package name plus ".provider".
        activity.onRequestPermissionsResult(60, PERMISSIONS, GRANTED);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(60, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(activity.getPackageName() + ".provider", output.getAuthority());
    }
}
