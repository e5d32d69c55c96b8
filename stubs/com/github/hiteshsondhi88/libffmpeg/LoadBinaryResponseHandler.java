// Stand-in for the FFmpeg Android wrapper's load handler.
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler {

    public void onStart() {
    }

    /**
     * An ffmpeg can be run.
     */
    public void onSuccess() {
    }

    /**
     * Loading is over, whatever its result.
     */
    public void onFinish() {
    }
}
