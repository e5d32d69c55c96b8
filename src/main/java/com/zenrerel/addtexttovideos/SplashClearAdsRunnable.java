/*
 * Splash-delay task that empties the "banner" and "key" ad preferences, then moves on to
 * SelectVideoActivity.
 */
package com.zenrerel.addtexttovideos;

import android.content.Intent;
import android.content.SharedPreferences;

class SplashClearAdsRunnable implements Runnable
{
    final SplashActivity activity;

    SplashClearAdsRunnable(SplashActivity splashActivity)
    {
        this.activity = splashActivity;
    }

    @Override
    public void run()
    {
        // Creating editor
        SharedPreferences.Editor editor = activity.prefs.edit();
        // Writing data to SharedPreferences
        editor.putString("banner", "");
        editor.putString("key", "");
        // commit() writes to storage before returning, so MyCreation and other readers see the
        // emptied values.
        editor.commit();

        Intent intent = new Intent(activity.getApplicationContext(), SelectVideoActivity.class);
        activity.startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from SelectVideoActivity does
        // not return to it.
        activity.finish();
    }
}
