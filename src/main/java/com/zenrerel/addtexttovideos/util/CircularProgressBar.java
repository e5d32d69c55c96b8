/*
 * Draws its own ring from the progress state: a dark grey circle, a blue arc for the share of max
 * reached, and an optional title from setTitle. All sizes come from the shorter side of the view,
 * so the ring stays round in a view that is not square.
 */
package com.zenrerel.addtexttovideos.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A ring filled clockwise from the top by the progress (0..100), with a title in its centre.
 */
public class CircularProgressBar extends ProgressBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String title;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style is determinate, with max 100.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTitle(String title) {
        this.title = title;
        // The redraw makes the new title show at once.
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // For a 240-pixel view the stroke is 20 and the radius (240 - 20) / 2 = 110, so the outer
        // edge of the stroke just touches the shorter side.
        float stroke = size / 12;
        float r = (size - stroke) / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(0xFF1E88E5);
        // The arc starts at -90 degrees, at the top; progress 25 of max 100 sweeps 90 degrees
        // clockwise.
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, -90, 360f * getProgress() / getMax(), false, paint);
        if (title != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            paint.setTextSize(size / 5);
            // Shifting the baseline by half of ascent plus descent centres the text vertically on
            // cy.
            canvas.drawText(title, cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
