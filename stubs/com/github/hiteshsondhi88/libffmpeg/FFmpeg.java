// Stand-in for the FFmpeg Android wrapper: runs the machine's ffmpeg as a
// process and hands its results to the handlers on the main thread.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {

    private static final FFmpeg instance = new FFmpeg();

    /**
     * The command being run; null when none runs or after a kill.
     */
    private volatile Process process;

    public static FFmpeg getInstance(Context context) {
        return instance;
    }

    /**
     * Checks in the background that ffmpeg can be started.
     */
    public void loadBinary(final LoadBinaryResponseHandler handler) {
        post(handler::onStart);
        new Thread(() -> {
            try {
                // A failure only skips onSuccess; the library throws FFmpegNotSupportedException
                // instead.
                if (new ProcessBuilder("ffmpeg", "-version").start().waitFor() == 0) {
                    post(handler::onSuccess);
                }
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
            }
            post(handler::onFinish);
        }).start();
    }

    /**
     * Runs ffmpeg with the arguments of cmd (without the program name); its output (stderr
     * included) goes to the handler line by line, then the result.
     */
    public void execute(String[] cmd, final ExecuteBinaryResponseHandler handler) {
        List<String> args = new ArrayList<String>(Arrays.asList(cmd));
        args.add(0, "ffmpeg");
        post(handler::onStart);
        final Process p;
        try {
            p = new ProcessBuilder(args).redirectErrorStream(true).start();
        } catch (IOException e) {
            finish(handler, false, e.toString());
            return;
        }
        process = p;
        new Thread(() -> {
            StringBuilder output = new StringBuilder();
            boolean ok = false;
            try {
                p.getOutputStream().close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
                for (String line; (line = reader.readLine()) != null; ) {
                    final String l = line;
                    post(() -> handler.onProgress(l));
                    output.append(output.length() > 0 ? "\n" : "").append(line);
                }
                ok = p.waitFor() == 0;
            } catch (IOException | InterruptedException e) {
                output.append(e);
            }
            // A killed command reports nothing more.
            if (process == p) {
                process = null;
                finish(handler, ok, output.toString());
            }
        }).start();
    }

    public boolean isFFmpegCommandRunning() {
        return process != null;
    }

    public void killRunningProcesses() {
        Process p = process;
        process = null;
        if (p != null) {
            p.destroy();
        }
    }

    private static void finish(final ExecuteBinaryResponseHandler handler, final boolean ok, final String output) {
        post(() -> {
            if (ok) {
                handler.onSuccess(output);
            } else {
                handler.onFailure(output);
            }
            handler.onFinish();
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
