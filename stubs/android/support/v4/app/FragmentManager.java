// Stand-in for the Android support library's FragmentManager (the long name of "q").
package android.support.v4.app;

public class FragmentManager extends q {

    FragmentManager(android.app.FragmentManager manager) {
        super(manager);
    }

    public k findFragmentByTag(String tag) {
        return (k) manager.findFragmentByTag(tag);
    }

    public FragmentTransaction beginTransaction() {
        return (FragmentTransaction) a();
    }
}
