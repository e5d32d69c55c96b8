/*
 * Drives the video picker screen under Robolectric by clicking its buttons and reading the intents
 * and dialogs the shadows record. setUp grants the storage permission and builds a new activity
 * for each test. click and pick share that activity and its shadow: pick walks the chooser, feeds
 * back a picked URI and waits for the editor intent. Clips come from TestClips.make, so ffmpeg
 * must be installed on the machine running these tests.
 */
package com.zenrerel.addtexttovideos;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;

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
        // Granted before buildActivity, because setup() runs the activity through create, start
        // and resume in one call, so a permission check in those callbacks already sees it.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(SelectVideoActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted to the main looper, so started activities and shown
        // dialogs are recorded before the caller inspects them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the video at uri and returns the intent that opens the editor. */
    private Intent pick(Uri uri) throws InterruptedException {
        click(R.id.select_video_button);
        // The button starts a chooser for a result, and the real request travels wrapped in the
        // chooser's EXTRA_INTENT.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        Intent content = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("video/*", content.getType());
        shadow.receiveResult(pick.intent, SelectVideoActivity.RESULT_OK, new Intent().setData(uri));
        // Drops anything still queued, so the loop below only sees activities started after the
        // result arrives.
        shadow.clearNextStartedActivities();
        Intent editor = null;
        // Polls every 50 ms for up to 30 s, idling the main looper on each pass, because the
        // editor intent may only be started on a later looper pass rather than during
        // receiveResult.
        for (long end = System.currentTimeMillis() + 30000; editor == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            editor = shadow.getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(uri.toString(), editor.getStringExtra("uri"));
        return editor;
    }

    @Test
    public void pickedClipOpensTheEditorWithItsAudioFlag() throws Exception {
        for (boolean audio : new boolean[]{true, false}) {
            File clip = TestClips.make(audio ? "sound.mp4" : "silent.mp4", 1, audio);
            // The fallback given to getBooleanExtra is the opposite of the expected value, so a
            // missing containsAudio extra fails in both rounds instead of matching by chance.
            assertEquals(audio, pick(Uri.fromFile(clip)).getBooleanExtra("containsAudio", !audio));
        }
    }

    @Test
    public void documentsFromDownloadsAndOtherVolumesResolveToTheirFiles() throws Exception {
        String downloads = "com.android.providers.downloads.documents";
        String volumes = "com.android.externalstorage.documents";
        for (String authority : new String[]{downloads, volumes}) {
            // Each authority is registered as a provider answering
            // DocumentsContract.PROVIDER_INTERFACE, which is what DocumentsContract checks before
            // it treats a URI as a document URI.
            ProviderInfo provider = new ProviderInfo();
            provider.authority = provider.packageName = authority;
            provider.name = authority + ".Provider";
            shadowOf(activity.getPackageManager()).addOrUpdateProvider(provider);
            shadowOf(activity.getPackageManager()).addIntentFilterForProvider(new ComponentName(authority, provider.name),
                    new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        }
        File clip = TestClips.make("sound.mp4", 1, true);
        // A downloads document id of "raw:" plus a path must resolve to that file, so the editor
        // gets containsAudio true for the sound clip.
        assertTrue(pick(DocumentsContract.buildDocumentUri(downloads, "raw:" + clip.getPath())).getBooleanExtra("containsAudio", false));
        // A storage volume document id such as "1234-5678:DCIM/a.mp4" splits at the colon into
        // volume and relative path, giving /storage/1234-5678/DCIM/a.mp4.
        assertEquals("/storage/1234-5678/DCIM/a.mp4",
                MainActivity.getPathFromUri(activity, DocumentsContract.buildDocumentUri(volumes, "1234-5678:DCIM/a.mp4")));
    }

    @Test
    public void backAsksBeforeExiting() {
        // Negative is tried first because it must leave the activity running, so the same activity
        // can ask again in the positive round, which finishes it.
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
