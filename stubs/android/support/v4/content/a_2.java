// Stand-in for the Android support library's ContextCompat (shrunken name "a"): the SDK's
// permission check.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class a_2 {

    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
