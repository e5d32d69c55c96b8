package com.zenrerel.canvastext;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.zenrerel.addtexttovideos.R;

import java.util.ArrayList;

/**
 * The activity's side of the texts: opens the editor, adds, saves and restores the text views,
 * and draws a text item the same way on screen and in the export.
 */
public class FontFiles {

    /* Fonts the editor offers, as asset paths */
    public static final String[] FONT_PATHS = {"fonts/DejaVuSans.ttf", "fonts/DejaVuSerif.ttf",
            "fonts/DejaVuSansMono.ttf"};
    /**
     * findEditor looks the editor up by this tag, so the editor has to be added under it.
     */
    static final String EDITOR_TAG = "myTextLibFragmentTag";
    /* Bundle keys for the texts of the container and of the other container */
    private static final String[] STATE_KEYS = {"text_items", "other_text_items"};

    Bitmap removeBitmap, scaleBitmap, editBitmap, switchBitmap, blackBarBitmap;
    TextLibFragment textLibFragment;
    /* Where the text views were added, for handleBack */
    private ViewGroup textContainer;

    DecorViewListener createSelectionListener(ViewGroup root) {
        return new DecorViewListener(this, root);
    }

    TextLibLauncher createTapListener(FragmentActivity activity, ViewGroup root, int target) {
        return new TextLibLauncher(this, activity, target, root);
    }

    TextDecorCreator createListener(FragmentActivity activity, ViewGroup root, int target) {
        return new TextDecorCreator(this, activity, root, target, activity.getSupportFragmentManager());
    }

    /**
     * Adds a view for the item to root, with the handle bitmaps (decoded once) and the selection
     * and tap listeners.
     */
    CanvasTextView addTextView(FragmentActivity activity, ViewGroup root, int target, TextItem ti) {
        // Decoded once and shared by every text view this FontFiles creates.
        if (removeBitmap == null) {
            Resources res = activity.getResources();
            removeBitmap = BitmapFactory.decodeResource(res, R.drawable.remove_text);
            scaleBitmap = BitmapFactory.decodeResource(res, R.drawable.scale_text);
            editBitmap = BitmapFactory.decodeResource(res, R.drawable.ic_text_snap_edit2);
            switchBitmap = BitmapFactory.decodeResource(res, R.drawable.ic_text_snap_switch);
            blackBarBitmap = BitmapFactory.decodeResource(res, R.drawable.ic_text_black_bar);
        }
        CanvasTextView view = new CanvasTextView(activity, ti, removeBitmap, scaleBitmap, editBitmap,
                switchBitmap, blackBarBitmap);
        view.setTextAndStickerViewSelectedListener(createSelectionListener(root));
        view.setSingleTapListener(createTapListener(activity, root, target));
        root.addView(view);
        // Only the last container used is remembered, so handleBack deselects texts in that one
        // only.
        textContainer = root;
        return view;
    }

    /**
     * Opens the editor on a new text in target; its OK adds the text to root.
     */
    public void addMirrorText(FragmentActivity activity, ViewGroup root, int target) {
        // Without an item the editor starts from its default text
        createTapListener(activity, root, target).onEditRequested(null);
    }

    public void saveState(Bundle out, ViewGroup container, ViewGroup other) {
        ViewGroup[] groups = {container, other};
        for (int g = 0; g < groups.length; g++) {
            // A null container writes no key, and restoreState then skips it.
            if (groups[g] == null) {
                continue;
            }
            ArrayList<TextItem> items = new ArrayList<>();
            for (int i = 0; i < groups[g].getChildCount(); i++) {
                View v = groups[g].getChildAt(i);
                // Only text views are saved. Other children are left out.
                if (v instanceof CanvasTextView) {
                    items.add(((CanvasTextView) v).item);
                }
            }
            // An empty container still stores an empty list, so restoring it adds nothing.
            out.putParcelableArrayList(STATE_KEYS[g], items);
        }
    }

