/*
 * One-shot layout listener that stores headerLayout's measured height in headerHeight. Layout
 * passes where the height is still zero are skipped and the listener stays registered. The first
 * positive height is stored, and the listener then removes itself.
 */
package com.zenrerel.addtexttovideos;

import android.view.ViewTreeObserver;

class HeightMeasureListener
    implements ViewTreeObserver.OnGlobalLayoutListener
{

    HeightMeasureListener(MainActivity activity1)
    {
        this.activity = activity1;
    }

    public void onGlobalLayout()
    {
        int height = activity.headerLayout.getMeasuredHeight();
        if(height > 0)
        {
            ViewTreeObserver viewtreeobserver = activity.headerLayout.getViewTreeObserver();
            viewtreeobserver.removeGlobalOnLayoutListener(this);
            activity.headerHeight = height;
        }
    }

    final MainActivity activity;
}
