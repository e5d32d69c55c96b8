package com.zenrerel.addtexttovideos;

// Referenced classes of package com.zenrerel.addtexttovideos:
//            MainActivity

class InterstitialAdListener
    implements com.facebook.ads.n
{

    /**
     * Listener for the interstitial ad; only b reacts, the other callbacks are ignored.
     */
    InterstitialAdListener(MainActivity activity1)
    {
        this.activity = activity1;
    }

    public void a(com.facebook.ads.a_2 ad, com.facebook.ads.b_2 extra)
    {
    }

    public void a(com.facebook.ads.a_2 ad)
    {
    }

    /**
     * Reloads the interstitial only when an ad id is set, then always moves on to edit mode.
     */
    public void b(com.facebook.ads.a_2 ad)
    {
        if(activity.interstitialId != null)
            activity.loadInterstitialAd();
        activity.switchEditMode();
    }

    public void c(com.facebook.ads.a_2 ad)
    {
    }

    public void d(com.facebook.ads.a_2 ad)
    {
    }

    public void e(com.facebook.ads.a_2 ad)
    {
    }

    final MainActivity activity;
}
