// Stand-in for the Android support library's fragment transaction (shrunken name "D"), wrapping
// the SDK's android.app.FragmentTransaction.
package android.support.v4.app;

public class D {

    final android.app.FragmentTransaction transaction;

    D(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /**
     * Removes the fragment.
     */
    public D a(k fragment) {
        transaction.remove(fragment);
        return this;
    }

    /**
     * Removes the fragment.
     */
    public D b(k fragment) {
        return a(fragment);
    }

    /**
     * Replaces whatever is in the container with the fragment.
     */
    public D b(int containerId, k fragment, String tag) {
        transaction.replace(containerId, fragment, tag);
        return this;
    }

    /**
     * Commits.
     */
    public int b() {
        return transaction.commit();
    }
}
