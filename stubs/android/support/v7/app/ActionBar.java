// Stand-in for the Android support library's ActionBar, wrapping the SDK's android.app.ActionBar.
package android.support.v7.app;

public class ActionBar {

    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /**
     * Sets the title.
     */
    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    /**
     * Shows home as an "up" button.
     */
    public void d(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /**
     * Shows the home button.
     */
    public void e(boolean showHome) {
        bar.setDisplayShowHomeEnabled(showHome);
    }
}