    /**
     * Rebuilds the text views saveState stored, each into its container.
     */
    public void restoreState(FragmentActivity activity, Bundle saved, ViewGroup container, int target, ViewGroup other) {
        ViewGroup[] groups = {container, other};
        for (int g = 0; g < groups.length; g++) {
            ArrayList<TextItem> items = saved.getParcelableArrayList(STATE_KEYS[g]);
            // Skips a container that is null now or has no saved list.
            if (groups[g] == null || items == null) {
                continue;
            }
            for (TextItem ti : items) {
                // A parcel keeps the font path only
                ti.setFont(ti.getFontPath(), activity);
                addTextView(activity, groups[g], target, ti);
            }
        }
    }

    private static Fragment findEditor(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(EDITOR_TAG);
    }

    /**
     * Gives an editor the fragment manager brought back after recreation its listener again.
     */
    public void restoreTexts(FragmentActivity activity, ViewGroup container, int target) {
        // Whatever sits under the tag must be a TextLibFragment.
        textLibFragment = (TextLibFragment) findEditor(activity);
        if (textLibFragment != null) {
            textLibFragment.setListener(createListener(activity, container, target));
        }
    }

    /**
     * Closes an open editor; true if there was one.
     */
    public boolean dismissOpenDialog(FragmentActivity activity) {
        Fragment editor = findEditor(activity);
        if (editor == null) {
            return false;
        }
        // commit only schedules the removal, so findEditor can still find the editor until the
        // transaction runs.
        activity.getSupportFragmentManager().beginTransaction().remove(editor).commit();
        return true;
    }

    /**
     * Deselects the selected text views; true if there was one.
     */
    public boolean handleBack(FragmentActivity activity) {
        boolean found = false;
        // Before the first addTextView there is no container, so nothing is found.
        for (int i = 0; textContainer != null && i < textContainer.getChildCount(); i++) {
            View v = textContainer.getChildAt(i);
            if (v instanceof CanvasTextView && ((CanvasTextView) v).selected) {
                ((CanvasTextView) v).setDecorateViewSelected(false);
                found = true;
            }
        }
        return found;
    }

    public static boolean isLayoutEmpty(ViewGroup layout) {
        return layout.getChildCount() == 0;
    }

    /**
     * Sets out to the box drawText fills and returns the lines: the widest line starts at
     * positionX, and the lines stack upwards from the last baseline at positionY.
     */
    static String[] measureText(TextItem item, RectF out) {
        // split drops trailing empty strings, so "a\n\n" is one line. Empty text is one empty line
        // of width 0.
        String[] lines = item.text.split("\n");
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, item.paint.measureText(line));
        }
        float lineHeight = item.paint.descent() - item.paint.ascent();
        out.set(item.positionX, item.positionY + item.paint.ascent() - (lines.length - 1) * lineHeight,
                item.positionX + width, item.positionY + item.paint.descent());
        return lines;
    }

    /**
     * Draws the item's text with its paint and alignment inside its box, over its background
     * colour when it has one.
     */
    public static void drawText(Canvas canvas, TextItem item, int screenWidth) {
        RectF box = new RectF();
        String[] lines = measureText(item, box);
        // A transparent background draws no rectangle.
        if (item.getBackgroundColor() != Color.TRANSPARENT) {
            Paint background = new Paint();
            background.setColor(item.getBackgroundColor());
            canvas.drawRect(box, background);
        }
        // The alignment code (0 left, 1 centre, 2 right) picks the anchor in halves of the width
        float x = box.left + box.width() * ParcelablePaint.toAlignCode(item.paint) / 2f;
        // The first baseline sits −ascent below the top: 110 + 40 = 150. The next is 200, which is
        // positionY.
        float y = box.top - item.paint.ascent();
        for (String line : lines) {
            canvas.drawText(line, x, y, item.paint);
            y += item.paint.descent() - item.paint.ascent();
        }
    }
}
