/*
 * Robolectric checks of how the view group in this package measures and lays out: one test with a
 * single 300x50 child inside a 320x100 AT_MOST space, and one with no child, before and after an
 * ad size is set.
 */
package com.google.android.gms.ads.f;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.e_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdViewLayoutTest {

    @Test
    public void measuresToItsFirstChildAndCentresIt() {
        // Each test builds its own view on the Robolectric application context, so no state
        // carries between the two tests.
        b_2 adView = new b_2(RuntimeEnvironment.getApplication());
        View child = new View(RuntimeEnvironment.getApplication());
        child.setLayoutParams(new ViewGroup.LayoutParams(300, 50));
        adView.addView(child);

        // Both specs are AT_MOST, so a measured size below the 320x100 limit shows the size that
        // was asked for rather than the space that was offered.
        adView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        assertEquals(300, adView.getMeasuredWidth());
        assertEquals(50, adView.getMeasuredHeight());

        adView.layout(0, 0, 320, 100);
        // The expected offsets centre the child: left is (320 - 300) / 2 = 10, top is (100 - 50) /
        // 2 = 25, and right is 10 + 300 = 310.
        assertEquals(10, child.getLeft());
        assertEquals(25, child.getTop());
        assertEquals(310, child.getRight());
    }

    @Test
    public void withoutAChildItTakesItsAdSizeOrNone() {
        b_2 adView = new b_2(RuntimeEnvironment.getApplication());
        adView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        // With no child and no size set, the expected measure is 0x0 even though up to 320x100 is
        // allowed.
        assertEquals(0, adView.getMeasuredWidth());
        assertEquals(0, adView.getMeasuredHeight());

        // After setAdSize, the same AT_MOST specs are expected to yield exactly 300x50, the size
        // that was set.
        adView.setAdSize(new e_2(300, 50));
        adView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        assertEquals(300, adView.getMeasuredWidth());
        assertEquals(50, adView.getMeasuredHeight());
    }
}
