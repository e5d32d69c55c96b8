// Stand-in for the Android support library's LinearLayoutManager: it only carries the orientation
// the RecyclerView stand-in lays its rows out in.
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager {

    int orientation = LinearLayout.VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    /**
     * Sets the orientation (0 horizontal, 1 vertical).
     */
    public void k(int orientation) {
        this.orientation = orientation;
    }
}
