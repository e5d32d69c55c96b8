// Stand-in for the Android support library's FragmentTransaction (the long name of "D").
package android.support.v4.app;

public class FragmentTransaction extends D {

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        super(transaction);
    }

    /**
     * The animations are property animators (res/anim), as the SDK's transaction wants.
     */
    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        return this;
    }

    /**
     * Adds the fragment to the container.
     */
    public FragmentTransaction a(int containerId, k fragment, String tag) {
        transaction.add(containerId, fragment, tag);
        return this;
    }

    /**
     * Shows a hidden fragment.
     */
    public FragmentTransaction c(k fragment) {
        transaction.show(fragment);
        return this;
    }
}
