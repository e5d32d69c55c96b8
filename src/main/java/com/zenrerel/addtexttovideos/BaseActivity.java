/*
 * Serves as the base for the app's full-screen activities. onCreate applies the window flags,
 * inflates the subclass layout and, when enabled, advances a counter stored in preferences. It
 * also runs the storage-permission flow behind gallery and camera picks. Each request code passed
 * to ensureStoragePermission comes back in onRequestPermissionsResult, which sorts it into a range
 * and re-runs the matching action once the permission is granted. onBackPressed can require a
 * second press within two seconds before the activity finishes.
 */
package com.zenrerel.addtexttovideos;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;

public abstract class BaseActivity extends android.support.v7.app.AppCompatActivity {

    public Activity activity;
    public Context context;
    boolean backPressPending;
    Handler handler;
    private Handler backPressHandler;
    boolean started;
    /**
     * Clears backPressPending when it runs, which ends the two-second window for a confirming
     * second back press.
     */
    private final Runnable resetBackPressRunnable = new ResetBackPressRunnable(this);


    public BaseActivity() {
        activity = this;
        context = this;
        backPressPending = false;
        handler = new Handler();
        started = false;
        // The permission checks and requests below pass hostActivity, so it must hold the activity
        // before any of them run.
        hostActivity = this;
    }

    private void setupViews() {
    }

    public boolean shouldConfirmExit() {
        return false;
    }

    private void onStartHook() {
    }

    private void releaseResources() {
    }

    /**
     * Maps the flags to a request code: gallery only gives 114, camera only gives 115, both give
     * 116 and neither gives 112. The capture flag is not read. The anchor view is hidden 100 ms
     * later and is shown again in onRequestPermissionsResult if the permission is denied.
     */
    public void requestWriteStorage(boolean gallery, boolean camera, boolean capture) {
        hideAnchorAfterDelay();
        int permissionRequest;
        if (gallery && !camera) {
            permissionRequest = 114;
        } else if (!gallery && camera) {
            permissionRequest = 115;
        } else if (gallery && camera) {
            permissionRequest = 116;
        } else {
            permissionRequest = 112;
        }
        // Only asks for the permission; nothing further happens here once it is granted
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !ensureStoragePermission(permissionRequest)) ;
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it shows the rationale
     * dialog or the system prompt under the given code and returns false, and the answer arrives
     * later in onRequestPermissionsResult.
     */
    public boolean ensureStoragePermission(int permissionRequest) {
        if (android.support.v4.content.ContextCompat.checkSelfPermission(hostActivity, "android.permission.WRITE_EXTERNAL_STORAGE")
                == PackageManager.PERMISSION_GRANTED)
            return true;
        if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(hostActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            showPermissionRationale(permissionRequest);
            return false;
        } else {
            android.support.v4.app.ActivityCompat.requestPermissions(hostActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}
                    , permissionRequest);
            return false;
        }
    }

    /**
     * The dialog cannot be cancelled, so the user has to press yes, which asks for the permission
     * again under the same request code.
     */
    public void showPermissionRationale(int requestCode) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(R.string.permission_education_title);
        builder.setMessage(R.string.permission_education_message);
        builder.setPositiveButton(android.R.string.yes, new PermissionRequestListener(this, requestCode));
        builder.show();
    }

    /**
     * Gallery codes are 100 to 199. The combined codes 112 to 116 also fall in this range, so
     * onRequestPermissionsResult tests them first.
     */
    boolean isGalleryRequest(int requestCode) {
        return requestCode < 200 && requestCode >= 100;
    }

    /**
     * Camera codes are 50 to 99.
     */
    boolean isCameraRequest(int requestCode) {
        return requestCode < 100 && requestCode >= 50;
    }

    /**
     * The request code doubles as the permission code. When a code from 100 to 199 is granted,
     * onRequestPermissionsResult calls this method again, and the picker then opens.
     */
    public void pickImageFromGallery(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !ensureStoragePermission(requestCode))
            return;
        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction("android.intent.action.GET_CONTENT");
        try {
            startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, getString(R.string.save_image_lib_no_gallery), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any exception in this block, including one from building the output Uri, is shown as the
     * no-camera toast.
     */
    public void captureImageFromCamera(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !ensureStoragePermission(requestCode))
            return;
        try {
            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri outputFileUri = buildPhotoUri(false);
            cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, outputFileUri);
            startActivityForResult(cameraIntent, requestCode);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getString(R.string.photo_activity_no_camera), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Always points at pic.jpg in the external storage root, so each capture overwrites the last
     * one. On Android N and later, a false argument gives a FileProvider Uri whose authority is
     * the package name plus ".provider".
     */
    private Uri buildPhotoUri(boolean b)
    {
        File target = new File(Environment.getExternalStorageDirectory(), "pic.jpg");
        Uri outputFileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (b) {
                outputFileUri = Uri.fromFile(target);
            } else {
                outputFileUri = FileProvider.getUriForFile(context, context
                        .getApplicationContext().getPackageName() + ".provider", target);
            }
        } else {
            outputFileUri = Uri.fromFile(target);
        }
        return outputFileUri;
    }

    protected abstract int getLayoutResId();

    protected View getAnchorView() {
        return null;
    }

    protected abstract int[] getShowCases();

    @Override
    public void onBackPressed() {
        // With confirmation on, the first press shows a toast and sets the flag for 2000 ms. For
        // example, a second press at 1500 ms finishes the activity, while one at 2500 ms starts
        // the cycle again.
        if (!shouldConfirmExit() || backPressPending) {
            finish();
        } else {
            backPressPending = true;
            Toast.makeText(this, R.string.save_image_lib_press_back, Toast.LENGTH_SHORT).show();
            backPressHandler = new Handler();
            backPressHandler.postDelayed(resetBackPressRunnable, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        if (isShowCaseEnabled()) {
            SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
            int counter = p.getInt("colmir_show_case_index", 0);

            // getShowCases must return at least one entry here, because a modulo by zero length
            // would throw.
            int showCaseIndex = counter % getShowCases().length;

            SharedPreferences.Editor editor = p.edit();

            // The counter grows by one on each creation, and commit writes it synchronously before
            // the views are set up.
            editor.putInt("colmir_show_case_index", counter + 1);

            editor.commit();
        }

        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The combined codes are decoded back into flags; for example, 116 gives gallery and
        // camera both true. If granted, requestWriteStorage runs again and now finds the
        // permission in place. If denied, the hidden anchor view is restored.
        if (requestCode == 112 || requestCode == 114 || requestCode == 115 || requestCode == 116) {
            boolean gallery = requestCode == 114 || requestCode == 116;
            boolean camera = requestCode == 115 || requestCode == 116;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestWriteStorage(gallery, camera, false);
            } else {
                showAnchorView();
            }
        } else if (isGalleryRequest(requestCode)) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImageFromGallery(requestCode);
            }
        } else if (isCameraRequest(requestCode) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            captureImageFromCamera(requestCode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        onStartHook();
        started = false;
    }

    @Override
    public void onStop() {
        releaseResources();
        super.onStop();
    }

    /**
     * Hides the anchor 100 ms later through HideViewRunnable, creating the handler again if it is
     * missing.
     */
    void hideAnchorAfterDelay() {
        View anchorView = getAnchorView();
        if (anchorView != null) {
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(new HideViewRunnable(this, anchorView), 100);
        }
    }

    protected abstract boolean isShowCaseEnabled();

    void showAnchorView() {
        View anchorView = getAnchorView();
        if (anchorView != null) {
            anchorView.setVisibility(View.VISIBLE);
        }
    }

    Activity hostActivity;
}
