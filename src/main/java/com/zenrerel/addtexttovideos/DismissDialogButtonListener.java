/*
 * View click handler that dismisses the Dialog given at construction; the clicked view is ignored,
 * so it can sit on any view.
 */
package com.zenrerel.addtexttovideos;

import android.app.Dialog;
import android.view.View;

class DismissDialogButtonListener implements View.OnClickListener
{
    final SelectVideoActivity activity;
    final Dialog dialog;

    DismissDialogButtonListener(SelectVideoActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
