/*
 * Hides the given view when run; BaseActivity.hideAnchorAfterDelay posts it 100 ms later.
 * INVISIBLE keeps the view's layout space, so nearby views do not shift.
 */
package com.zenrerel.addtexttovideos;

import android.view.View;

class HideViewRunnable
    implements Runnable
{

    HideViewRunnable(BaseActivity owner1, View view1)
    {
        this.owner = owner1;
        this.view = view1;
    }

    public void run()
    {
        view.setVisibility(View.INVISIBLE);
    }

    final BaseActivity owner;
    final View view;
}
