/*
 * Dialog button listener for MainActivity that finishes hostActivity, which BaseActivity sets to
 * the activity itself; the button index is ignored.
 */
package com.zenrerel.addtexttovideos;

import android.content.DialogInterface;

class FinishOnClickListener
    implements DialogInterface.OnClickListener
{

    FinishOnClickListener(MainActivity activity1)
    {
        this.activity = activity1;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Finishes the host activity.
        activity.hostActivity.finish();
    }

    final MainActivity activity;
}
