// Stand-in for an ad SDK internal logger (shrunken name "Kn").
package b.a.b.b.c;

import android.util.Log;

public class Kn {

    /**
     * Logs an error with its cause.
     */
    public static void b(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}
