// Stand-in for the FFmpeg Android wrapper's load handler (shrunken name "m").
package com.github.hiteshsondhi88.libffmpeg;

public class m {

    /**
     * Loading starts.
     */
    public void b() {
    }

    /**
     * An ffmpeg can be run.
     */
    public void onSuccess() {
    }

    /**
     * Loading is over, whatever its result.
     */
    public void a() {
    }
}
