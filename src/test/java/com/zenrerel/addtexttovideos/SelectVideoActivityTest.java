package com.zenrerel.addtexttovideos;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectVideoActivityTest {

    private SelectVideoActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(SelectVideoActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedClipOpensTheEditorWithItsAudioFlag() throws Exception {
        for (boolean audio : new boolean[]{true, false}) {
            File clip = TestClips.make(audio ? "sound.mp4" : "silent.mp4", 1, audio);
            click(R.id.select_video_button);
            ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
            Intent content = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
            assertEquals("video/*", content.getType());
            shadow.receiveResult(pick.intent, SelectVideoActivity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
            shadow.clearNextStartedActivities();
            Intent editor = null;
            for (long end = System.currentTimeMillis() + 30000; editor == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                editor = shadow.getNextStartedActivity();
            }
            assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
            assertEquals(Uri.fromFile(clip).toString(), editor.getStringExtra("uri"));
            assertEquals(audio, editor.getBooleanExtra("containsAudio", !audio));
        }
    }

    @Test
    public void backAsksBeforeExiting() {
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            activity.onBackPressed();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(R.string.exit), shadowOf(dialog).getMessage().toString());
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertEquals(button == DialogInterface.BUTTON_POSITIVE, activity.isFinishing());
        }
    }

    @Test
    public void moreAppsAndMyCreations() {
        click(R.id.more_apps_button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.more_apps_close_button).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadow.getNextStartedActivity());

        click(R.id.more_apps_button);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.more_apps_developer_button).performClick();
        Intent page = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().contains("play.google.com/store/apps/developer"));
        assertFalse(dialog.isShowing());

        click(R.id.my_creation_button);
        assertEquals(MyCreation.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
