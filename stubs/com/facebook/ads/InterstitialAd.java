// Stand-in for Facebook Audience Network's interstitial ad (shrunken name "l"). No ad service is
// reached: nothing loads, so the listener is never called and there is nothing to show.
package com.facebook.ads;

import android.content.Context;

public class l implements a_2 {

    public l(Context context, String placementId) {
    }

    public void a(n listener) {
    }

    /**
     * Loads an ad: nothing loads.
     */
    public void d() {
    }

    /**
     * Whether an ad is loaded.
     */
    public boolean c() {
        return false;
    }

    /**
     * Whether the loaded ad has become unusable.
     */
    public boolean b() {
        return false;
    }

    /**
     * Shows the loaded ad.
     */
    public void e() {
    }

    /**
     * Releases the ad.
     */
    public void a() {
    }
}
