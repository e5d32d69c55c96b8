/*
 * Hierarchy listener for MainActivity's text container. When a CanvasTextView is added or removed,
 * it updates textCount, resizes textRecycler to a share of the screen height, and updates
 * textViews, textItems and the adapter to match. Each added child also gets a
 * DecorateTouchUpListener.
 */
package com.zenrerel.addtexttovideos;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.zenrerel.canvastext.CanvasTextView;
import com.zenrerel.canvastext.DecorView;

class ChildViewChangeListener
    implements ViewGroup.OnHierarchyChangeListener
{

    ChildViewChangeListener(MainActivity activity1)
    {
        this.activity = activity1;
    }

    public void onChildViewAdded(View view, View view1)
    {
        if(view1 instanceof CanvasTextView)
        {
            activity.textCount++;
            int heightPercent;
            // 8% of the screen height per text, up to three texts, then capped at 24%. For
            // example, two texts on a 1920 px screen give 16%, which is 1920 * 16 / 100 = 307 px
            // after integer division.
            if(activity.textCount <= 3)
                heightPercent = activity.textCount * 8;
            else
                heightPercent = 24;
            DisplayMetrics displaymetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            ViewGroup.LayoutParams layoutparams = activity.textRecycler.getLayoutParams();
            layoutparams.height = displaymetrics.heightPixels * heightPercent / 100;
            activity.textViews.add((CanvasTextView)view1);
            // The new item ends at the trim end (the whole clip before the first apply).
            MainActivity.TextItem textitem = activity.new TextItem((CanvasTextView)view1, activity.trimEnd);
            activity.textItems.add(textitem);
            activity.textAdapter.addItem(textitem);
            activity.textAdapter.notifyDataSetChanged();
        }
        ((DecorView)view1).setOnDecorateViewTouchUp(new DecorateTouchUpListener(this));
    }

    public void onChildViewRemoved(View view, View view1)
    {
        if(view1 instanceof CanvasTextView)
        {
            activity.textCount--;
            int heightPercent;
            if(activity.textCount <= 3)
                heightPercent = activity.textCount * 8;
            else
                heightPercent = 24;
            DisplayMetrics displaymetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            ViewGroup.LayoutParams layoutparams = activity.textRecycler.getLayoutParams();
            layoutparams.height = displaymetrics.heightPixels * heightPercent / 100;
            activity.textViews.remove(view1);
            // The item to drop is chosen by activity.findUnselectedItem from the remaining views,
            // not looked up from view1.
            MainActivity.TextItem textitem = activity.findUnselectedItem(activity.textViews);
            activity.textAdapter.removeItem(textitem);
            activity.textItems.remove(textitem);
            activity.textAdapter.notifyDataSetChanged();
        }
    }

    final MainActivity activity;
}
