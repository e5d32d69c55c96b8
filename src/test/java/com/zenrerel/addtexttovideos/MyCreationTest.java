/*
 * Robolectric tests of the MyCreation gallery screen, which lists saved clips from the "Add Text
 * To Videos" folder on external storage. The grid test writes clips and a text file into that
 * folder and registers fake metadata and frames for each clip. It then checks that only the .mp4
 * files appear, in reverse listing order, each with its own thumbnail. Other tests cover an empty
 * or missing folder and the toolbar's back navigation.
 */
package com.zenrerel.addtexttovideos;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MyCreationTest {

    private File album;

    @Before
    public void setUp() {
        // The folder the screen reads; each test creates it or leaves it missing as it needs.
        album = new File(Environment.getExternalStorageDirectory(), "Add Text To Videos");
    }

    private ActivityController<MyCreation> open() {
        // setup() runs create, start and resume in one call.
        return Robolectric.buildActivity(MyCreation.class).setup();
    }

    @Test
    public void gridShowsTheMp4FilesInReverseListOrderWithTheirThumbnails() throws Exception {
        // mkdirs must return true here, so the folder must not exist when the test starts.
        assertTrue(album.mkdirs());
        TestClips.make(album.getName() + "/a.mp4", 1, false);
        TestClips.make(album.getName() + "/b.mp4", 1, false);
        assertTrue(new File(album, "notes.txt").createNewFile());
        // Robolectric's retriever reads no file: it is told each clip's size, length and middle frame.
        List<Integer> colours = new ArrayList<>();
        for (File f : album.listFiles()) {
            if (!f.getName().endsWith(".mp4")) continue;
            String path = f.getAbsolutePath();
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
            Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            // Each clip gets a distinct grey: 0xff404040 for the first .mp4 listed and 0xff808080
            // for the second.
            frame.eraseColor(0xff000000 | (colours.size() + 1) * 0x404040);
            ShadowMediaMetadataRetriever.addFrame(path, 500_000, frame);
            // Adding at index 0 stores the colours in reverse listing order, which is the order
            // the grid is expected to show.
            colours.add(0, frame.getPixel(0, 0));
        }

        // visible() attaches the window, so the grid has laid-out child views for getChildAt
        // below.
        MyCreation activity = open().pause().resume().visible().get();
        GridView grid = activity.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.emptycontent2).getVisibility());
        // The ad view is expected to stay hidden once clips are shown.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        for (int i = 0; i < 2; i++) {
            Bitmap shown = ((BitmapDrawable) ((ImageView) grid.getChildAt(i)).getDrawable()).getBitmap();
            assertEquals((int) colours.get(i), shown.getPixel(0, 0));
        }
    }

    @Test
    public void emptyOrMissingFolderShowsTheEmptyView() {
        // Runs twice: first with the folder missing, then after mkdirs succeeds with the folder
        // present but empty. Both are expected to show the empty view, and the loop ends once made
        // is true.
        for (boolean made = false; !made; made = album.mkdirs()) {
            MyCreation activity = open().get();
            assertEquals(0, ((GridView) activity.findViewById(R.id.gridview)).getAdapter().getCount());
            assertEquals(View.GONE, activity.findViewById(R.id.gridview).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.emptycontent2).getVisibility());
        }
    }

    @Test
    public void toolbarNavigationFinishes() {
        MyCreation activity = open().get();
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child, so clicking every ImageButton
        // presses it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
