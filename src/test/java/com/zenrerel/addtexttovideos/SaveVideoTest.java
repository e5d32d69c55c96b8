/*
 * End-to-end Robolectric tests of saving an edited clip, with real FFmpeg work checked by running
 * the ffmpeg and ffprobe programs. The helpers open the editor with a trim, add timed texts
 * through the text dialog, choose a quality and start the save. They then poll the main looper
 * until the background job reports done. The first test checks the output file's size, audio,
 * length and where the texts show, followed by the share, upload, home and close buttons. The
 * second checks the quality dialog's cancel, and the confirm dialog while a long save is running.
 */
package com.zenrerel.addtexttovideos;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.zenrerel.addtexttovideos.util.RangeSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SaveVideoTest {

    /**
     * Idling after each click runs the work the click posted before the test reads any state.
     */
    private static void click(MainActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static void range(Object bar, int min, int max) {
        RangeSeekBar<Integer> b = (RangeSeekBar<Integer>) bar;
        // Setting both values alone does not notify anyone; the synthetic release below does.
        b.setSelectedMinValue(min);
        b.setSelectedMaxValue(max);
        // Letting go of a thumb hands the selection to the bar's listener.
        b.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static MainActivity editor(File clip, int ms, boolean audio, int trimStart, int trimEnd) {
        // Opens the editor, applies the trim at once, and returns the activity ready to save.
        MainActivity a = TestClips.openEditor(clip, ms, audio).get();
        range(a.rangeSeekBar, trimStart, trimEnd);
        click(a, R.id.activity_main_button_apply);
        return a;
    }

    private static void addText(MainActivity a, String text, int start, int end) {
        // The button opens the text dialog. OK adds a row at the end of textRecycler, whose own
        // range bar sets the window when the text shows.
        click(a, R.id.button_mirror_text);
        ((EditText) a.findViewById(R.id.text_lib_edittext)).setText(text);
        click(a, R.id.text_lib_ok);
        ViewGroup row = (ViewGroup) a.textRecycler.getChildAt(a.textRecycler.getChildCount() - 1);
        range(((ViewGroup) row.findViewById(R.id.seekbar_placeholder)).getChildAt(0), start, end);
    }

    private static SaveVideoFragment save(MainActivity a) {
        click(a, R.id.button_save_square_image);
        // The third quality radio button is picked every time, so both saves in a test use the
        // same settings.
        Dialog quality = ShadowDialog.getLatestDialog();
        quality.findViewById(R.id.save_dialog_radio3).performClick();
        quality.findViewById(R.id.dialog_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return a.saveFragment;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Saving runs off the main thread and reports back through posted callbacks, so the loop
        // idles the looper every 20 ms for up to 60 s. If the condition is still false after that,
        // the test fails.
        for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static byte[] run(String... cmd) throws Exception {
        // Needs the program on the PATH. stderr goes to the test's own output, and stdout is
        // collected in full before the exit code is required to be 0.
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            byte[] buf = new byte[65536];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        assertEquals(0, p.waitFor());
        return out.toByteArray();
    }

    // Pixels of the grey frame at t that differ clearly between the two videos.
    private static int changedPixels(String a, String b, double t) throws Exception {
        byte[][] frames = new byte[2][];
        String[] files = {a, b};
        for (int i = 0; i < 2; i++) {
            // Seeks to t seconds and writes one frame as raw 8-bit grey to stdout, so each byte is
            // one pixel of the same frame size.
            frames[i] = run("ffmpeg", "-v", "error", "-ss", "" + t, "-i", files[i], "-frames:v", "1",
                    "-f", "rawvideo", "-pix_fmt", "gray", "-");
        }
        int changed = 0;
        for (int i = 0; i < frames[0].length; i++) {
            // & 255 reads each byte as 0..255. A pixel counts when the two differ by more than 60,
            // so 240 against 20 (a gap of 220) counts, and 100 against 130 does not.
            changed += Math.abs((frames[0][i] & 255) - (frames[1][i] & 255)) > 60 ? 1 : 0;
        }
        return changed;
    }

    @Test
    public void savesTheTrimmedClipWithItsTextsAndSharesIt() throws Exception {
        File clip = TestClips.make("save.mp4", 3, true);
        // A 3000 ms clip with audio, trimmed to 1000..3000, so the saved video should last 2 s.
        MainActivity a = editor(clip, 3000, true, 1000, 3000);
        // Windows are in clip time; the saved video starts at the trim start.
        addText(a, "FIRST", 1000, 1800);
        addText(a, "SECOND", 2200, 3000);
        // The texts fall at 0..0.8 s and 1.2..2.0 s of the output, which is why frames are later
        // compared at 0.4, 1.0 and 1.6.
        SaveVideoFragment fragment = save(a);
        // While converting, the more button only shows the converting toast and starts no
        // activity.
        click(a, R.id.activity_save_video_more);
        assertEquals(a.getString(R.string.converting), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        waitFor(fragment::isDone);
        assertEquals(100, fragment.progressBar.getProgress());

        File out = new File(fragment.getOutputPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Add Text To Videos"), out.getParentFile());
        // ffprobe prints one key=value per line. The width is expected to be 480 for this quality,
        // and an audio stream must be present.
        String probe = new String(run("ffprobe", "-v", "error", "-show_entries",
                "stream=codec_type,width:format=duration", "-of", "default=nw=1", out.getPath()), "UTF-8");
        assertTrue(probe, probe.contains("width=480") && probe.contains("codec_type=audio"));
        // The regex keeps only the number after duration=, and it must be 2.0 s within 0.15.
        assertEquals(2.0, Double.parseDouble(probe.replaceAll("(?s).*duration=([0-9.]+).*", "$1")), 0.15);

        // Once done, the same button shares the file through ACTION_SEND with a content URI from
        // the app's provider, and the stream's length must match the file.
        click(a, R.id.activity_save_video_more);
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.zenrerel.addtexttovideos.provider", uri.getScheme() + "://" + uri.getAuthority());
        try (InputStream in = a.getContentResolver().openInputStream(uri)) {
            assertEquals(out.length(), in.available());
        }
        // The activity whose name says youtube is the one share started, and the only one.
        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        ActivityInfo upload = new ActivityInfo();
        upload.packageName = youtube.packageName;
        upload.name = "com.google.android.youtube.UploadActivity";
        shadowOf(a.getPackageManager()).installPackage(youtube);
        shadowOf(a.getPackageManager()).addOrUpdateActivity(upload);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("video/*");
        ComponentName uploadName = new ComponentName(upload.packageName, upload.name);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(uploadName, filter);
        // The upload button must start exactly the registered upload activity, and show no toast.
        int toasts = ShadowToast.shownToastCount();
        click(a, R.id.activity_save_video_youtube);
        assertEquals(uploadName, shadowOf(a).getNextStartedActivity().getComponent());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(toasts, ShadowToast.shownToastCount());

        click(a, R.id.activity_save_video_home);
        assertEquals(SelectVideoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // After the save is done, closing asks nothing and removes the fragment tagged "save".
        click(a, R.id.activity_save_video_cancel_back);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(a.getSupportFragmentManager().findFragmentByTag("save"));

        // The same clip and trim saved without texts: frames differ where a text shows (0.4 and
        // 1.6 s) and barely differ in the gap (1.0 s).
        SaveVideoFragment plain = save(editor(clip, 3000, true, 1000, 3000));
        waitFor(plain::isDone);
        assertTrue(changedPixels(out.getPath(), plain.getOutputPath(), 0.4) > 300);
        assertTrue(changedPixels(out.getPath(), plain.getOutputPath(), 1.0) < 20);
        assertTrue(changedPixels(out.getPath(), plain.getOutputPath(), 1.6) > 300);
    }

    @Test
    public void cancelAsksWhileSavingAndQualityCancelOnlyCloses() throws Exception {
        // A 60 s clip keeps the save running long enough to be interrupted mid-way.
        MainActivity a = editor(TestClips.make("long.mp4", 60, false), 60000, false, 0, 60000);
        click(a, R.id.button_save_square_image);
        // Cancel in the quality dialog only closes it; no save fragment is created.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(a.saveFragment);

        SaveVideoFragment fragment = save(a);
        // Progress above 0 but below 100 proves the save is under way when close is pressed.
        waitFor(() -> fragment.progressBar.getProgress() > 0);
        assertTrue(fragment.progressBar.getProgress() < 100);
        click(a, R.id.activity_save_video_cancel_back);
        // The negative answer keeps the fragment attached and FFmpeg running, with the save not
        // done.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.isAdded() && FFmpeg.getInstance(a).isFFmpegCommandRunning() && !fragment.isDone());

        click(a, R.id.activity_save_video_cancel_back);
        // The positive answer stops the FFmpeg command and removes the "save" fragment.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FFmpeg.getInstance(a).isFFmpegCommandRunning());
        assertNull(a.getSupportFragmentManager().findFragmentByTag("save"));
    }
}
