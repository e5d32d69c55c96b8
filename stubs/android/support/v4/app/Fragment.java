// Stand-in for the Android support library's Fragment: the SDK's android.app.Fragment, whose
// lifecycle and accessors carry the same names.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
