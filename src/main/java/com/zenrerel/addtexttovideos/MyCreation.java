/*
 * Album screen that lists saved .mp4 videos as a grid of thumbnails, with an optional banner ad.
 * onCreate sets up the toolbar, decrypts the two ad ids stored in preferences and finds the grid.
 * onResume, which always runs after onCreate, rescans the output folder each time the screen
 * returns. The rescan rebuilds the item list and adapter, so new saves appear without restarting.
 * The banner is created only when its decrypted id exists, and onDestroy releases it.
 */
package com.zenrerel.addtexttovideos;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.zenrerel.addtexttovideos.adapter.AlbumAdapter;
import com.zenrerel.addtexttovideos.model.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyCreation extends AppCompatActivity {

  Toolbar toolbar;

  GridView gridView;
  LinearLayout emptyLayout;

  /**
   * Created once in onCreate and cleared and refilled on every loadVideos call.
   */
  private ArrayList<VideoItem> albumItems;
  AlbumAdapter adapter;

  File albumDir;
  private File[] videoFiles;
  String appName;

  SharedPreferences prefs;

  /**
   * Null when the "banner" preference is missing or cannot be decrypted; null means no ad view is
   * ever created.
   */
  String bannerId;

  String interstitialId;

  LinearLayout adContainer;


  /**
   * Creates the banner ad view and loads it
   */
  public void loadBannerAd() {
    // Instantiate an AdView view
    adView = new com.facebook.ads.AdView(MyCreation.this, bannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

    // Add the ad view to your activity layout
    adContainer.addView(adView);

    // Request an ad
    adView.loadAd();

  }

  /**
   * Stays null unless loadBannerAd ran, which is why onDestroy checks it.
   */
  private com.facebook.ads.AdView adView;

  // Custom Methods
  private void loadVideos() {
    // onResume runs on every return to the screen; without clearing, each visit would append the
    // same videos again.
    albumItems.clear();

    albumDir = new File(Environment.getExternalStorageDirectory().toString() + "/Add Text To Videos");
    // A missing folder leaves the list empty, so the grid shows its empty view instead.
    if (albumDir.isDirectory()) {
      videoFiles = albumDir.listFiles();
      for (int i = 0; i < videoFiles.length; ++i) {
        // The suffix test is case-sensitive: "clip.mp4" is listed, "clip.MP4" is not.
        if (videoFiles[i].getAbsolutePath().endsWith(".mp4")) {
          String path = videoFiles[i].getAbsolutePath();
          // Decodes a frame for each file on the calling thread, so a large folder delays the
          // screen appearing.
          Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
          VideoItem videoItem = new VideoItem();
          videoItem.setThumbnail(thumb);
          videoItem.setPath(path);
          albumItems.add(videoItem);
        }
      }
    }

    // Reverses whatever order listFiles returned; that order is not specified, so the grid order
    // depends on the file system.
    Collections.reverse(albumItems);
    adapter = new AlbumAdapter(this, albumItems);
    // The grid shows emptycontent2 whenever the adapter has no items.
    gridView.setEmptyView(findViewById(R.id.emptycontent2));
    gridView.setAdapter(adapter);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloading here rather than in onCreate picks up videos saved while the user was on another
    // screen.
    loadVideos();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  /**
   * Decrypts a stored value; returns null if decryption fails.
   */
  private String decryptKey(String encryptedText) {
    String decryptedKey = null;
    try {
      // The decryption key is the signature hash from SignatureHasher for this activity.
      final String hashedBytes = new SignatureHasher(this).getSignatureHash();
      decryptedKey = AesDecryptor.decrypt(hashedBytes, encryptedText);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Any exception from hashing or decryption is printed and swallowed, so callers only ever see
    // a string or null.
    return decryptedKey;
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_album);

    toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle("My Album");
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
    toolbar.setNavigationOnClickListener(new FinishClickListener(this));

    // Get saved key if it exists
    prefs = getSharedPreferences("myprefadmob", Context.MODE_PRIVATE);

    // Both preferences are written by SplashSaveAdsRunnable or SplashClearAdsRunnable before this
    // screen opens.
    bannerId = decryptKey(prefs.getString("banner", null));
    interstitialId = decryptKey(prefs.getString("key", null));


    adContainer = (LinearLayout) findViewById(R.id.adView);
    // Hides the ad slot entirely when there is no banner id, so no blank space is reserved.
    if (bannerId != null) {
      loadBannerAd();
    } else {
      adContainer.setVisibility(View.GONE);
    }

    // Must exist before onResume calls loadVideos, which clears it.
    albumItems = new ArrayList<>();
    appName = getResources().getString(R.string.app_name);

    emptyLayout = (LinearLayout) findViewById(R.id.emptycontent2);
    gridView = (GridView) findViewById(R.id.gridview);

  }

  @Override
  protected void onDestroy() {
    if (adView != null) {
      adView.destroy();
    }
    super.onDestroy();
  }


}
