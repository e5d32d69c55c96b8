package com.zenrerel.addtexttovideos;

import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the save command's progress, then records its result.
 */
class SaveVideoResponseHandler extends ExecuteBinaryResponseHandler {
    // ffmpeg's progress lines carry "time=HH:MM:SS.cc".
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)\\.(\\d+)");

    final SaveVideoFragment fragment;
    final String[] cmd;

    SaveVideoResponseHandler(SaveVideoFragment fragment, String[] cmd) {
        this.fragment = fragment;
        this.cmd = cmd;
    }

    @Override
    public void onProgress(String line) {
        Matcher m = TIME.matcher(line);
        // A videoTime of zero or less would divide by zero, so then no progress is shown.
        if (m.find() && fragment.videoTime > 0) {
            // "time=00:01:05.50" gives (0·60+1)·60+5 = 65 s, so 65000 + 50·10 = 65500 ms.
            // videoTime has to be in milliseconds too for the result to be a percent.
            long ms = ((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 60
                    + Long.parseLong(m.group(3))) * 1000 + Long.parseLong(m.group(4)) * 10;
            // 100 is kept for the success.
            showProgress((int) Math.min(99, ms * 100 / fragment.videoTime));
        }
    }

    @Override
    public void onSuccess(String output) {
        // The output file is the command's last argument.
        fragment.outputPath = cmd[cmd.length - 1];
        fragment.done = true;
        showProgress(100);
        fragment.new MediaScanner(fragment.context, new File(fragment.outputPath), "video/mp4");
    }

    @Override
    public void onFailure(String output) {
        // Only a toast is shown: done stays false and outputPath keeps its old value.
        Toast.makeText(fragment.context, "Video could not be saved!", Toast.LENGTH_SHORT).show();
    }

    // The bar is looked up only after the command starts, so it may still be missing.
    private void showProgress(int p) {
        if (fragment.progressBar != null) {
            fragment.progressBar.setProgress(p);
            fragment.progressBar.setTitle(p + "%");
        }
    }
}
