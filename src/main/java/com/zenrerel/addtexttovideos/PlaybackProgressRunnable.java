/*
 * Polling loop that keeps MainActivity's screen in step with playback. Each run reads the player
 * position and moves the seek bar relative to trimStart. At trimEnd it pauses and rewinds, and it
 * shows only the stickers and texts whose time window contains the position. It then reposts
 * itself on uiHandler every 10 ms, so it keeps running until it is removed from that handler.
 */
package com.zenrerel.addtexttovideos;

import android.view.View;

class PlaybackProgressRunnable
    implements Runnable
{

    PlaybackProgressRunnable(MainActivity activity1)
    {
        this.activity = activity1;
    }

    public void run()
    {
        if(activity.player != null)
        {
            activity.currentPosition = activity.player.getCurrentPosition();
            // reachedEnd is cleared on every tick and set again only while the position is at or
            // past trimEnd.
            activity.reachedEnd = false;
            // Before trimStart nothing is updated, and the overlays keep their current visibility.
            if(activity.currentPosition >= activity.trimStart)
            {
                if(activity.currentPosition < activity.trimEnd)
                {
                    // Progress is measured from the trim start. For example, trimStart 2000 and
                    // position 5500 give progress 3500.
                    activity.seekBar.setProgress(activity.currentPosition - activity.trimStart);
                } else
                {
                    activity.setViewVisibility(activity.playButton, View.VISIBLE);
                    activity.seekBar.setProgress(activity.seekBar.getMax());
                    activity.reachedEnd = true;
                    if(activity.player.isPlaying())
                        activity.player.pause();
                    activity.trimStart = activity.rangeSeekBar.getSelectedMinValue().intValue();
                    activity.seekPosition = activity.trimStart;
                }
                for(MainActivity.StickerItem stickeritem : activity.stickerItems)
                {
                    // Both window bounds are inclusive, so an item is visible at exactly its start
                    // time and its end time.
                    if(activity.currentPosition >= stickeritem.startTime && activity.currentPosition <= stickeritem.endTime)
                        stickeritem.view.setVisibility(View.VISIBLE);
                    else
                        stickeritem.view.setVisibility(View.INVISIBLE);
                }

                for(MainActivity.TextItem textitem : activity.textItems)
                {
                    if(activity.currentPosition >= textitem.startTime && activity.currentPosition <= textitem.endTime)
                        textitem.view.setVisibility(View.VISIBLE);
                    else
                        textitem.view.setVisibility(View.INVISIBLE);
                }
            }
        }
        // The loop reposts itself even when the player is null, so polling continues until a
        // player exists.
        activity.uiHandler.postDelayed(this, 10L);
    }

    final MainActivity activity;
}
