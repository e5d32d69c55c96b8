/*
 * Handler passed to the FFmpeg binary loader. It keeps the command array and output path until the
 * loader reports finished, then forwards both unchanged to SelectVideoActivity.execFfmpegCommand,
 * so the command never starts before loading ends.
 */
package com.zenrerel.addtexttovideos;

import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

class ExecuteResponseHandler extends LoadBinaryResponseHandler {
    final SelectVideoActivity activity;
    final String[] cmd;
    final String path;

    ExecuteResponseHandler(SelectVideoActivity activity, String[] cmd, String path) {
        this.activity = activity;
        this.cmd = cmd;
        this.path = path;
    }

    @Override
    public void onFinish() {
        // Only onFinish() starts the command. The other callbacks are empty.
        activity.execFfmpegCommand(cmd, path);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onStart() {
    }
}
