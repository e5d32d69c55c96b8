/*
 * Robolectric tests of MainActivity's editing screen on a 360dp-wide mdpi screen. Each test opens
 * the editor on a 3000 ms test clip, then drives it with synthetic touches on the range seek bar
 * and the video view, and with clicks on menu buttons. The tests then read the activity's fields
 * (render state, seek bar, player, sprites) to check trimming, crop and blur modes, playback
 * limits and how the video is fitted or cropped into the square. Main-looper idling is what lets
 * queued UI work and the player's progress updates run.
 */
package com.zenrerel.addtexttovideos;

import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenrerel.addtexttovideos.util.RangeSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MainActivityEditTest {

    /**
     * Set fresh by openEditor before every test.
     */
    private MainActivity activity;

    @Before
    public void openEditor() throws Exception {
        // Idling right after opening lets posted layout work run, so the range bar has a width
        // before drag measures it.
        activity = TestClips.openEditor(TestClips.make("edit.mp4", 3, false), 3000, false).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private void drag(int from, int to) {
        ViewGroup holder = activity.findViewById(R.id.activity_main_display_type_seekbar_placeholder);
        RangeSeekBar<Integer> bar = (RangeSeekBar<Integer>) holder.getChildAt(0);
        float r = 10 * bar.getResources().getDisplayMetrics().density;
        float a = r + from / 3000f * (bar.getWidth() - 2 * r);
        float b = r + to / 3000f * (bar.getWidth() - 2 * r);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, a, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, b, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, b, 5, 0));
    }

    /**
     * Right after opening, the max thumb sits at 3000 and the min thumb at 0, so each drag starts
     * on its own thumb. Moving max first keeps the two thumbs from landing on the same spot.
     */
    private void trim(int min, int max) {
        drag(3000, max);
        drag(0, min);
    }

    private void click(int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    /**
     * A down and up at (50, 50) on the video view counts as a tap on it.
     */
    private void tap() {
        activity.editor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        activity.editor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    @Test
    public void rangeAndCropAreAppliedToTheRenderState() {
        // A 1000..2500 trim gives 1500 ms: the label shows whole seconds only (00:00:01), and the
        // playback seek bar's max becomes 1500.
        trim(1000, 2500);
        assertEquals("TOTAL=00:00:01", activity.totalLabel.getText().toString());
        assertEquals(1500, activity.seekBar.getMax());
        click(R.id.activity_main_render_crop);
        click(R.id.activity_main_button_apply);
        // The trim and the crop mode reach renderState only on apply, and apply also closes the
        // display-type menu.
        assertEquals(1000, activity.renderState.trimStart);
        assertEquals(2500, activity.renderState.trimEnd);
        assertEquals(VideoSurfaceView.RenderMode.CROP, activity.renderState.renderMode);
        assertEquals(View.VISIBLE, activity.headerLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.viewFlipper.getVisibility());
        assertEquals(View.INVISIBLE, activity.displayTypeMenu.getVisibility());
    }

    @Test
    public void underOneSecondIsRefusedAndCancelTakesTheWholeClipInBlur() {
        // 1800 - 1000 = 800 ms is below one second, so apply is refused: the toast is shown, the
        // menu stays open, and trimEnd keeps its initial 0.
        trim(1000, 1800);
        click(R.id.activity_main_render_crop);
        // Pressing crop marks the button with pressedColor even though the trim is not yet
        // accepted.
        assertEquals(activity.pressedColor, ((ColorDrawable) activity.cropButton.getBackground()).getColor());
        click(R.id.activity_main_button_apply);
        assertEquals("Please select more than 1 second video!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.displayTypeMenu.getVisibility());
        assertEquals(View.INVISIBLE, activity.viewFlipper.getVisibility());
        assertEquals(0, activity.renderState.trimEnd);

        // Cancel resets to the whole clip (0..3000, seek bar max 3000) and to blur mode, dropping
        // the crop press made earlier.
        click(R.id.activity_main_button_cancel);
        assertEquals(0, activity.renderState.trimStart);
        assertEquals(3000, activity.renderState.trimEnd);
        assertEquals(3000, activity.seekBar.getMax());
        assertEquals(VideoSurfaceView.RenderMode.BLUR, activity.editor.getRenderMode());
        assertEquals(View.INVISIBLE, activity.displayTypeMenu.getVisibility());
        assertEquals(View.VISIBLE, activity.viewFlipper.getVisibility());
    }

    @Test
    public void playButtonAndTapOnTheVideoToggleThePlayer() {
        // The play button and a tap on the video both toggle the player. The play icon is hidden
        // while the video plays.
        click(R.id.activity_main_imageview_play);
        assertTrue(activity.player.isPlaying());
        assertEquals(View.INVISIBLE, activity.playButton.getVisibility());
        click(R.id.activity_main_imageview_play);
        assertFalse(activity.player.isPlaying());
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());
        tap();
        assertTrue(activity.player.isPlaying());
        tap();
        assertFalse(activity.player.isPlaying());
    }

    @Test
    public void playbackStaysInsideTheTrimAndRewindsToItsStart() {
        // The seek bar counts from the trim start. After 500 ms of playing from 1000, progress is
        // expected within 450..500.
        trim(1000, 2500);
        click(R.id.activity_main_button_apply);
        click(R.id.activity_main_imageview_play);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.seekBar.isShown());
        int progress = activity.seekBar.getProgress();
        assertTrue("progress " + progress, progress >= 450 && progress <= 500);
        // 500 + 1100 = 1600 ms is past the 1500 ms trim length, so playback is expected to stop,
        // pinned at progress 1500, with the play button shown again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(activity.player.isPlaying());
        assertEquals(1500, activity.seekBar.getProgress());
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());

        // Play, pause after 300 ms, then a forced completion: the next play is expected to seek
        // back to the trim start, 1000 ms.
        click(R.id.activity_main_imageview_play);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        click(R.id.activity_main_imageview_play);
        shadowOf(activity.player).invokeCompletionListener();
        click(R.id.activity_main_imageview_play);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1000, activity.player.getCurrentPosition());
    }

    @Test
    public void spritesFitOrCoverTheSquareAndMoveFromTheBottom() {
        VideoSurfaceView editor = activity.editor;
        // On a 360 px wide mdpi screen the square is 360. The clip's fit sprite is 360x270 (4:3
        // scaled to the width), and its crop sprite 480x360 (scaled to cover the height).
        assertEquals(360, activity.squareSize);
        assertEquals(360f, editor.getVideoSprite().getWidth(), 0.01);
        assertEquals(270f, editor.getVideoSprite().getHeight(), 0.01);
        assertEquals(360f, editor.getCropSprite().getHeight(), 0.01);
        assertEquals(480f, editor.getCropSprite().getWidth(), 0.01);

        // With the square's centre at 180, moving to (100, 50) gives an offset of (100 - 180, 50 -
        // 180) = (-80, -130). The first child's margins are checked against -80 and 175.
        editor.moveVideo(100, 50);
        assertEquals(-80f, editor.getVideoOffset().x, 0.01);
        assertEquals(-130f, editor.getVideoOffset().y, 0.01);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) editor.getChildAt(0).getLayoutParams();
        assertEquals(-80, lp.leftMargin);
        assertEquals(175, lp.topMargin);
        // Switching to blur puts the video back at the square's centre, (180, 180).
        click(R.id.activity_main_render_blur);
        assertEquals(180f, editor.getVideoPosition().x, 0.01);
        assertEquals(180f, editor.getVideoPosition().y, 0.01);

        Uri uri = Uri.parse("file:///sdcard/rotated.mp4");
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri);
        // The shadows hold the metadata for this URI, so the constructor below reads these values
        // without a real file.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        VideoSurfaceView rotated = new VideoSurfaceView(activity, 360, uri, 0);
        // A rotation of 90 swaps the reported 320x240 into 240x320. The fit sprite is then 360 *
        // 240 / 320 = 270 wide, and the crop sprite 360 wide.
        assertEquals(240f, rotated.getVideoWidth(), 0.01);
        assertEquals(320f, rotated.getVideoHeight(), 0.01);
        assertEquals(270f, rotated.getVideoSprite().getWidth(), 0.01);
        assertEquals(360f, rotated.getCropSprite().getWidth(), 0.01);
    }
}
