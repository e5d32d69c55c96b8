// Stand-in for the Android support library's AppCompatActivity base (shrunken name "m"), built on
// the SDK's Activity: a Toolbar becomes the action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class m extends FragmentActivity {

    /**
     * Sets the toolbar as the action bar.
     */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * The action bar, or null when there is none.
     */
    public ActionBar i() {
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }
}
