// Stand-in for the ad SDK's ad size (shrunken name "e_2"), given in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class e_2 {

    private final int width;
    private final int height;

    public e_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Width in pixels.
     */
    public int b(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Height in pixels.
     */
    public int a(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
