/*
 * Dialog click listener that ignores every click, so any effect comes from the dialog itself, for
 * example an AlertDialog closing after a button press.
 */
package com.zenrerel.addtexttovideos;

import android.content.DialogInterface;

class NoOpDialogClickListener
    implements DialogInterface.OnClickListener
{

    NoOpDialogClickListener(MainActivity activity1)
    {
        this.activity = activity1;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final MainActivity activity;
}
