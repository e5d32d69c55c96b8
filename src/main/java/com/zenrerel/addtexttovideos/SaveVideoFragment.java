/*
 * Fragment that runs one FFmpeg command to save a video and shows its progress. onCreateView reads
 * the arguments: a '$'-separated command split into an argument array, the source path and a time
 * value. onActivityCreated creates the output folder if needed, asks FFmpeg to load its binary and
 * starts the command with a SaveVideoResponseHandler. On back press, a running command brings up a
 * confirmation whose yes button kills FFmpeg and removes the fragment; otherwise the fragment is
 * removed at once. MediaScanner connects to the system media scanner and scans a single file.
 */
package com.zenrerel.addtexttovideos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.zenrerel.addtexttovideos.util.CircularProgressBar;

import java.io.File;

public class SaveVideoFragment extends Fragment {
    View rootView;
    Context context;
    /**
     * Starts false and is reported through isDone().
     */
    boolean done = false;
    Activity activity;
    String outputPath;
    CircularProgressBar progressBar;
    String videoPath;
    AlertDialog cancelDialog;
    /**
     * Taken from the "time" int argument, 0 when absent.
     */
    long videoTime;

    String[] cmd;
    int mode;

    private void showCancelDialog(FFmpeg ffmpeg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Yes goes to CancelSaveListener, which kills FFmpeg and closes this fragment; cancel goes
        // to CancelSaveNegativeListener.
        builder.setMessage("Are you sure you want to cancel saving video?").setCancelable(true).setPositiveButton(getString(android.R.string.yes), new CancelSaveListener(this, ffmpeg)).setNegativeButton(getString(android.R.string.cancel), new CancelSaveNegativeListener(this));

        cancelDialog = builder.create();
        cancelDialog.show();
    }

    private void runCommand(final String[] pcmd) {
        Log.e("cmd", "===>>" + pcmd);
        try {

            // Any exception thrown by execute is printed and sent to a fresh handler's onFailure,
            // so a launch error reaches the same failure path as a failed run.
            FFmpeg.getInstance(context).execute(pcmd, new SaveVideoResponseHandler(this, pcmd));
        } catch (Exception e) {

            e.printStackTrace();
            new SaveVideoResponseHandler(this, pcmd).onFailure(e.toString());
        }
    }

    private void loadFfmpeg() {
        try {

            // The plain handler takes no action on the load result, and a thrown exception is only
            // printed.
            FFmpeg.getInstance(context).loadBinary(new LoadBinaryResponseHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void closeFragment() {
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The command string is split with the regex "\\$" because an unescaped $ means end of
        // input; "-i$in.mp4$out.mp4" becomes ["-i", "in.mp4", "out.mp4"], so no single argument
        // can contain a $.
        String cmdData = bundle.getString("cmd");
        cmd = cmdData.split("\\$");
        videoPath = bundle.getString("path");
        videoTime = bundle.getInt("time", 0);
        return inflater.inflate(R.layout.activity_save_video_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // runCommand, loadFfmpeg and handleBackPress all pass this application context to
        // FFmpeg.getInstance.
        context = getActivity().getApplicationContext();
        rootView = getView();

        File dir = new File(Environment.getExternalStorageDirectory() + "/Add Text To Videos");
        // mkdir creates only the last folder level, the external storage root being the parent.
        if (!dir.exists()) {
            dir.mkdir();
        }
        // The binary load is requested before the command, so the executable is in place when
        // execute runs.
        loadFfmpeg();
        runCommand(cmd);
        progressBar = (CircularProgressBar) rootView.findViewById(R.id.circularprogressbar1);
        // The bar is reset to 0 with a "0%" title each time the fragment's activity is created.
        progressBar.setProgress(0);
        progressBar.setTitle("0%");

    }

    public String getOutputPath() {
        return outputPath;
    }

    public boolean isDone() {
        return done;
    }

    public void handleBackPress() {
        FFmpeg ffmpeg = FFmpeg.getInstance(context);
        // A running command needs confirmation because closing the fragment alone would not stop
        // FFmpeg.
        if (ffmpeg.isFFmpegCommandRunning())
            showCancelDialog(ffmpeg);
        else
            closeFragment();
    }

    /**
     * The constructor opens the connection; scanning waits for onMediaScannerConnected, and the
     * connection closes after the one scan.
     */
    final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        private MediaScannerConnection scanner;
        private String filePath;
        private String mimeType;


        public MediaScanner(Context context, File file, String mimeType) {
            filePath = file.getAbsolutePath();
            scanner = new MediaScannerConnection(context, this);
            // connect() returns at once; scanFile is called later from onMediaScannerConnected,
            // not here.
            scanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            scanner.scanFile(filePath, mimeType);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Each instance scans a single file and then releases its connection.
            scanner.disconnect();
        }
    }


}
