// Stand-in for the FFmpeg Android wrapper's execute handler (shrunken name "d").
package com.github.hiteshsondhi88.libffmpeg;

public class d {

    /**
     * The command starts.
     */
    public void i() {
    }

    /**
     * One line of ffmpeg's output.
     */
    public void b(String line) {
    }

    /**
     * ffmpeg exited with 0; output is all its lines.
     */
    public void a(String output) {
    }

    /**
     * ffmpeg failed; output is all its lines.
     */
    public void c(String output) {
    }

    /**
     * The command is over, whatever its result.
     */
    public void a() {
    }
}
