package com.zenrerel.addtexttovideos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would: the launcher activity first, then each activity the app asks
 * for. Prints each activity's name and writes a PNG of its screen to target/screens/.
 * Run with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        File screens = new File("target/screens");
        screens.mkdirs();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The loop ends once an activity starts no other activity within the idle time.
        while (activity != null) {
            String name = activity.getClass().getSimpleName();
            System.out.println(name);
            View screen = activity.getWindow().getDecorView();
            // The w360dp-h640dp-mdpi qualifiers give the window a real size; createBitmap throws
            // on a zero width or height.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Advances the main looper five seconds, so starts posted with a delay up to that long
            // are recorded before the next one is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The next activity is built with the very intent that was started, so its extras
            // reach it.
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }
}
