package com.zenrerel.addtexttovideos;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Test clips made with the machine's ffmpeg, and the editor opened on one.
 */
final class TestClips {

    /**
     * The same size is handed to the metadata reader in openEditor, so the two must stay equal.
     */
    static final int WIDTH = 320;
    static final int HEIGHT = 240;

    /**
     * Makes a 320x240 H.264 clip of the given length in external storage, with a tone when asked.
     */
    static File make(String name, int seconds, boolean audio) throws Exception {
        File clip = new File(Environment.getExternalStorageDirectory(), name);
        // The lavfi testsrc input generates frames, so no source file is needed. -y overwrites a
        // clip of the same name left by an earlier test.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi",
                "-i", "testsrc=size=" + WIDTH + "x" + HEIGHT + ":rate=25:duration=" + seconds));
        if (audio) {
            // A second lavfi input adds the audio stream; without it the file has no audio track
            // at all.
            cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=duration=" + seconds));
        }
        // yuv420p is forced because libx264 would otherwise keep the test source's fuller chroma
        // format, which many decoders reject.
        cmd.addAll(Arrays.asList("-pix_fmt", "yuv420p", "-c:v", "libx264", "-preset", "ultrafast", clip.getPath()));
        // Any nonzero exit fails the test, and so does a missing ffmpeg, since start() then
        // throws. inheritIO puts ffmpeg's errors in the test output.
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        return clip;
    }

    /**
     * Opens the editor on the clip; Robolectric's player and metadata reader are told its length
     * and size, which they cannot read themselves.
     */
    static ActivityController<MainActivity> openEditor(File clip, int durationMs, boolean audio) {
        Uri uri = Uri.fromFile(clip);
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri);
        // The second MediaInfo argument is the preparation delay; 0 lets the player prepare at
        // once.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + WIDTH);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + HEIGHT);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        // These are the same extras the select screen sends, so the editor starts as it would
        // after a pick.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("uri", uri.toString())
                .putExtra("containsAudio", audio);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }
}
