// Stand-in for the Android support library's fragment manager (shrunken name "q"), wrapping the
// SDK's android.app.FragmentManager.
package android.support.v4.app;

public class q {

    final android.app.FragmentManager manager;

    q(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /**
     * Begins a transaction.
     */
    public D a() {
        return new FragmentTransaction(manager.beginTransaction());
    }
}
