// Stand-in for the FFmpeg Android wrapper's execute handler.
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler {

    public void onStart() {
    }

    /**
     * One line of ffmpeg's output.
     */
    public void onProgress(String line) {
    }

    /**
     * ffmpeg exited with 0; output is all its lines.
     */
    public void onSuccess(String output) {
    }

    /**
     * ffmpeg failed; output is all its lines.
     */
    public void onFailure(String output) {
    }

    /**
     * The command is over, whatever its result.
     */
    public void onFinish() {
    }
}
