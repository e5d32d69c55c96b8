/*
 * Interstitial ad callbacks for MainActivity. When the ad is closed, the next one is requested if
 * interstitialId is set. The activity switches to edit mode either way.
 */
package com.zenrerel.addtexttovideos;

class InterstitialAdListener
    implements com.facebook.ads.InterstitialAdListener
{

    /**
     * Listener for the interstitial ad; only onInterstitialDismissed reacts, the other callbacks are ignored.
     */
    InterstitialAdListener(MainActivity activity1)
    {
        this.activity = activity1;
    }

    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError extra)
    {
    }

    public void onAdLoaded(com.facebook.ads.Ad ad)
    {
    }

    public void onInterstitialDismissed(com.facebook.ads.Ad ad)
    {
        // With a null id no new ad is requested, but the mode switch still happens.
        if(activity.interstitialId != null)
            activity.loadInterstitialAd();
        activity.switchEditMode();
    }

    public void onAdClicked(com.facebook.ads.Ad ad)
    {
    }

    public void onLoggingImpression(com.facebook.ads.Ad ad)
    {
    }

    public void onInterstitialDisplayed(com.facebook.ads.Ad ad)
    {
    }

    final MainActivity activity;
}
