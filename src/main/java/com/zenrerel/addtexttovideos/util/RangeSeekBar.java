/*
 * Keeps the range and the selection as doubles and converts back to the class of the range's min
 * value on read, rounding for Integer and Long. Values map linearly to x between radius and width
 * minus radius, so the thumbs never hang over the edges. setRangeValues must run before drawing or
 * touch input. The listener hears of a change only when the finger lifts, never from the setters
 * or while a thumb is dragged.
 */
package com.zenrerel.addtexttovideos.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A line with two thumbs selecting a sub-range of [min, max]; values come back in the type of
 * the range values.
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeChangeListener<T extends Number> {
        void onRangeChanged(RangeSeekBar<T> bar, T minValue, T maxValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float radius;
    /**
     * Class of the min value given to setRangeValues; it decides what toValue returns.
     */
    private Class<?> numberClass;
    private double absMin;
    private double absMax;
    private double selectedMin;
    private double selectedMax;
    private boolean draggingMin;
    private OnRangeChangeListener<T> listener;

    public RangeSeekBar(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        // Thumb radius of 10dp in pixels, which is also the track's inset at both ends.
        radius = 10 * density;
    }

    // Sets the absolute range and selects all of it.
    public void setRangeValues(T min, T max) {
        // Every call resets the selection to the full range.
        numberClass = min.getClass();
        absMin = selectedMin = min.doubleValue();
        absMax = selectedMax = max.doubleValue();
        invalidate();
    }

    public void setSelectedMinValue(T value) {
        // The value is stored as given, with no listener call.
        selectedMin = value.doubleValue();
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        selectedMax = value.doubleValue();
        invalidate();
    }

    public T getSelectedMinValue() {
        return toValue(selectedMin);
    }

    public T getSelectedMaxValue() {
        return toValue(selectedMax);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeChangeListener<T> listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    private T toValue(double v) {
        Number n;
        if (numberClass == Integer.class) {
            // Integer and Long round to the nearest value: 2.5 becomes 3 and 2.4 becomes 2.
            n = (int) Math.round(v);
        } else if (numberClass == Long.class) {
            n = Math.round(v);
        } else if (numberClass == Float.class) {
            n = (float) v;
        } else {
            // Double and any other Number class come back as a Double, cast unchecked to T.
            n = v;
        }
        return (T) n;
    }

    private float toX(double value) {
        // With range 0..100, width 220 and radius 10, the value 50 maps to 10 + 0.5 * 200 = 110.
        return (float) (radius + (value - absMin) / (absMax - absMin) * (getWidth() - 2 * radius));
    }

    private double toValueAt(float x) {
        // Inverse of toX; x can fall outside the track, and onTouchEvent clamps the result.
        return absMin + (x - radius) / (getWidth() - 2 * radius) * (absMax - absMin);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to 40dp, and width to whatever the parent allows.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (40 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float minX = toX(selectedMin);
        float maxX = toX(selectedMax);
        paint.setStrokeWidth(4 * density);
        paint.setColor(Color.GRAY);
        canvas.drawLine(radius, cy, getWidth() - radius, cy, paint);
        paint.setColor(Color.rgb(241, 197, 46));
        canvas.drawLine(minX, cy, maxX, cy, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(minX, cy, radius, paint);
        canvas.drawCircle(maxX, cy, radius, paint);
    }

    // Down picks the nearer thumb, move drags it inside its bounds, up reports the selection.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dMin = Math.abs(x - toX(selectedMin));
                float dMax = Math.abs(x - toX(selectedMax));
                // On a tie, a touch left of the min thumb takes the min thumb and any other takes
                // the max thumb, so overlapping thumbs can still be pulled apart either way.
                draggingMin = dMin < dMax || (dMin == dMax && x < toX(selectedMin));
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                double value = toValueAt(x);
                if (draggingMin) {
                    // The min thumb stays within [absMin, selectedMax] and the max thumb within
                    // [selectedMin, absMax], so min never passes max.
                    selectedMin = Math.max(absMin, Math.min(value, selectedMax));
                } else {
                    selectedMax = Math.min(absMax, Math.max(value, selectedMin));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    // Reported once per gesture, on finger up, in the range's number class.
                    listener.onRangeChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                }
                break;
        }
        return true;
    }
}
