package com.zenrerel.addtexttovideos;

import android.media.MediaPlayer;

// Referenced classes of package com.zenrerel.addtexttovideos:
//            MainActivity

class PlaybackCompletionListener
    implements MediaPlayer.OnCompletionListener
{

    PlaybackCompletionListener(MainActivity activity1)
    {
        this.activity = activity1;
    }

    /**
     * At the end of playback, rewinds the stored position to the trim start and shows the play
     * button.
     */
    public void onCompletion(MediaPlayer mediaplayer)
    {
        // Set so the next play seeks back to the trim start.
        activity.isInitialized = true;
        activity.savedStart = activity.rangeSeekBar.getSelectedMinValue().intValue();
        activity.seekPosition = activity.savedStart;
        activity.setViewVisibility(activity.playButton, 0);
    }

    final MainActivity activity;
}
