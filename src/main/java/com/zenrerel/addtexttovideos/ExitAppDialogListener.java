/*
 * Dialog button handler calling finishAffinity, which finishes SelectVideoActivity and every
 * activity below it in the task with the same affinity.
 */
package com.zenrerel.addtexttovideos;

import android.content.DialogInterface;

class ExitAppDialogListener implements DialogInterface.OnClickListener
{
    final SelectVideoActivity activity;

    ExitAppDialogListener(SelectVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        activity.finishAffinity();
    }
}
