// Stand-in for the Android support library's AppCompatEditText (shrunken name "q"): the SDK's EditText.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class q extends EditText {

    public q(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
