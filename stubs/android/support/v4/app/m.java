// Stand-in for the Android support library's FragmentActivity base (shrunken name "m"), built on
// the SDK's own Activity and framework fragments.
package android.support.v4.app;

import android.app.Activity;

public class m extends Activity {

    /**
     * The activity's fragment manager.
     */
    public q d() {
        return new FragmentManager(getFragmentManager());
    }
}
