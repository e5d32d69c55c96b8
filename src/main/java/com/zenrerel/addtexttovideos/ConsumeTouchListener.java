/*
 * Touch listener that returns true for every event, so the view it is set on takes every touch and
 * its own onTouchEvent is skipped.
 */
package com.zenrerel.addtexttovideos;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener
    implements View.OnTouchListener
{

    ConsumeTouchListener(MainActivity activity1)
    {
        this.activity = activity1;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return true;
    }

    final MainActivity activity;
}
