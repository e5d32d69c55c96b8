/*
 * Runs the splash screen online and offline and checks what it leaves in the "myprefadmob"
 * preferences. passSplash builds the splash, advances the main looper three seconds and follows
 * the started intent into the select screen. It then returns the preferences for the test to
 * check.
 */
package com.zenrerel.addtexttovideos;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SharedPreferences passSplash(boolean online) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online) {
            // Clearing the active network takes the offline path; the online case keeps
            // Robolectric's default active network.
            shadowOf(manager).setActiveNetworkInfo(null);
        }
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Nothing may start before the delay has passed.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(SelectVideoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // The select screen is built from the intent the splash sent, so its startup also runs
        // before the preferences are read.
        Robolectric.buildActivity(SelectVideoActivity.class, next).setup();
        return app.getSharedPreferences("myprefadmob", Context.MODE_PRIVATE);
    }

    @Test
    public void onlineStoresTheAdIdsAndOpensTheSelectScreen() {
        SharedPreferences prefs = passSplash(true);
        assertEquals(SplashActivity.BannerAd(), prefs.getString("banner", null));
        assertEquals(SplashActivity.InterstitialAd(), prefs.getString("key", null));
    }

    @Test
    public void offlineClearsTheAdIdsAndOpensTheSelectScreen() {
        SharedPreferences prefs = passSplash(false);
        // Offline, both ids must be stored as empty strings rather than left absent, since the
        // default passed here is null.
        assertEquals("", prefs.getString("banner", null));
        assertEquals("", prefs.getString("key", null));
    }
}
