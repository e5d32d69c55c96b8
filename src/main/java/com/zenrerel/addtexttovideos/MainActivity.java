/*
 * Hosts the video editor screen. It loads the video named by the launch intent, previews it in a
 * square VideoSurfaceView with a seek bar and a trim range, and lets the user place texts and
 * choose a normal, blurred or cropped layout. Edits are staged: Cancel resets renderState and
 * Apply copies the live values into it, both through switchEditMode. saveVideo reads that
 * snapshot, writes each text to a PNG, and builds an ffmpeg command that chains one overlay filter
 * per text. The command goes to a SaveVideoFragment, and once that fragment reports it is done,
 * the share buttons in myClickHandler send its output file to other apps.
 */
package com.zenrerel.addtexttovideos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.zenrerel.addtexttovideos.music.AudioTrack;
import com.zenrerel.addtexttovideos.util.RangeSeekBar;
import com.zenrerel.canvastext.CanvasTextView;
import com.zenrerel.canvastext.FontFiles;
import com.zenrerel.sticker.StickerView;
import com.zenrerel.twitter.FollowUsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * The fields below are shared by all the handlers. trimStart, trimEnd and seekPosition are
 * milliseconds in the source video. textItems holds the texts being edited now, and renderState
 * holds the last applied snapshot that saveVideo renders.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends FragmentActivity {

    MediaPlayer player;
    /**
     * End of the current trim window in ms. onCreate sets it to the full duration, and
     * setTrimRange and switchEditMode update it.
     */
    int trimEnd;
    /**
     * Position in ms that the player seeks to when a seek is requested. setTrimRange resets it to
     * trimStart.
     */
    int seekPosition;
    int trimLength;
    /**
     * Start of the current trim window in ms. It starts at 0, so a fresh edit covers the whole
     * clip.
     */
    int trimStart = 0;
    /**
     * Comes from the "containsAudio" intent extra and defaults to true. saveVideo reads it to
     * decide whether the filter graph may refer to [0:a].
     */
    boolean containsAudio;
    Uri videoUri;
    boolean reachedEnd = false;
    SeekBar seekBar;
    Handler uiHandler = new Handler();
    Runnable progressTask;
    /**
     * When true, setTrimRange and seekToPosition do not pause a playing player. switchEditMode
     * sets it around its own reset so playback is not interrupted.
     */
    boolean isSeeking = false;
    int textCount = 0;

    AlertDialog alertDialog;

    RecyclerView textRecycler;
    TextItemAdapter textAdapter;

    ArrayList<StickerItem> stickerItems;
    FontFiles textManager;
    ArrayList<TextItem> textItems;

    Context appContext;
    /**
     * Full physical display size in pixels, read in onCreate. Text bitmaps are drawn at this size,
     * so overlay scaling in saveVideo divides by these values.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Side of the square preview: the smaller of screenWidth and screenHeight. For a 1080x1920
     * screen it is 1080.
     */
    int squareSize;
    int textColor;
    int unselectedColor;
    int pressedColor;
    int normalColor;
    /**
     * Side of the square output in pixels. It is read by saveVideo and set elsewhere, presumably
     * from the quality dialog.
     */
    int outputWidth;
    /**
     * Height of the header above the preview square. saveVideo uses it to shift text overlays up
     * so they line up with the video.
     */
    int headerHeight;

    Button cancelButton;
    Button applyButton;
    Button normalButton;
    Button blurButton;
    Button cropButton;

    Dialog saveDialog;
    FrameLayout stickerContainer;
    /**
     * Id of the container that FontFiles receives when it adds or restores texts.
     */
    int stickerContainerId = R.id.sticker_grid_fragment_container;

    VideoSurfaceView editor;
    FrameLayout editorFrame;

    ImageView playButton;
    TextView totalLabel;
    LinearLayout displayTypeMenu;
    LinearLayout rangeContainer;
    RangeSeekBar<Integer> rangeSeekBar;
    ViewFlipper viewFlipper;

    RelativeLayout headerLayout;
    ArrayList<CanvasTextView> textViews;
    ArrayList<StickerView> stickerViews;

    View.OnTouchListener dragListener;
    String videoPath;

    /**
     * Snapshot of the last applied edit. Apply and Cancel write into it through switchEditMode,
     * and saveVideo renders only from it.
     */
    RenderState renderState = new RenderState();
    SaveVideoFragment saveFragment;

    /**
     * Records which footer button started the mode switch: 1 for Cancel and 2 for Apply. The value
     * is kept so that switchEditMode can still act on it after an interstitial ad is shown instead
     * of switching at once.
     */
    int pendingMode = 0;
    int currentPosition;
    int selectedIndex;
    FragmentActivity hostActivity;

    private com.facebook.ads.InterstitialAd interstitialAd;
    String interstitialId;
    String bannerId;
    LinearLayout adContainer;
    SharedPreferences prefs;

    private com.facebook.ads.AdView bannerAd;

    /**
     * A sticker on screen with its display window in ms.
     */
    class StickerItem {
        StickerView view;
        int startTime;
        int endTime;
    }

    /**
     * A text on screen with its display window in ms, in source-video time. It starts at 0 and
     * runs to the end time passed in. outputPath is filled by saveVideo with the PNG rendered for
     * it.
     */
    class TextItem {
        CanvasTextView view;
        int startTime = 0;
        int endTime;
        String outputPath;

        TextItem(CanvasTextView view, int endTime) {
            this.view = view;
            this.endTime = endTime;
        }
    }

    /**
     * One text overlay as ffmpeg sees it. Its window is shifted into output time, and outputPath
     * is the PNG input file.
     */
    private class Clip {
        String outputPath;
        int startTime;
        int endTime;

        Clip() {
        }
    }

    /**
     * Builds the whole editor. It sets up the window, storage folder, ads, screen size, preview
     * and controls, then starts the progress task. Many later steps depend on editor, because it
     * supplies the duration, the player and the sprite sizes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both must be set before setContentView, or requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        appContext = getApplicationContext();

        // Output PNGs and the final mp4 are written under this folder. Only one directory level is
        // created, which is enough because it sits directly under external storage.
        String folder = Environment.getExternalStorageDirectory() + "/Add Text To Videos";
        File folderFile = new File(folder);
        if (!folderFile.exists()) {
            folderFile.mkdir();
        }

        // Both ad ids are stored encrypted. decryptPref returns null when a value is missing or
        // cannot be decrypted, and that null turns off the matching ad.
        prefs = getSharedPreferences("myprefadmob", Context.MODE_PRIVATE);
        String bannerEncrypted = prefs.getString("banner", null);
        bannerId = decryptPref(bannerEncrypted);
        String interstitialEncrypted = prefs.getString("key", null);
        interstitialId = decryptPref(interstitialEncrypted);

        adContainer = (LinearLayout) findViewById(R.id.adView);
        // When there is no banner id, the ad container is removed from the layout so it takes no
        // space.
        if (bannerId != null) {
            loadBannerAd();
        } else {
            adContainer.setVisibility(View.GONE);
        }

        if (interstitialId != null) {
            loadInterstitialAd();
        }

        hostActivity = this;

        Intent incomingIntent = getIntent();
        // The "uri" extra is required: Uri.parse throws a NullPointerException if it is absent.
        videoPath = incomingIntent.getStringExtra("uri");
        containsAudio = incomingIntent.getBooleanExtra("containsAudio", true);
        videoUri = Uri.parse(videoPath);

        Display display = getWindowManager().getDefaultDisplay();

        // From API 17 getRealMetrics gives the full display, including system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        } else {
            // Before API 17, the hidden getRawWidth and getRawHeight methods are called by
            // reflection on API 14 and later. If the call fails, or the API is older, the size
            // falls back to getWidth and getHeight, which leave out the system bars.
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                try {
                    Method raw = Display.class.getMethod("getRawHeight");
                    Method rawW = Display.class.getMethod("getRawWidth");
                    screenWidth = (Integer) rawW.invoke(display);
                    screenHeight = (Integer) raw.invoke(display);
                } catch (Exception e) {
                    screenWidth = display.getWidth();
                    screenHeight = display.getHeight();
                }
            } else {
                screenWidth = display.getWidth();
                screenHeight = display.getHeight();
            }
        }

        // The preview is a square that fits the short side. On a 1920x1080 landscape screen
        // squareSize is 1080.
        if (screenWidth <= screenHeight) {
            squareSize = screenWidth;
        } else {
            squareSize = screenHeight;
        }

        // The editor is created before anything that reads the duration, the player or the sprite
        // sizes.
        editor = new VideoSurfaceView(appContext, squareSize, videoUri, 0);
        headerLayout = (RelativeLayout) findViewById(R.id.square_header);
        ViewTreeObserver vto = headerLayout.getViewTreeObserver();
        // Registers a global layout listener on the header, which fires once the header has been
        // measured.
        vto.addOnGlobalLayoutListener(new HeightMeasureListener(this));

        editorFrame = (FrameLayout) findViewById(R.id.activity_main_frame_layout);

        displayTypeMenu = (LinearLayout) findViewById(R.id.activity_main_display_type_menu);
        seekBar = (SeekBar) findViewById(R.id.activity_main_seekbar);
        seekBar.getProgressDrawable().setColorFilter(Color.rgb(241, 197, 46), PorterDuff.Mode.SRC_IN);
        // The seek bar starts out spanning the whole clip. setTrimRange later narrows it to the
        // trim length.
        seekBar.setMax((int) editor.getDuration());
        // Puts a ConsumeTouchListener on the seek bar, built with this activity.
        seekBar.setOnTouchListener(new ConsumeTouchListener(this));

        viewFlipper = (ViewFlipper) findViewById(R.id.activity_main_view_flipper);
        viewFlipper.bringToFront();

        playButton = (ImageView) findViewById(R.id.activity_main_imageview_play);
        playButton.setOnClickListener(new PlayPauseClickListener(this));

        dragListener = new DragTouchListener(this);
        editor.setOnTouchListener(dragListener);
        // Below the play button, which shares the frame.
        editorFrame.addView(editor, 0);

        // The range bar covers 0 to the duration in ms, and TotalTimeUpdater reacts to changes in
        // the selection.
        rangeSeekBar = new RangeSeekBar<>(this);
        rangeSeekBar.setRangeValues(0, (int) editor.getDuration());
        rangeSeekBar.setSelectedMinValue(0);
        rangeSeekBar.setOnRangeSeekBarChangeListener(new TotalTimeUpdater(this));

        player = editor.getPlayer();
        // trimEnd must be set before totalLabel and textAdapter, because both use it as the full
        // length.
        trimEnd = editor.getDuration();

        totalLabel = (TextView) findViewById(R.id.activity_main_seekbar_label);
        // Formats trimEnd as hours, minutes and seconds, each part being what is left after the
        // larger units are removed. For 3725000 ms: hours 1, minutes 62 - 60 = 2, seconds 3725 -
        // 3720 = 5, so the label reads "TOTAL=01:02:05".
        totalLabel.setText("TOTAL=" + String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(trimEnd),
                TimeUnit.MILLISECONDS.toMinutes(trimEnd) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(trimEnd)),
                TimeUnit.MILLISECONDS.toSeconds(trimEnd) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(trimEnd))));

        player.setOnCompletionListener(new PlaybackCompletionListener(this));
        stickerViews = new ArrayList<>();
        stickerItems = new ArrayList<>();

        // The adapter gets the full duration, which it can use as the default end time for new
        // texts.
        textAdapter = new TextItemAdapter(appContext, this, trimEnd);
        textViews = new ArrayList<>();
        textItems = new ArrayList<>();

        rangeContainer = (LinearLayout) findViewById(R.id.activity_main_display_type_seekbar_placeholder);
        // The range bar is added in code. switchEditMode later removes it from this container.
        rangeContainer.addView(rangeSeekBar);

        textColor = getResources().getColor(R.color.view_flipper_text_color);
        unselectedColor = getResources().getColor(R.color.view_flipper_bg_color);
        pressedColor = getResources().getColor(R.color.square_footer_button_color_pressed);
        normalColor = getResources().getColor(R.color.square_footer_button_color_normal);

        LinearLayoutManager stickerLayoutManager = new LinearLayoutManager(appContext);
        stickerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager textLayoutManager = new LinearLayoutManager(appContext);
        textLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        stickerContainer = (FrameLayout) findViewById(R.id.sticker_view_container);
        stickerContainer.bringToFront();
        headerLayout.bringToFront();
        // Watches children being added to or removed from the sticker container.
        stickerContainer.setOnHierarchyChangeListener(new ChildViewChangeListener(this));
        findViewById(stickerContainerId).bringToFront();

        textManager = new FontFiles();
        // textManager has just been assigned, so only savedInstanceState decides whether texts are
        // restored.
        if (savedInstanceState != null && textManager != null) {
            textManager.restoreTexts(hostActivity, stickerContainer, stickerContainerId);
        }

        textRecycler = (RecyclerView) findViewById(R.id.recycler_text);
        textRecycler.setLayoutManager(new LinearLayoutManager(this));
        textRecycler.setAdapter(textAdapter);

        // The quality dialog is built once and reused. One ResolutionDialogListener handles both
        // of its buttons and is given all three radio buttons.
        saveDialog = new Dialog(hostActivity, R.style.cust_dialog);
        saveDialog.setContentView(R.layout.save_dialog);
        saveDialog.setTitle("Quality");
        saveDialog.setCanceledOnTouchOutside(true);

        RadioButton quality1 = (RadioButton) saveDialog.findViewById(R.id.save_dialog_radio1);
        RadioButton quality2 = (RadioButton) saveDialog.findViewById(R.id.save_dialog_radio2);
        RadioButton quality3 = (RadioButton) saveDialog.findViewById(R.id.save_dialog_radio3);
        TextView okBtn = (TextView) saveDialog.findViewById(R.id.dialog_apply);
        TextView cancelBtn = (TextView) saveDialog.findViewById(R.id.dialog_cancel);

        ResolutionDialogListener dialogListener = new ResolutionDialogListener(this, quality1, quality2, quality3);
        okBtn.setOnClickListener(dialogListener);
        cancelBtn.setOnClickListener(dialogListener);

        cancelButton = (Button) findViewById(R.id.activity_main_button_cancel);
        cropButton = (Button) findViewById(R.id.activity_main_render_crop);
        applyButton = (Button) findViewById(R.id.activity_main_button_apply);
        normalButton = (Button) findViewById(R.id.activity_main_render_normal);

        // If the video sprite is wider than it is tall, the normal button gets a different icon.
        // The blur button gets the same treatment below.
        if (Math.abs(editor.getVideoSprite().getWidth()) > Math.abs(editor.getVideoSprite().getHeight())) {
            normalButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.original), null, null);
        }

        blurButton = (Button) findViewById(R.id.activity_main_render_blur);
        // The blur button is highlighted at start, matching RenderState's default render mode,
        // BLUR.
        int blurColor = getResources().getColor(R.color.square_footer_button_color_pressed);
        blurButton.setBackgroundColor(blurColor);

        if (Math.abs(editor.getVideoSprite().getWidth()) > Math.abs(editor.getVideoSprite().getHeight())) {
            blurButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.blur), null, null);
        }

        progressTask = new PlaybackProgressRunnable(this);
        // Runs the progress task once on the UI thread. onResume runs it again each time the
        // screen comes back.
        runOnUiThread(progressTask);
    }

    /**
     * Builds the key from SignatureHasher and decrypts with AesDecryptor. Any exception, including
     * one caused by a null input, is printed and null is returned, so callers treat failure and
     * absence the same way.
     */
    private String decryptPref(String encrypted) {
        String result = null;
        try {
            String signatureHash = new SignatureHasher(this).getSignatureHash();
            result = AesDecryptor.decrypt(signatureHash, encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (textManager == null) {
            textManager = new FontFiles();
        }

        if (stickerContainer == null) {
            stickerContainer = (FrameLayout) findViewById(R.id.sticker_view_container);
            stickerContainer.bringToFront();
            if (headerLayout == null) {
                headerLayout = (RelativeLayout) findViewById(R.id.square_header);
            }
            headerLayout.bringToFront();
            if (viewFlipper == null) {
                viewFlipper = (ViewFlipper) findViewById(R.id.activity_main_view_flipper);
            }
            if (viewFlipper != null) {
                viewFlipper.bringToFront();
            }
        }

        if (textManager != null) {
            textManager.restoreState(hostActivity, savedInstanceState, stickerContainer, stickerContainerId, null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (textManager == null) {
            textManager = new FontFiles();
        }
        textManager.saveState(outState, stickerContainer, null);
        super.onSaveInstanceState(outState);
    }

    /**
     * Queries one row's "_data" column, which holds the file path, and returns it from the first
     * row. If the cursor is null or has no rows it returns null. getColumnIndexOrThrow throws if
     * the provider has no such column, and the finally block closes the cursor on every path.
     */
    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String columnName = "_data";
        String[] projection = new String[]{columnName};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(columnName);
                String result = cursor.getString(index);
                return result;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Checks the authority of documents from the external storage provider.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * Checks the authority of documents from the downloads provider.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Checks the authority of documents from the media provider.
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * This resolves a content or document Uri to a filesystem path, because the path is passed to
     * ffmpeg as "-i". It returns null for unknown media types and unrecognised schemes. A document
     * id like "primary:DCIM/a.mp4" maps to <external storage>/DCIM/a.mp4, and one on another
     * volume, like "1234-5678:DCIM/a.mp4", to /storage/1234-5678/DCIM/a.mp4.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        // Document Uris exist only from KitKat on. Before that, or for plain Uris, only the scheme
        // is checked below.
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            String[] parts;
            String type;
            // The document id is split at ':' into a volume and a relative path. An id with no ':'
            // leaves parts with one entry, so parts[1] throws.
            if (isExternalStorageDocument(uri)) {
                parts = DocumentsContract.getDocumentId(uri).split(":");
                type = parts[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + parts[1];
                }
                return "/storage/" + type + "/" + parts[1];
            } else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                // Besides plain numbers, recent versions give "raw:<path>" or "msf:<media id>".
                if (id.startsWith("raw:")) {
                    return id.substring(4);
                } else if (id.startsWith("msf:")) {
                    return queryDataColumn(context, MediaStore.Files.getContentUri("external"), "_id=?", new String[]{id.substring(4)});
                }
                // Any other download id must be a decimal number. Long.parseLong throws
                // NumberFormatException otherwise.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
                return queryDataColumn(context, contentUri, null, null);
            } else if (isMediaDocument(uri)) {
                parts = DocumentsContract.getDocumentId(uri).split(":");
                type = parts[0];
                // The type part of the id chooses the media table. The remaining part is the row
                // _id, used as the query argument.
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return queryDataColumn(context, contentUri, "_id=?", new String[]{parts[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Writes the bitmap as a PNG under a random name from 0 to 9999 in the output folder, deleting
     * any file already at that name. Write errors are only printed, and the path is returned
     * either way. PNG is lossless, so the quality value 90 has no effect.
     */
    private String saveBitmapToFile(Bitmap bitmap) {
        String folder = Environment.getExternalStorageDirectory().toString() + "/Add Text To Videos";
        File folderFile = new File(folder);
        File target = new File(folderFile, new Random().nextInt(10000) + ".png");
        if (target.exists()) {
            target.delete();
        }
        try (FileOutputStream fos = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return target.getAbsolutePath();
    }

    /**
     * Asks before leaving. The positive button uses FinishOnClickListener and the negative one
     * NoOpDialogClickListener.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setMessage(R.string.exit).setCancelable(true)
                .setPositiveButton(getString(android.R.string.yes), new FinishOnClickListener(this))
                .setNegativeButton(getString(android.R.string.cancel), new NoOpDialogClickListener(this));
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Rolls the editing state back to the last applied snapshot. It restores the trim window,
     * detaches text views added since then, and refills textItems and the adapter from
     * renderState. Each remaining view is then made selectable but not selected, and gets the drag
     * listener again.
     */
    private void refreshTextItems() {
        trimStart = renderState.trimStart;
        trimEnd = renderState.trimEnd;

        // Removals are collected first so that textItems is not changed while it is being
        // iterated.
        ArrayList<TextItem> toRemove = new ArrayList<>();
        for (TextItem item : textItems) {
            if (!renderState.textItems.contains(item)) {
                toRemove.add(item);
            }
        }

        for (int i = 0; i < toRemove.size(); i++) {
            toRemove.get(i).view.detachView(toRemove.get(i).view);
        }

        textItems.clear();
        textItems.addAll(renderState.textItems);
        textAdapter.clearItems();
        textAdapter.addItems(renderState.textItems);
        textAdapter.notifyDataSetChanged();
        textRecycler.invalidate();

        for (TextItem item : textItems) {
            item.view.setSelectable(true);
            item.view.setDecorateViewSelected(false);
            item.view.setOnTouchListener(dragListener);
        }
    }

    /**
     * A new InterstitialAd is created on every call. Its listener is an InterstitialAdListener
     * built with this activity.
     */
    final void loadInterstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(this, interstitialId);
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        interstitialAd.loadAd();
    }

    /**
     * Adds a 50 dp high banner to adContainer and starts loading it.
     */
    public void loadBannerAd() {
        bannerAd = new com.facebook.ads.AdView(this, bannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();
    }

    /**
     * Acts on pendingMode. Mode 1 (Cancel) resets the trim to the full clip, forces blur
     * rendering, and stores the current video offset, position and frame index. Mode 2 (Apply)
     * copies the live trim, range selection, render and background modes, and video placement into
     * renderState. Both modes show the header and flipper, hide the display-type menu, and take
     * the range bar out of its container. Any other value does nothing.
     */
    final void switchEditMode() {
        if (pendingMode == 1) {
            headerLayout.setVisibility(View.VISIBLE);
            displayTypeMenu.setVisibility(View.INVISIBLE);
            viewFlipper.setVisibility(View.VISIBLE);
            rangeContainer.removeView(rangeSeekBar);
            // While isSeeking is true, setTrimRange does not pause playback. Passing false for
            // playAfterSeek means no seek happens either.
            isSeeking = true;
            renderState.selectedMin = 0;
            renderState.selectedMax = player.getDuration();
            rangeSeekBar.setSelectedMinValue(renderState.selectedMin);
            rangeSeekBar.setSelectedMaxValue(renderState.selectedMax);
            setTrimRange(0, player.getDuration(), false);
            isSeeking = false;
            renderState.trimStart = 0;
            renderState.trimEnd = player.getDuration();
            trimEnd = renderState.trimEnd;
            renderState.cropX = editor.getVideoOffset().x;
            renderState.cropY = editor.getVideoOffset().y;
            renderState.positionX = editor.getVideoPosition().x;
            renderState.positionY = editor.getVideoPosition().y;
            renderState.rotation = editor.getFrameIndex();
            editor.setRenderMode(VideoSurfaceView.RenderMode.BLUR);
            editor.setBackgroundMode(VideoSurfaceView.BackgroundMode.BLUR);
        } else if (pendingMode == 2) {
            headerLayout.setVisibility(View.VISIBLE);
            displayTypeMenu.setVisibility(View.INVISIBLE);
            viewFlipper.setVisibility(View.VISIBLE);
            renderState.selectedMin = rangeSeekBar.getSelectedMinValue();
            renderState.selectedMax = rangeSeekBar.getSelectedMaxValue();
            rangeContainer.removeView(rangeSeekBar);
            renderState.trimStart = trimStart;
            renderState.trimEnd = trimEnd;
            renderState.renderMode = editor.getRenderMode();
            renderState.backgroundType = editor.getBackgroundMode();
            renderState.cropX = editor.getVideoOffset().x;
            renderState.cropY = editor.getVideoOffset().y;
            renderState.positionX = editor.getVideoPosition().x;
            renderState.positionY = editor.getVideoPosition().y;
            renderState.rotation = editor.getFrameIndex();
        }
    }

    /**
     * Builds the ffmpeg argument list (separated by '$') for the current edit
     * and hands it to the save fragment.
     */
    final void saveVideo() {
        // scale maps preview pixels to output pixels. With outputWidth 720 and squareSize 1080,
        // scale is about 0.667.
        int outputSize = outputWidth;
        float outputSizeF = outputSize;
        float scale = outputSizeF / squareSize;
        String inputPath = getPathFromUri(appContext, videoUri);
        // trimStart and trimEnd are milliseconds: 2000 and 12000 give "2.000" and "12.000". ffmpeg
        // needs a dot as the decimal separator, which is why the English locale is used.
        String startText = String.format(Locale.ENGLISH, "%.3f", renderState.trimStart / 1000.0F);
        String endText = String.format(Locale.ENGLISH, "%.3f", renderState.trimEnd / 1000.0F);
        // From here on, trimStart and trimEnd in this method are these strings, which hide the int
        // fields of the same names.
        String trimStart = startText.replace(",", ".");
        String trimEnd = endText.replace(",", ".");
        // The music is cut to the same length as the trimmed video, starting at sourceOffset. With
        // sourceOffset 5000, trimStart 2000 and trimEnd 12000, music runs from 5.000 to 15.000.
        String musicStart = String.format(Locale.ENGLISH, "%.3f", renderState.sourceOffset / 1000.0F);
        String musicEnd = String.format(Locale.ENGLISH, "%.3f",
                (renderState.sourceOffset + (renderState.trimEnd - renderState.trimStart)) / 1000.0F);

        // Arguments are joined with '$' rather than spaces, so a path containing spaces stays one
        // argument.
        StringBuilder command = new StringBuilder();
        command.append("-i$" + inputPath);
        ArrayList<Clip> clips = new ArrayList<>();

        // index of the first text overlay input (a generated background image takes input 1)
        int firstOverlayInput;
        // A background other than blur needs an extra image input. It is drawn at squareSize,
        // either as a flat color or as a tiled drawable, then scaled to outputSize, saved as a PNG
        // and added as input 1.
        if (renderState.renderMode == VideoSurfaceView.RenderMode.BLUR
                && renderState.backgroundType != VideoSurfaceView.BackgroundMode.BLUR) {
            Bitmap background = Bitmap.createBitmap(squareSize, squareSize, Bitmap.Config.ARGB_8888);
            Canvas backgroundCanvas = new Canvas(background);
            if (renderState.backgroundType == VideoSurfaceView.BackgroundMode.COLOR) {
                backgroundCanvas.drawColor(renderState.backgroundColor);
                command.append("$-i$" + saveBitmapToFile(Bitmap.createScaledBitmap(background, outputSize, outputSize, true)));
            } else {
                Paint paint = new Paint();
                paint.setShader(new BitmapShader(BitmapFactory.decodeResource(getResources(), renderState.backgroundRes),
                        Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                backgroundCanvas.drawRect(0.0F, 0.0F, squareSize, squareSize, paint);
                command.append("$-i$" + saveBitmapToFile(Bitmap.createScaledBitmap(background, outputSize, outputSize, true)));
            }
            firstOverlayInput = 2;
        } else {
            firstOverlayInput = 1;
        }

        Bitmap textBitmap = null;
        Canvas textCanvas = null;
        // One screen-sized bitmap is shared by all texts. It is cleared before each text is drawn,
        // so each PNG holds a single text on a transparent background. Inside the loop textItems
        // is not empty, so the canvas is never null there.
        if (renderState.stickerItems.size() + renderState.textItems.size() > 0) {
            textBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
            textCanvas = new Canvas(textBitmap);
        }
        for (TextItem item : renderState.textItems) {
            if (textCanvas != null) {
                textCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
            Matrix matrix = new Matrix();
            // A text with no matrix is drawn with the identity matrix.
            if (!item.view.getTextData().hasNoMatrix()) {
                matrix.set(item.view.getTextData().getMatrix());
            }
            if (textCanvas != null) {
                textCanvas.setMatrix(matrix);
            }
            FontFiles.drawText(textCanvas, item.view.getTextData(), screenWidth);
            item.outputPath = saveBitmapToFile(textBitmap);
            command.append("$-i$" + item.outputPath);
            Clip clip = new Clip();
            // The window is in clip time; the trimmed output starts at 0 at trimStart.
            clip.startTime = Math.max(0, item.startTime - renderState.trimStart);
            clip.endTime = Math.max(0, item.endTime - renderState.trimStart);
            clip.outputPath = item.outputPath;
            clips.add(clip);
        }

        // The music comes after all text images, so its input index is firstOverlayInput plus the
        // number of clips. With a color background and two texts, the inputs are: 0 video, 1
        // background, 2 and 3 texts, and 4 music.
        if (renderState.musicTrack != null) {
            command.append("$-i$");
            command.append(renderState.musicTrack.getPath());
        }
        command.append("$-filter_complex$[0:v]");
        // The editor's filter string is joined straight onto [0:v] just before the trim filter, so
        // it becomes part of the same chain.
        if (editor.getFilterString() != null && editor.getFilterString().length() > 0) {
            command.append(editor.getFilterString());
        }

        int musicInput = clips.size() + firstOverlayInput;
        String trimFilter;
        // Four audio cases. Source audio alone is trimmed as [trimA]. Source audio plus music are
        // each normalized to 44.1 kHz stereo float samples, scaled by their volumes and joined
        // with amerge into [trimMerge]. Music alone becomes [trimMerge]. With neither, only video
        // is built, and the audio mapping further down matches each case.
        if (containsAudio) {
            if (renderState.musicTrack == null) {
                trimFilter = "trim=" + trimStart + ":" + trimEnd + ",setpts=PTS-STARTPTS[trimV];[0:a]atrim="
                        + trimStart + ":" + trimEnd + ",asetpts=PTS-STARTPTS[trimA]";
                command.append(trimFilter);
            } else {
                trimFilter = "trim=" + trimStart + ":" + trimEnd
                        + ",setpts=PTS-STARTPTS[trimV];[0:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume="
                        + renderState.videoVolume + ",atrim=" + trimStart + ":" + trimEnd + ",asetpts=PTS-STARTPTS[trimVideoA];["
                        + musicInput
                        + ":a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=" + renderState.musicVolume
                        + ",atrim=" + musicStart + ":" + musicEnd
                        + ",asetpts=PTS-STARTPTS[trimMusicA];[trimVideoA][trimMusicA]amerge[trimMerge]";
                command.append(trimFilter);
                if (renderState.fadeOutEnabled) {
                    // fade the merged audio out over the last three seconds
                    float fadeStart = (renderState.trimEnd - renderState.trimStart) / 1000.0F - 3.0F;
                    if (fadeStart > 0.0F) {
                        command.append(";[trimMerge]volume='if(lt(t," + fadeStart + "),1,max(1-(t-" + fadeStart
                                + ")/3,0))':eval=frame[trimMerge]");
                    }
                }
            }
        } else if (renderState.musicTrack == null) {
            trimFilter = "trim=" + trimStart + ":" + trimEnd + ",setpts=PTS-STARTPTS[trimV]";
            command.append(trimFilter);
        } else {
            trimFilter = "trim=" + trimStart + ":" + trimEnd + ",setpts=PTS-STARTPTS[trimV];[" + musicInput
                    + ":a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=" + renderState.musicVolume
                    + ",atrim=" + musicStart + ":" + musicEnd + ",asetpts=PTS-STARTPTS[trimMerge]";
            command.append(trimFilter);
            if (renderState.fadeOutEnabled) {
                float fadeStart = (renderState.trimEnd - renderState.trimStart) / 1000.0F - 3.0F;
                if (fadeStart > 0.0F) {
                    command.append(";[trimMerge]volume='if(lt(t," + fadeStart + "),1,max(1-(t-" + fadeStart
                            + ")/3,0))':eval=frame[trimMerge]");
                }
            }
        }

        VideoSurfaceView.RenderMode renderMode = renderState.renderMode;
        if (renderMode == VideoSurfaceView.RenderMode.BLUR) {
            // Sprite sizes and center are scaled from preview pixels to output pixels. centerY is
            // measured from the other edge of the square, as squareSize minus the sprite's center
            // y.
            int spriteWidth = Math.abs((int) (editor.getVideoSprite().getWidth() * scale));
            int spriteHeight = Math.abs((int) (editor.getVideoSprite().getHeight() * scale));
            int centerX = Math.abs((int) (editor.getVideoSprite().getCenterX() * scale));
            int centerY = Math.abs((int) ((squareSize - editor.getVideoSprite().getCenterY()) * scale));
            // Blurs the background copy with radii of one fortieth of the smaller side, then
            // begins the overlay that puts the sharp copy [bg1] on top of it.
            String boxBlur = ",boxblur=luma_radius=min(h\\,w)/40:luma_power=3:chroma_radius=min(cw\\,ch)/40:chroma_power=1[bg];[bg][bg1]overlay=";
            // fitHeight scales the sharp copy to the sprite height, and fills the square by
            // scaling the blurred copy to the output width and cropping its height. fitWidth does
            // the opposite. The blurred copy always covers the whole square.
            String fitHeight = ";[trimV]split=2[trimV1][trimV2];[trimV1]scale=-2:" + spriteHeight + "[bg1];[trimV2]scale="
                    + outputSize + ":-2,setsar=1,crop=h=" + outputSize + boxBlur;
            String fitWidth = ";[trimV]split=2[trimV1][trimV2];[trimV1]scale=" + spriteWidth + ":-2[bg1];[trimV2]scale=-2:"
                    + outputSize + ",setsar=1,crop=w=" + outputSize + boxBlur;
            String backgroundFilter;
            if (renderState.backgroundType == VideoSurfaceView.BackgroundMode.BLUR) {
                // A taller sprite uses fitHeight and a wider one uses fitWidth. When both sides
                // are equal, the video's own width and height decide.
                if (spriteHeight > spriteWidth) {
                    backgroundFilter = fitHeight;
                } else if (spriteWidth <= spriteHeight) {
                    if (editor.getVideoWidth() > editor.getVideoHeight()) {
                        backgroundFilter = fitWidth;
                    } else {
                        backgroundFilter = fitHeight;
                    }
                } else {
                    backgroundFilter = fitWidth;
                }
            } else if (spriteHeight >= spriteWidth) {
                // With an image background, the scaled video is laid over input 1, the background
                // PNG.
                backgroundFilter = ";[trimV]scale=-2:" + spriteHeight + "[bg1];[1:v][bg1]overlay=";
            } else {
                backgroundFilter = ";[trimV]scale=" + spriteWidth + ":-2[bg1];[1:v][bg1]overlay=";
            }
            // The overlay position is the top-left corner: center minus half the size. With
            // centerX 360, centerY 360, spriteWidth 720 and spriteHeight 405, it is 0:158, since
            // 405 / 2 is 202 in integer division.
            command.append(backgroundFilter + (centerX - spriteWidth / 2) + ":" + (centerY - spriteHeight / 2) + "[outRender]");
        } else if (renderMode == VideoSurfaceView.RenderMode.CROP) {
            if (Math.abs((int) (editor.getCropSprite().getHeight() * scale))
                    >= Math.abs((int) (editor.getCropSprite().getWidth() * scale))) {
                command.append(";[trimV]scale=" + outputSize + ":-2,setsar=1,crop=h=" + outputSize + "[outRender]");
            } else {
                command.append(";[trimV]scale=-2:" + outputSize + ",setsar=1,crop=w=" + outputSize + "[outRender]");
            }
        } else if (renderMode == VideoSurfaceView.RenderMode.NORMAL) {
            if (Math.abs(editor.getVideoSprite().getHeight()) >= Math.abs(editor.getVideoSprite().getWidth())) {
                command.append(";[trimV]scale=" + outputSize + ":-2[outRender]");
            } else {
                command.append(";[trimV]scale=-2:" + outputSize + "[outRender]");
            }
        }

        // These sizes are used only by the normal-mode overlays. They give the size at which a
        // screen-sized text bitmap lines up with the scaled video.
        int scaledWidth;
        int scaledHeight;
        if (Math.abs(editor.getVideoSprite().getWidth()) > Math.abs(editor.getVideoSprite().getHeight())) {
            scaledWidth = (int) (editor.getVideoWidth() / editor.getVideoHeight() * outputSizeF);
            scaledHeight = (int) (screenHeight * ((float) scaledWidth / screenWidth));
        } else {
            scaledHeight = (int) (editor.getVideoHeight() / editor.getVideoWidth() * outputSizeF);
            scaledWidth = (int) (screenWidth * ((float) scaledHeight / screenHeight));
        }

        // chain one overlay per text image, each shown only during its time window
        for (int input = firstOverlayInput; input < clips.size() + firstOverlayInput; input++) {
            Clip clip = clips.get(input - firstOverlayInput);
            // Milliseconds become seconds with three decimals: 12345 gives "12.345" and 5 gives
            // "0.005". The commas inside between() are escaped so they are not read as filter
            // separators.
            String start = String.valueOf(clip.startTime / 1000) + "."
                    + String.format(Locale.ENGLISH, "%03d", clip.startTime % 1000);
            String end = String.valueOf(clip.endTime / 1000) + "."
                    + String.format(Locale.ENGLISH, "%03d", clip.endTime % 1000);
            String previous = input == firstOverlayInput ? "outRender" : "out" + (input - 1);
            String overlay;
            if (renderState.renderMode != VideoSurfaceView.RenderMode.NORMAL) {
                // The bitmap covers the whole screen while the preview square starts headerHeight
                // pixels lower. Shifting the overlay up by headerHeight, scaled to output size,
                // lines the texts up with the video.
                overlay = ";[" + input + ":v]scale=" + outputSize + ":-2[logo" + input + "];[" + previous + "][logo" + input
                        + "]overlay=0:-" + headerHeight * (outputSizeF / screenWidth) + ":enable=between(t\\," + start + "\\,"
                        + end + ")[out" + input + "]";
            } else if (Math.abs(editor.getVideoSprite().getWidth()) <= Math.abs(editor.getVideoSprite().getHeight())) {
                // For a tall video in normal mode, the overlay moves left by the side margin of
                // the preview and up by the header, both scaled like the bitmap.
                float offsetX = (squareSize - Math.abs(editor.getVideoSprite().getWidth())) / 2;
                float scaledHeightF = scaledHeight;
                overlay = ";[" + input + ":v]scale=" + scaledHeight + ":-2[logo" + input + "];[" + previous + "][logo" + input
                        + "]overlay=-" + offsetX * (scaledHeightF / screenWidth) + ":-" + headerHeight * (scaledHeightF / screenWidth)
                        + ":enable=between(t\\," + start + "\\," + end + ")[out" + input + "]";
            } else {
                // For a wide video in normal mode, the overlay moves up by the top margin of the
                // preview plus the header, scaled by scaledWidth over screenWidth.
                overlay = ";[" + input + ":v]scale=" + scaledWidth + ":-2[logo" + input + "];[" + previous + "][logo" + input
                        + "]overlay=0:-"
                        + (int) (((squareSize - Math.abs(editor.getVideoSprite().getHeight())) / 2 + headerHeight)
                        * ((float) scaledWidth / screenWidth))
                        + ":enable=between(t\\," + start + "\\," + end + ")[out" + input + "]";
            }
            command.append(overlay);
        }

        // With no texts, the video output is [outRender]; otherwise it is the last overlay's
        // label.
        command.append("$-map$[" + (clips.size() == 0 ? "outRender" : "out" + (clips.size() + firstOverlayInput - 1)) + "]");
        String audioMap;
        // Audio mapping matches the labels built above. No -map is added when there is neither
        // source audio nor music.
        if (containsAudio) {
            if (renderState.musicTrack == null) {
                audioMap = "$-map$[trimA]";
            } else {
                audioMap = "$-map$[trimMerge]";
            }
        } else if (renderState.musicTrack == null) {
            audioMap = "";
        } else {
            audioMap = "$-map$[trimMerge]";
        }
        command.append(audioMap);
        // The output is H.264 at the superfast preset, named after the current time in ms, in the
        // app folder.
        command.append("$-preset$superfast$-codec:v$libx264$" + Environment.getExternalStorageDirectory().toString()
                + "/Add Text To Videos/" + String.valueOf(System.currentTimeMillis()) + ".mp4");

        // Playback is paused before the save screen covers the editor.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        ((FrameLayout) hostActivity.findViewById(R.id.save_fragment_container)).bringToFront();
        FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
        // An existing "save" fragment is only shown again, not added, so its setArguments is
        // called on a fragment that has already been added.
        saveFragment = (SaveVideoFragment) fragmentManager.findFragmentByTag("save");
        FragmentTransaction transaction;
        // An existing "save" fragment is reused and given the new arguments. "time" is the output
        // length in ms, trimEnd minus trimStart.
        if (saveFragment == null) {
            saveFragment = new SaveVideoFragment();
            Bundle arguments = new Bundle();
            arguments.putString("cmd", command.toString());
            arguments.putString("path", videoPath);
            arguments.putInt("time", renderState.trimEnd - renderState.trimStart);
            saveFragment.setArguments(arguments);
            transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_in_up, R.anim.slide_out_up);
            transaction.add(R.id.save_fragment_container, saveFragment, "save");
        } else {
            Bundle arguments = new Bundle();
            arguments.putString("cmd", command.toString());
            arguments.putString("path", videoPath);
            arguments.putInt("time", renderState.trimEnd - renderState.trimStart);
            saveFragment.setArguments(arguments);
            transaction = hostActivity.getSupportFragmentManager().beginTransaction();
            transaction.show(saveFragment);
        }
        transaction.commit();
    }

    /**
     * Adds the offset to the position and snaps the result to the middle when it lands within 1.5%
     * of the square's center. With squareSize 1000, a sum of 490 returns 500 and a sum of 520
     * returns 520.
     */
    float snapToCenter(float position, float center) {
        float sum = position + center;
        if (sum > squareSize * 0.485F && sum < squareSize * 0.515F) {
            return (float) (squareSize / 2);
        } else {
            return sum;
        }
    }

    /**
     * Returns the first entry of textItems whose view does not equal any view in selectedTexts, or
     * null if every view is selected or textItems is empty.
     */
    TextItem findUnselectedItem(ArrayList<CanvasTextView> selectedTexts) {
        for (TextItem item : textItems) {
            boolean unselected = true;
            Iterator<CanvasTextView> it = selectedTexts.iterator();
            while (it.hasNext()) {
                if (item.view.equals(it.next())) {
                    unselected = false;
                    break;
                }
            }
            if (unselected) {
                return item;
            }
        }
        return null;
    }

    /**
     * While the flipper shows page 3 or 4, requests to make the view visible are ignored, but
     * hiding still works. A view that becomes visible is also raised above its siblings.
     */
    void setViewVisibility(ImageView view, int visibility) {
        int currentPage = viewFlipper.getDisplayedChild();
        if (currentPage == 3 || currentPage == 4) {
            if (visibility == View.VISIBLE) {
                return;
            }
        }
        view.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            view.bringToFront();
        }
    }

    /**
     * Moves the trim window to start and end in ms and resets the seek bar to 0 with a maximum of
     * end minus start. For 2000 to 12000 the maximum is 10000. A playing player is paused unless
     * isSeeking is set. When playAfterSeek is true, it seeks to start and shows the play button.
     */
    void setTrimRange(Integer start, Integer end, boolean playAfterSeek) {
        if (player.isPlaying() && !isSeeking) {
            player.pause();
        }
        trimStart = start;
        trimEnd = end;
        seekBar.setMax(end - start);
        seekPosition = trimStart;
        if (playAfterSeek) {
            player.seekTo(seekPosition);
            setViewVisibility(playButton, View.VISIBLE);
        }
        seekBar.setProgress(0);
    }

    /**
     * Sets the seek target in ms without touching the trim window. The player seeks only when
     * playAfterSeek is true, and in that case the play button is shown.
     */
    void seekToPosition(Integer position, boolean playAfterSeek) {
        if (player.isPlaying() && !isSeeking) {
            player.pause();
        }
        seekPosition = position;
        if (playAfterSeek) {
            player.seekTo(seekPosition);
            setViewVisibility(playButton, View.VISIBLE);
        }
    }

    /**
     * Handles only pages 4 and 6. Page 4 switches the flipper and hides the play button and
     * header. Page 6 only switches. Any other page, a flipper already on that page, or a null
     * flipper does nothing.
     */
    void setDisplayedPage(int page) {
        int currentPage;
        if (viewFlipper != null) {
            currentPage = viewFlipper.getDisplayedChild();
            if (page == 4) {
                if (currentPage != 4) {
                    viewFlipper.setDisplayedChild(4);
                    playButton.setVisibility(View.INVISIBLE);
                    headerLayout.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            } else if (page != 6 || currentPage == 6) {
                return;
            } else {
                viewFlipper.setDisplayedChild(6);
                return;
            }
        }
        return;
    }

    /**
     * Dispatches clicks by view id. Three branches set the preview's render mode, two start a mode
     * switch, one opens the save dialog, and the rest act on the save screen. Each share branch
     * needs saveFragment to be done before it sends the output file.
     */
    public void myClickHandler(View v) {
        // The three render buttons work as a group: the chosen one gets pressedColor and the other
        // two unselectedColor.
        if (v.getId() == R.id.activity_main_render_normal) {
            normalButton.setBackgroundColor(pressedColor);
            blurButton.setBackgroundColor(unselectedColor);
            cropButton.setBackgroundColor(unselectedColor);
            editor.centerVideo();
            editor.setRenderMode(VideoSurfaceView.RenderMode.NORMAL);
        } else if (v.getId() == R.id.activity_main_render_blur) {
            normalButton.setBackgroundColor(unselectedColor);
            blurButton.setBackgroundColor(pressedColor);
            cropButton.setBackgroundColor(unselectedColor);
            editor.centerVideo();
            editor.setBackgroundMode(VideoSurfaceView.BackgroundMode.BLUR);
            editor.setRenderMode(VideoSurfaceView.RenderMode.BLUR);
        } else if (v.getId() == R.id.activity_main_render_crop) {
            normalButton.setBackgroundColor(unselectedColor);
            blurButton.setBackgroundColor(unselectedColor);
            cropButton.setBackgroundColor(pressedColor);
            editor.setRenderMode(VideoSurfaceView.RenderMode.CROP);
        } else if (v.getId() == R.id.activity_main_button_cancel) {
            // pendingMode is set before the ad check. When a loaded ad is shown, this method
            // returns without switching, and pendingMode keeps the choice. If no ad is ready, a
            // new one is requested when an id exists, and the switch happens at once.
            pendingMode = 1;
            if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
                interstitialAd.show();
                return;
            } else if (interstitialId != null) {
                loadInterstitialAd();
            }
            switchEditMode();
        } else if (v.getId() == R.id.activity_main_button_apply) {
            // Any trim shorter than one second formats as TOTAL=00:00:00, so such a selection is
            // refused here.
            if (totalLabel.getText().toString().equals("TOTAL=00:00:00")) {
                Toast.makeText(getApplicationContext(), "Please select more than 1 second video!", Toast.LENGTH_SHORT).show();
                return;
            }
            pendingMode = 2;
            if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
                interstitialAd.show();
                return;
            } else if (interstitialId != null) {
                loadInterstitialAd();
            }
            switchEditMode();
        } else if (v.getId() == R.id.button_mirror_text) {
            textManager.addMirrorText(hostActivity, stickerContainer, stickerContainerId);
        } else if (v.getId() == R.id.button_save_square_image) {
            // The current texts are copied into renderState before the quality dialog opens, so
            // the dialog's apply path renders them.
            trimStart = renderState.trimStart;
            trimEnd = renderState.trimEnd;
            renderState.textItems.clear();
            renderState.textItems.addAll(textItems);
            for (TextItem item : textItems) {
                item.view.setSelectable(true);
                item.view.setDecorateViewSelected(false);
            }
            saveDialog.show();
        } else if (v.getId() == R.id.button_cancel_square_image) {
            showExitDialog();
        } else if (v.getId() == R.id.activity_save_video_cancel_back) {
            if (saveFragment != null) {
                saveFragment.handleBackPress();
            }
        } else if (v.getId() == R.id.activity_save_video_more) {
            // This guard appears in every share branch. While the save is running, a centered
            // toast is shown and nothing is shared.
            if (saveFragment != null && !saveFragment.isDone()) {
                Toast toast = Toast.makeText(appContext, R.string.converting, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
                return;
            }
            try {
                Uri photoURI;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(saveFragment.getOutputPath()));
                } else {
                    photoURI = Uri.fromFile(new File(saveFragment.getOutputPath()));
                }

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));

                // The read grant lets the receiving app open the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("video/mp4");
                intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                startActivity(intent);
            } catch (Exception e) {
                Toast toast = Toast.makeText(appContext, getString(R.string.no_email_intent), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
            }
        } else if (v.getId() == R.id.activity_save_video_youtube) {
            if (saveFragment != null && !saveFragment.isDone()) {
                Toast toast = Toast.makeText(appContext, R.string.converting, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
            } else if (FollowUsActivity.isAppInstalled("com.google.android.youtube", this)) {
                // An activity whose name contains "youtube" is looked for; if one is found it is
                // targeted, otherwise the user gets a chooser.
                if (appContext != null && saveFragment.getOutputPath() != null) {
                    try {
                        Uri photoURI;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            photoURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(saveFragment.getOutputPath()));
                        } else {
                            photoURI = Uri.fromFile(new File(saveFragment.getOutputPath()));
                        }

                        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);

                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        sendIntent.setType("video/mp4");

                        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        sendIntent.putExtra(Intent.EXTRA_STREAM, photoURI);

                        PackageManager pm = appContext.getPackageManager();

                        boolean found = false;

                        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);
                        // The first resolved activity whose class name contains "youtube" is
                        // targeted. Any exception while building or starting the intent shows a
                        // toast.
                        for (ResolveInfo resolveInfo : resInfo) {
                            ActivityInfo activity = resolveInfo.activityInfo;
                            if (activity.name.contains("youtube")) {
                                sendIntent.setClassName(activity.packageName, activity.name);
                                found = true;
                                break;
                            }
                        }
                        if (!found)
                            sendIntent = Intent.createChooser(sendIntent, "Choose one");
                        startActivity(sendIntent);
                    } catch (Exception e) {
                        Toast.makeText(this, "You don't seem to have youtube installed on this device", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                return;
            }
        } else if (v.getId() == R.id.activity_save_video_twitter) {
            if (saveFragment != null && !saveFragment.isDone()) {
                Toast toast = Toast.makeText(appContext, R.string.converting, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
                return;
            }
            if (appContext != null && saveFragment.getOutputPath() != null) {
                try {
                    Uri photoURI;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(saveFragment.getOutputPath()));
                    } else {
                        photoURI = Uri.fromFile(new File(saveFragment.getOutputPath()));
                    }

                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    sendIntent.setType("video/mp4");
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    // Limiting the intent to one package makes startActivity throw when that app
                    // is missing, and the catch shows a toast.
                    sendIntent.setPackage("com.twitter.android");
                    startActivity(sendIntent);
                } catch (Exception e2) {
                    Toast toast = Toast.makeText(appContext, "You don't seem to have twitter installed on this device", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                    toast.show();
                }
            }
        } else if (v.getId() == R.id.activity_save_video_email) {
            if (saveFragment != null && !saveFragment.isDone()) {
                Toast toast = Toast.makeText(appContext, R.string.converting, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
                return;
            }
            try {
                Uri photoURI = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(saveFragment.getOutputPath()));
                } else {
                    photoURI = Uri.fromFile(new File(saveFragment.getOutputPath()));
                }

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                intent.setType("video/mp4");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("text/html");

                if (photoURI != null) {
                    intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    startActivity(intent);
                }

            } catch (Exception e) {
                Toast toast = Toast.makeText(appContext, getString(R.string.no_email_intent), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
            }
        } else if (v.getId() == R.id.activity_save_video_instagram) {
            if (saveFragment != null && !saveFragment.isDone()) {
                Toast toast = Toast.makeText(appContext, R.string.converting, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
                return;
            }
            try {
                Uri photoURI;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(saveFragment.getOutputPath()));
                } else {
                    photoURI = Uri.fromFile(new File(saveFragment.getOutputPath()));
                }

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                intent.setType("video/mp4");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                // Like the other app-specific shares, the intent is limited to one package, and a
                // missing app leads to the toast in the catch.
                intent.setPackage("com.instagram.android");
                startActivity(intent);
            } catch (Exception e) {
                Toast toast = Toast.makeText(appContext, getString(R.string.no_instagram_app), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
            }
        } else if (v.getId() == R.id.activity_save_video_whatsapp) {
            if (saveFragment != null && !saveFragment.isDone()) {
                Toast toast = Toast.makeText(appContext, R.string.converting, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
                return;
            }
            try {
                Uri photoURI;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(saveFragment.getOutputPath()));
                } else {
                    photoURI = Uri.fromFile(new File(saveFragment.getOutputPath()));
                }

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                intent.setType("video/mp4");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                intent.setPackage("com.whatsapp");
                startActivity(intent);
            } catch (Exception e) {
                Toast toast = Toast.makeText(appContext, getString(R.string.no_whatsapp_app), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
            }
        } else if (v.getId() == R.id.activity_save_video_facebook) {
            if (saveFragment != null && !saveFragment.isDone()) {
                Toast toast = Toast.makeText(appContext, R.string.converting, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
                return;
            }
            try {
                Uri photoURI;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(saveFragment.getOutputPath()));
                } else {
                    photoURI = Uri.fromFile(new File(saveFragment.getOutputPath()));
                }

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                intent.setType("video/mp4");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                intent.setPackage("com.facebook.katana");
                startActivity(intent);
            } catch (Exception e) {
                Toast toast = Toast.makeText(appContext, getString(R.string.no_face_app), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
            }
        } else if (v.getId() == R.id.activity_save_video_messenger) {
            if (saveFragment != null && !saveFragment.isDone()) {
                Toast toast = Toast.makeText(appContext, R.string.converting, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
                return;
            }
            try {
                Uri photoURI;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(saveFragment.getOutputPath()));
                } else {
                    photoURI = Uri.fromFile(new File(saveFragment.getOutputPath()));
                }

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                intent.setType("video/mp4");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                intent.setPackage("com.facebook.orca");
                startActivity(intent);
            } catch (Exception e) {
                Toast toast = Toast.makeText(appContext, R.string.no_messenger_app, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
            }
        } else if (v.getId() == R.id.activity_save_video_home) {
            // Returns to SelectVideoActivity, clearing activities above it, only when no save is
            // running.
            if (saveFragment == null || saveFragment.isDone()) {
                Intent mainIntent = new Intent(MainActivity.this, SelectVideoActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
            } else {
                Toast toast = Toast.makeText(appContext, R.string.converting, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (progressTask != null) {
            runOnUiThread(progressTask);
        }
        if (stickerContainer != null) {
            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                View view = stickerContainer.getChildAt(i);
                if (view instanceof CanvasTextView) {
                    CanvasTextView selText = (CanvasTextView) view;
                    selText.setSelectable(true);
                    selText.setDecorateViewSelected(false);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes any pending posts of progressTask from uiHandler and pauses playback while the
        // screen is hidden.
        uiHandler.removeCallbacks(progressTask);
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void onBackPressed() {
        if (textManager == null) {
            textManager = new FontFiles();
        }
        if (!textManager.dismissOpenDialog(hostActivity)) {
            if (textManager == null || !textManager.handleBack(hostActivity)) {
                if (stickerContainer == null || !FontFiles.isLayoutEmpty(stickerContainer)) {
                    if (viewFlipper == null || viewFlipper.getDisplayedChild() == 6) {
                        if (saveFragment == null || !saveFragment.isAdded()) {
                            finish();
                        } else {
                            saveFragment.handleBackPress();
                        }
                    } else if (viewFlipper.getDisplayedChild() == 4) {
                        refreshTextItems();
                    } else {
                        setDisplayedPage(6);
                        startActivity(new Intent(this, SelectVideoActivity.class));
                    }
                }
            }
        }
    }

    /**
     * This is a snapshot of the last applied edit. saveVideo reads only from here, so changes made
     * since the last apply are not rendered. trimStart and trimEnd are absolute start and end
     * times in ms.
     */
    static class RenderState {
        float videoVolume;
        float musicVolume;
        float positionX;
        float positionY;
        float rotation;
        float cropX;
        float cropY;
        int backgroundColor;
        int trimStart;
        int trimEnd;
        int backgroundRes;
        AudioTrack musicTrack;
        boolean fadeOutEnabled;
        /**
         * Defaults match the blur button highlighted in onCreate.
         */
        VideoSurfaceView.RenderMode renderMode = VideoSurfaceView.RenderMode.BLUR;
        VideoSurfaceView.BackgroundMode backgroundType = VideoSurfaceView.BackgroundMode.BLUR;
        /**
         * Start position in ms inside the music track. saveVideo cuts the music from here for the
         * trimmed length.
         */
        int sourceOffset = 0;
        /**
         * Stored copy of the range bar's selected values, written by switchEditMode.
         */
        int selectedMax = 100;
        int selectedMin = 0;
        ArrayList<StickerItem> stickerItems = new ArrayList<>();
        ArrayList<TextItem> textItems = new ArrayList<>();
    }
}
