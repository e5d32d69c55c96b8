/*
 * Exercises the text overlays on the video editor by sending raw touch events to its views and
 * reading back the views, list rows and TextItem data. Every test starts from
 * openEditorTrimmedTo3s, which opens a 4 s silent clip and applies a trim to its first 3 s.
 * addText, ok and editor go through the text fragment, while middle, tap, move and touch turn
 * text-box coordinates into gestures. The 360x640dp mdpi configuration fixes density at 1, so dp
 * and pixel distances are equal.
 */
package com.zenrerel.addtexttovideos;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zenrerel.addtexttovideos.util.RangeSeekBar;
import com.zenrerel.canvastext.CanvasTextView;
import com.zenrerel.canvastext.TextItem;
import com.zenrerel.canvastext.TextLibFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class TextOverlayTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /* Drags a range bar thumb between fractions of its track and lets go */
    private static void drag(View bar, float from, float to) {
        // r is the 10dp thumb margin at each end of the bar, so a fraction f of the track lies at
        // x = r + f * track; at mdpi r is 10 px.
        float r = 10 * bar.getResources().getDisplayMetrics().density;
        float track = bar.getWidth() - 2 * r;
        touch(bar, MotionEvent.ACTION_DOWN, r + from * track, 5);
        touch(bar, MotionEvent.ACTION_MOVE, r + to * track, 5);
        touch(bar, MotionEvent.ACTION_UP, r + to * track, 5);
    }

    private static void touch(View v, int action, float... xy) {
        // xy holds x,y pairs, one per pointer, and the pointers get ids 0, 1 and so on in order;
        // an odd trailing value is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; meta state, buttons, device, edge flags, source
        // and flags are zero, and precision is 1 on each axis.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Before
    public void openEditorTrimmedTo3s() throws Exception {
        controller = TestClips.openEditor(TestClips.make("texts.mp4", 4, false), 4000, false);
        activity = controller.get();
        idle(50);
        // Dragging the end thumb from 1 to 0.75 of the 4000 ms clip trims it to 0..3000 ms, which
        // is the end time the first test expects for a new text.
        drag(activity.rangeSeekBar, 1, 0.75f);
        activity.findViewById(R.id.activity_main_button_apply).performClick();
        idle(50);
    }

    private TextLibFragment editor() {
        // Returns null once the text fragment has been removed, which the tests use to tell that
        // the editor closed.
        return (TextLibFragment) activity.getFragmentManager().findFragmentById(R.id.sticker_grid_fragment_container);
    }

    private void ok(String text) {
        ((EditText) editor().getView().findViewById(R.id.text_lib_edittext)).setText(text);
        editor().getView().findViewById(R.id.text_lib_ok).performClick();
        idle(50);
    }

    private CanvasTextView addText(String text) {
        activity.findViewById(R.id.button_mirror_text).performClick();
        idle(50);
        ok(text);
        // The new view is read at index 0, so this helper relies on the container holding no text
        // before.
        return (CanvasTextView) activity.stickerContainer.getChildAt(0);
    }

    /* The middle of the item's (unturned) text box */
    private static float[] middle(TextItem t) {
        // Ascent is negative and descent positive, so their half-sum is the offset from the
        // baseline to the box's vertical middle. The point is in the item's own coordinates and
        // must go through its matrix once the text has moved.
        return new float[]{t.positionX + t.paint.measureText(t.text) / 2,
                t.positionY + (t.paint.ascent() + t.paint.descent()) / 2};
    }

    private void tap(float[] p) {
        touch(activity.stickerContainer, MotionEvent.ACTION_DOWN, p);
        touch(activity.stickerContainer, MotionEvent.ACTION_UP, p);
        idle(50);
    }

    /* Drags the text under p by 40,30 */
    private void move(float[] p) {
        touch(activity.stickerContainer, MotionEvent.ACTION_DOWN, p);
        touch(activity.stickerContainer, MotionEvent.ACTION_MOVE, p[0] + 40, p[1] + 30);
        touch(activity.stickerContainer, MotionEvent.ACTION_UP, p[0] + 40, p[1] + 30);
        idle(600);
    }

    private String rowTitle(int i) {
        return ((TextView) activity.textRecycler.getChildAt(i)
                .findViewById(R.id.activity_crop_sticker_item_textview)).getText().toString();
    }

    @Test
    public void editorRefusesEmptyTextThenAddsOneViewAndRowEndingAtTheTrimEnd() {
        activity.findViewById(R.id.button_mirror_text).performClick();
        idle(50);
        assertNotNull(editor());
        // Empty text must be refused with a toast while the editor stays open, so the same
        // fragment then takes "Hello".
        ok("");
        assertEquals(activity.getString(R.string.canvas_text_enter_text), ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.stickerContainer.getChildCount());
        ok("Hello");
        assertNull(editor());
        assertEquals(1, activity.stickerContainer.getChildCount());
        assertEquals("Hello", ((CanvasTextView) activity.stickerContainer.getChildAt(0)).getTextData().text);
        assertEquals(1, activity.textRecycler.getChildCount());
        assertEquals("Hello", rowTitle(0));
        // The new text's window ends at the 3000 ms trim end set in setUp, not at the 4000 ms clip
        // length.
        assertEquals(3000, activity.textItems.get(0).endTime);
    }

    @Test
    public void tapReopensTheEditorToUpdateTheSameViewAndTheRemoveHandleDeletesIt() {
        CanvasTextView view = addText("Hello");
        float[] p = middle(view.getTextData());
        move(p);
        Matrix moved = new Matrix(view.getTextData().matrix);
        assertFalse(moved.isIdentity());
        // The tap lands where the middle was dragged to, 40,30 from p, so it hits the moved text
        // and reopens the editor on it.
        tap(new float[]{p[0] + 40, p[1] + 30});
        assertEquals("Hello", ((EditText) editor().getView().findViewById(R.id.text_lib_edittext)).getText().toString());
        ok("World");
        assertNull(editor());
        assertEquals(1, activity.stickerContainer.getChildCount());
        // Editing updates the existing view in place and keeps its position matrix.
        assertSame(view, activity.stickerContainer.getChildAt(0));
        assertEquals("World", view.getTextData().text);
        assertEquals(moved, view.getTextData().matrix);

        idle(600);
        TextItem t = view.getTextData();
        // The box's top-left corner, baseline plus ascent, is mapped through the matrix to screen
        // coordinates; a press there raises the removal question.
        float[] corner = {t.positionX, t.positionY + t.paint.ascent()};
        t.matrix.mapPoints(corner);
        touch(activity.stickerContainer, MotionEvent.ACTION_DOWN, corner);
        // Back on the question keeps the text, and it takes a drag again
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle(600);
        float[] m = middle(t);
        t.matrix.mapPoints(m);
        // m is the box middle mapped into screen space, so the drag starts on the text at its
        // moved position.
        move(m);
        assertNotEquals(moved, t.matrix);
        corner = new float[]{t.positionX, t.positionY + t.paint.ascent()};
        t.matrix.mapPoints(corner);
        touch(activity.stickerContainer, MotionEvent.ACTION_DOWN, corner);
        // Confirming removes the view, its TextItem and its list row together.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        assertEquals(0, activity.stickerContainer.getChildCount());
        assertTrue(activity.textItems.isEmpty());
        assertEquals(0, activity.textRecycler.getChildCount());
    }

    @Test
    public void rowRangeSetsTheWindowAndPlaybackShowsTheTextOnlyInsideIt() {
        CanvasTextView view = addText("Hello");
        ViewGroup holder = activity.textRecycler.getChildAt(0).findViewById(R.id.seekbar_placeholder);
        RangeSeekBar<?> bar = (RangeSeekBar<?>) holder.getChildAt(0);
        // Dragging the row's start thumb to a quarter and its end thumb to half gives 1000 and
        // 2000 ms, a quarter and a half of the 4000 ms clip.
        drag(bar, 0, 0.25f);
        drag(bar, 1, 0.5f);
        assertEquals(1000, activity.textItems.get(0).startTime);
        assertEquals(2000, activity.textItems.get(0).endTime);

        // At 500 ms the text is hidden. Playing for 700 ms reaches about 1200, inside 1000..2000,
        // so it shows. Another 1000 ms reaches about 2200, past the end, so it hides again.
        activity.player.seekTo(500);
        idle(20);
        assertEquals(View.INVISIBLE, view.getVisibility());
        activity.playButton.performClick();
        idle(700);
        assertEquals(View.VISIBLE, view.getVisibility());
        idle(1000);
        assertEquals(View.INVISIBLE, view.getVisibility());
    }

    @Test
    public void textsComeBackWithTextAndColourAfterRecreation() {
        activity.findViewById(R.id.button_mirror_text).performClick();
        idle(50);
        editor().getView().findViewById(R.id.text_lib_color).performClick();
        idle(50);
        GridView colours = editor().getView().findViewById(R.id.gridViewColor);
        // Picks the swatch at position 1, which the check after recreation expects to be
        // Color.RED.
        colours.performItemClick(colours.getChildAt(1), 1, 1);
        ok("Hello");
        controller.recreate();
        activity = controller.get();
        idle(50);
        assertEquals(1, activity.stickerContainer.getChildCount());
        TextItem t = ((CanvasTextView) activity.stickerContainer.getChildAt(0)).getTextData();
        assertEquals("Hello", t.text);
        assertEquals(Color.RED, t.paint.getColor());
        assertEquals(4000, activity.textItems.get(0).endTime);
    }

    @Test
    public void backClosesAnOpenEditorFirst() {
        activity.findViewById(R.id.button_mirror_text).performClick();
        idle(50);
        assertNotNull(editor());
        // With the text fragment open, back only removes the fragment: the activity keeps running
        // and starts nothing.
        activity.onBackPressed();
        idle(50);
        assertNull(editor());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void twoFingerTurnSnapsOnlyNearRightAngles() {
        CanvasTextView view = addText("Hello");
        float[] p = middle(view.getTextData());
        touch(activity.stickerContainer, MotionEvent.ACTION_DOWN, p);
        // Pointer index 1 is shifted into the action, so the second finger goes down 100 px to the
        // right of the first.
        touch(activity.stickerContainer, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                p[0], p[1], p[0] + 100, p[1]);
        // Screen angles of the second finger about the first (clockwise positive), and where the text lands
        float[][] turns = {{-60, 60}, {-87, 90}, {0, 0}, {87, -90}};
        // Each move puts the second finger 100 px from the first at the listed screen angle. -60
        // lands at 60 unsnapped, -87 snaps to 90 and 87 snaps to -90, so the reported angle has
        // the opposite sign. The zero delta demands exact values.
        for (float[] turn : turns) {
            double a = Math.toRadians(turn[0]);
            touch(activity.stickerContainer, MotionEvent.ACTION_MOVE, p[0], p[1],
                    p[0] + 100 * (float) Math.cos(a), p[1] + 100 * (float) Math.sin(a));
            assertEquals(turn[1], view.getMatrixAngle(view.getTextData().matrix), 0);
        }
    }
}
