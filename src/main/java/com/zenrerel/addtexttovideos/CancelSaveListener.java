/*
 * Confirm button of SaveVideoFragment's cancel dialog: stops every running process of the shared
 * FFmpeg instance, then removes the fragment through its closeFragment transaction.
 */
package com.zenrerel.addtexttovideos;

import android.content.DialogInterface;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

class CancelSaveListener implements DialogInterface.OnClickListener {
    final SaveVideoFragment fragment;
    final FFmpeg ffmpeg;

    CancelSaveListener(SaveVideoFragment saveVideoFragment, FFmpeg ffmpeg) {
        this.fragment = saveVideoFragment;
        this.ffmpeg = ffmpeg;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        ffmpeg.killRunningProcesses();

        fragment.closeFragment();
    }
}
