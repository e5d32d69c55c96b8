package com.zenrerel.addtexttovideos;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

/**
 * Launcher screen. After a short delay it stores the ad ids (online) or clears them (offline),
 * then moves on to video selection.
 */
public class SplashActivity extends Activity {

    SharedPreferences prefs;

    /**
     * The encrypted banner id is not part of these sources, so none is stored.
     */
    static String BannerAd() {
        return "";
    }

    /**
     * The encrypted interstitial id is not part of these sources, so none is stored.
     */
    static String InterstitialAd() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The ad ids are kept in this private preferences file.
        prefs = getSharedPreferences("myprefadmob", Context.MODE_PRIVATE);

        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, which counts as offline.
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            // Both branches wait 2 s, so the splash stays as long online as offline. A Handler
            // made here posts to the main thread.
            new Handler().postDelayed(new SplashSaveAdsRunnable(this), 2000);
        } else {
            new Handler().postDelayed(new SplashClearAdsRunnable(this), 2000);
        }
    }
}
