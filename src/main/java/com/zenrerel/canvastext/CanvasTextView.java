package com.zenrerel.canvastext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.zenrerel.sticker.RotationDetector;

/**
 * Shows one text item over the video, filling its container. A drag moves it, two fingers turn
 * it with snapping, and a tap reopens the editor. When selected, its corners carry the remove
 * (top-left), edit (top-right) and scale (bottom-right) handles.
 */
public class CanvasTextView extends DecorView {

    public interface OnCanvasTextListener {
        void onViewSelected(DecorView v);

        void onDataChanged(DecorData data);
    }

    /* Handle indexes, also the point indexes in corners */
    private static final int REMOVE = 0, EDIT = 1, SCALE = 2;

    /**
     * item.matrix maps item coordinates to the view.
     */
    TextItem item;
    /* Detector angle already applied to the matrix */
    float angle;
    boolean rotationSnapped;
    final float[] center = new float[2];
    /* The text box in item coordinates, as FontFiles.drawText fills it */
    final RectF bounds = new RectF();
    /* Set after a tap opened the editor; ResetFlagTask clears it */
    boolean skipNextTouch;
    boolean selected;
    private boolean selectable = true;
    private boolean editable;
    private final Bitmap[] handles;
    /* The top-left, top-right and bottom-right corners of the box on screen */
    private final float[] corners = new float[6];
    private final RotationDetector rotationDetector = new RotationDetector(new RotationListener(this));
    private final int touchSlop;
    private OnCanvasTextListener textListener;
    private OnTextUpdateListener tapListener;
    private int handle;
    private boolean moved;
    private float downX, downY, lastX, lastY;

    /**
     * The switch and black bar bitmaps are not shown.
     */
    public CanvasTextView(Context context, TextItem item, Bitmap remove, Bitmap scale, Bitmap edit,
                          Bitmap switchBitmap, Bitmap blackBar) {
        super(context);
        this.item = item;
        // The order follows REMOVE, EDIT, SCALE, not the constructor's argument order, so each
        // handle lands on its own corner pair.
        handles = new Bitmap[]{remove, edit, scale};
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public TextItem getTextData() {
        return item;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public void setDecorateViewSelected(boolean selected) {
        this.selected = selected;
        invalidate();
    }

    /* Editable while its delete dialog is open: touches are ignored then */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public boolean isEditable() {
        return editable;
    }

    public void setTextAndStickerViewSelectedListener(OnCanvasTextListener l) {
        textListener = l;
    }

    public void setSingleTapListener(OnTextUpdateListener l) {
        tapListener = l;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The text is drawn through the matrix. The handles are drawn after restore, unturned and
        // unscaled, at the mapped corners.
        canvas.concat(item.matrix);
        FontFiles.drawText(canvas, item, getWidth());
        canvas.restore();
        if (selected) {
            mapCorners();
            for (int i = 0; i < handles.length; i++) {
                // Each bitmap is centred on its corner.
                canvas.drawBitmap(handles[i], corners[2 * i] - handles[i].getWidth() / 2f,
                        corners[2 * i + 1] - handles[i].getHeight() / 2f, null);
            }
        }
    }

    /* Measures the text box and maps its handle corners to the screen */
    private void mapCorners() {
        FontFiles.measureText(item, bounds);
        // Pairs: [0,1] is top-left, [2,3] top-right and [4,5] bottom-right, matching the handle
        // indexes.
        corners[0] = bounds.left;
        corners[1] = corners[3] = bounds.top;
        corners[2] = corners[4] = bounds.right;
        corners[5] = bounds.bottom;
        item.matrix.mapPoints(corners);
    }

    /* The handle under (x, y), or -1; handles are only there while selected */
    private int handleAt(float x, float y) {
        for (int i = 0; selected && i < handles.length; i++) {
            // A handle is hit within half its bitmap's width of its corner.
            if (Math.hypot(x - corners[2 * i], y - corners[2 * i + 1]) < handles[i].getWidth() / 2f) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean containsPoint(float x, float y) {
        // Maps the touch back into item coordinates, so a turned or scaled box is tested exactly.
        // It reads bounds as last measured, which is why hitTest measures first.
        Matrix inverse = new Matrix();
        item.matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return bounds.contains(point[0], point[1]);
    }

    /* 0 when (x, y) is on the text or one of its handles */
    @Override
    public float hitTest(float x, float y) {
        // Refreshes bounds and corners, which handleAt and containsPoint read.
        mapCorners();
        if (selectable && (handleAt(x, y) >= 0 || containsPoint(x, y))) {
            return 0;
        }
        return super.hitTest(x, y);
    }

    /* Distance of (x, y) from the box centre on screen, which it leaves in center */
    private float distanceToCenter(float x, float y) {
        center[0] = bounds.centerX();
        center[1] = bounds.centerY();
        item.matrix.mapPoints(center);
        return (float) Math.hypot(x - center[0], y - center[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets these touches reach the views below.
        if (skipNextTouch || editable) {
            return false;
        }
        // The detector sees every event, so it can follow the second finger from its own down.
        rotationDetector.handleTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touches off the text pass to the views below
                if (hitTest(x, y) <= -1) {
                    return false;
                }
                handle = handleAt(x, y);
                if (handle == REMOVE) {
                    confirmDelete(getContext(), this);
                    return true;
                }
                ViewGroup parent = (ViewGroup) getParent();
                // Every sibling must be a DecorView. Afterwards only this one stays selected.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    ((DecorView) parent.getChildAt(i)).setDecorateViewSelected(false);
                }
                if (textListener != null) {
                    textListener.onViewSelected(this);
                }
                setDecorateViewSelected(true);
                moved = false;
                // The down point anchors the slop test; the last point anchors each move's delta.
                downX = lastX = x;
                downY = lastY = y;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The detector measures from here, so nothing of the turn is applied yet
                angle = 0;
                // A gesture that had two fingers is never taken as a tap.
                moved = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Dragging goes on from the finger that stays
                int rest = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(rest);
                lastY = event.getY(rest);
                break;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop, moved stays true. Moves inside the slop are not applied, so
                // the first move beyond it carries the whole way from the down point.
                moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                // Two fingers are turned by the rotation detector
                if (moved && event.getPointerCount() == 1) {
                    if (handle == SCALE) {
                        // Scales by the ratio of the finger's distances from the centre: going
                        // from 100 to 150 px gives 1.5. The second call leaves the same centre in
                        // center, and that centre is the pivot.
                        float scale = distanceToCenter(x, y) / distanceToCenter(lastX, lastY);
                        item.matrix.postScale(scale, scale, center[0], center[1]);
                    } else {
                        item.matrix.postTranslate(x - lastX, y - lastY);
                    }
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release counts as a tap when nothing moved, or whenever the gesture began on
                // the edit handle, even after a drag.
                if (handle == EDIT || !moved) {
                    if (tapListener != null) {
                        tapListener.onEditRequested(item);
                    }
                    skipNextTouch = true;
                    // For 500 ms after the editor opens, touches are refused.
                    postDelayed(new ResetFlagTask(this), 500);
                } else if (textListener != null) {
                    textListener.onDataChanged(item);
                }
                // Every release that gets this far reports to the DecorView listener, whether it
                // was a tap or a drag.
                if (listener != null) {
                    listener.onTouchUp(item);
                }
                break;
        }
        return true;
    }
}
