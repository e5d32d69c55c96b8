package com.zenrerel.addtexttovideos;

import android.content.DialogInterface;

/**
 * No handler on the cancel-save dialog: the save goes on.
 */
class CancelSaveNegativeListener implements DialogInterface.OnClickListener {

    /**
     * The fragment is not kept. A click only closes the dialog and leaves the save running.
     */
    CancelSaveNegativeListener(SaveVideoFragment saveVideoFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // Only the dialog closes; ffmpeg keeps running.
        dialog.dismiss();
    }
}
