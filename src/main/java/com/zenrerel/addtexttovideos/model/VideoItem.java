package com.zenrerel.addtexttovideos.model;

import android.graphics.Bitmap;

/**
 * One saved video of the album: its file path and thumbnail.
 */
public class VideoItem {

    /**
     * Null until set. The album then shows only its grey background.
     */
    private Bitmap thumbnail;
    private String path;

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
