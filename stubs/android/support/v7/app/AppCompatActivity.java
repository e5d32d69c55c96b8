// Stand-in for the Android support library's AppCompatActivity.
package android.support.v7.app;

public class AppCompatActivity extends m {
}
