// Stand-in for Facebook Audience Network's banner view. No ad service is reached: nothing loads
// and the view stays empty, so it takes no room.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    /**
     * Nothing loads.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
