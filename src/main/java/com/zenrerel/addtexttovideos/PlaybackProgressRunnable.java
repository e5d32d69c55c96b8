package com.zenrerel.addtexttovideos;

// Referenced classes of package com.zenrerel.addtexttovideos:
//            MainActivity

class PlaybackProgressRunnable
    implements Runnable
{

    PlaybackProgressRunnable(MainActivity activity1)
    {
        this.activity = activity1;
    }

    /**
     * Polls every 10 ms: updates the seek bar, stops at the end, and shows overlays inside their
     * time windows.
     */
    public void run()
    {
        if(activity.player != null)
        {
            activity.pendingValue = activity.player.getCurrentPosition();
            // Cleared on every tick and set again only when the end is reached.
            activity.isInitialized = false;
            if(activity.pendingValue >= activity.savedStart)
            {
                if(activity.pendingValue < activity.duration)
                {
                    // Progress is relative to the trim start.
                    activity.seekBar.setProgress(activity.pendingValue - activity.savedStart);
                } else
                {
                    activity.setViewVisibility(activity.playButton, 0);
                    activity.seekBar.setProgress(activity.seekBar.getMax());
                    activity.isInitialized = true;
                    if(activity.player.isPlaying())
                        activity.player.pause();
                    // Resets to the trim start so the next play begins there.
                    activity.savedStart = activity.rangeSeekBar.getSelectedMinValue().intValue();
                    activity.seekPosition = activity.savedStart;
                }
                for(MainActivity.StickerItem stickeritem : activity.stickerItems)
                {
                    if(activity.pendingValue >= stickeritem.startTime && activity.pendingValue <= stickeritem.endTime)
                        stickeritem.view.setVisibility(0);
                    else
                        stickeritem.view.setVisibility(4);
                }

                for(MainActivity.TextItem textitem : activity.textItems)
                {
                    if(activity.pendingValue >= textitem.startTime && activity.pendingValue <= textitem.endTime)
                        textitem.view.setVisibility(0);
                    else
                        textitem.view.setVisibility(4);
                }
            }
        }
        // Reposts itself even when the player is null, so polling continues until removed from the
        // handler.
        activity.uiHandler.postDelayed(this, 10L);
    }

    final MainActivity activity;
}
