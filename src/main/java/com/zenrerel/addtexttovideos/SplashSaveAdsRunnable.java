/*
 * Splash-delay task that stores the ad ids from SplashActivity.BannerAd() and InterstitialAd()
 * under "banner" and "key", which MyCreation later passes to decryptKey, then opens
 * SelectVideoActivity.
 */
package com.zenrerel.addtexttovideos;

import android.content.Intent;
import android.content.SharedPreferences;

class SplashSaveAdsRunnable implements Runnable
{
    final SplashActivity activity;

    SplashSaveAdsRunnable(SplashActivity splashActivity)
    {
        this.activity = splashActivity;
    }

    @Override
    public void run()
    {
        // Creating editor
        SharedPreferences.Editor editor = activity.prefs.edit();
        // Writing data to SharedPreferences
        editor.putString("banner", SplashActivity.BannerAd());
        editor.putString("key", SplashActivity.InterstitialAd());
        // Synchronous commit ensures the ids are on disk before the next activity reads them.
        editor.commit();

        Intent intent = new Intent(activity.getApplicationContext(), SelectVideoActivity.class);
        activity.startActivity(intent);
        // The splash is finished so Back does not return to it.
        activity.finish();
    }
}
