package com.zenrerel.sticker;

import android.content.Context;
import android.graphics.RectF;

import com.zenrerel.canvastext.DecorView;

/**
 * View of one sticker: the state its rotation listener and flag runnable work on.
 */
public class StickerView extends DecorView {

    boolean blocked;
    StickerItem sticker;
    /* Detector angle already applied to the transform */
    float lastAngle;
    boolean snapped;
    /**
     * The point array and the rect are final and allocated once, so they are overwritten in place
     * and never replaced.
     */
    final float[] centerPoint = new float[2];
    /* The sticker's box before its transform */
    final RectF viewRect = new RectF();

    public StickerView(Context context) {
        super(context);
    }
}
