/*
 * Feeds a grid with one ImageView per VideoItem, in list order, using positions as item ids. A
 * recycled view is reused as it is and only gets the new thumbnail, so size, scaling and
 * background are set once for each view created here.
 */
package com.zenrerel.addtexttovideos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenrerel.addtexttovideos.model.VideoItem;

import java.util.ArrayList;

/**
 * Grid adapter of the album: one square thumbnail per saved video.
 */
public class AlbumAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<VideoItem> items;

    public AlbumAdapter(Context context, ArrayList<VideoItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public VideoItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // Two columns share the screen's width.
            int size = context.getResources().getDisplayMetrics().widthPixels / 2;
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            // CENTER_CROP fills the square cell by cutting off the longer side of the thumbnail.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(0xff444444);
        }
        imageView.setImageBitmap(items.get(position).getThumbnail());
        return imageView;
    }
}
