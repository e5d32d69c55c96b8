// Stand-in for Facebook Audience Network's banner view (shrunken name "h"). No ad service is
// reached: nothing loads and the view stays empty, so it takes no room.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class h extends FrameLayout implements a_2 {

    public h(Context context, String placementId, e size) {
        super(context);
    }

    /**
     * Loads an ad: nothing loads.
     */
    public void b() {
    }

    /**
     * Releases the ad.
     */
    public void a() {
    }
}
