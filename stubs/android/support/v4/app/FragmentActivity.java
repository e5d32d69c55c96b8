// Stand-in for the Android support library's FragmentActivity, built on the SDK's Activity.
package android.support.v4.app;

public class FragmentActivity extends m {

    public FragmentManager getSupportFragmentManager() {
        return (FragmentManager) d();
    }
}
