/*
 * Runs the start screen: a video pick goes through the storage permission check, then a system
 * chooser for any video type, and the picked content uri is turned into a file path for ffmpeg.
 * Loading the ffmpeg binary comes before any command: the load handler gets the probe command "-i
 * path" and the uri, and execFfmpegCommand runs that command with a handler that writes hasAudio
 * back here. The back key asks before leaving, and the other buttons open the album screen or a
 * dialog with two buttons.
 */
package com.zenrerel.addtexttovideos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

/**
 * Start screen: picks a video, probes it with ffmpeg and opens the editor on it.
 */
public class SelectVideoActivity extends BaseActivity {

    /**
     * Request code of the video pick, outside BaseActivity's gallery and camera ranges.
     */
    static final int PICK_VIDEO = 200;

    /**
     * Application context used for the FFmpeg singleton; onCreate sets it, and it must be set
     * before onActivityResult or execFfmpegCommand use it.
     */
    Context appContext;
    /**
     * Set by VideoInfoResponseHandler: whether the probed video has an audio stream.
     */
    boolean hasAudio;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_video;
    }

    @Override
    protected int[] getShowCases() {
        return new int[0];
    }

    @Override
    protected boolean isShowCaseEnabled() {
        return false;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
    }

    public void onSelectVideo(View view) {
        // On false nothing opens here; a grant reported under PICK_VIDEO to
        // onRequestPermissionsResult opens the chooser instead.
        if (ensureStoragePermission(PICK_VIDEO)) {
            pickVideo();
        }
    }

    public void onMyCreation(View view) {
        startActivity(new Intent(this, MyCreation.class));
    }

    public void onMoreApps(View view) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_more_apps);
        dialog.findViewById(R.id.more_apps_developer_button).setOnClickListener(new OpenDeveloperPageListener(this, dialog));
        dialog.findViewById(R.id.more_apps_close_button).setOnClickListener(new DismissDialogListener(this, dialog));
        dialog.show();
    }

    void pickVideo() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        // The chooser's result comes back to onActivityResult under PICK_VIDEO.
        startActivityForResult(Intent.createChooser(intent, "Select Video"), PICK_VIDEO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PICK_VIDEO) {
            // An empty grant array, as from a cancelled request, counts as denied and opens
            // nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickVideo();
            }
        } else {
            // Other request codes go on to BaseActivity's handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent ends here without loading ffmpeg.
        if (requestCode == PICK_VIDEO && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            String path = MainActivity.getPathFromUri(this, uri);
            // The probe runs once ffmpeg has loaded; its handler opens the editor.
            FFmpeg.getInstance(appContext).loadBinary(new ExecuteResponseHandler(this, new String[]{"-i", path}, uri.toString()));
        }
    }

    /**
     * Runs ffmpeg on the picked file; ffmpeg's report on the input tells whether it has audio.
     */
    void execFfmpegCommand(String[] cmd, String path) {
        FFmpeg.getInstance(appContext).execute(cmd, new VideoInfoResponseHandler(this, path));
    }

    @Override
    public void onBackPressed() {
        // Yes and No go to the two listeners; because the dialog is cancelable, a tap outside it
        // or the back key also closes it.
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit)
                .setCancelable(true)
                .setPositiveButton(android.R.string.yes, new ExitAppDialogListener(this))
                .setNegativeButton(android.R.string.no, new CancelDialogListener(this))
                .show();
    }
}
