/*
 * Dialog button handler whose click cancels the dialog that delivered it, whichever button it is
 * attached to.
 */
package com.zenrerel.addtexttovideos;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final SelectVideoActivity activity;

    CancelDialogListener(SelectVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
