/*
 * Toggles MainActivity's player on click. Pausing shows the play button and saves the current
 * position in seekPosition. Starting hides the button and, if playback had reached the trim end,
 * first seeks to trimStart so the clip replays from the start of the selection.
 */
package com.zenrerel.addtexttovideos;

import android.view.View;

class PlayPauseClickListener
    implements View.OnClickListener
{

    PlayPauseClickListener(MainActivity activity1)
    {
        this.activity = activity1;
    }

    public void onClick(View view)
    {
        if(activity.player.isPlaying())
        {
            activity.setViewVisibility(activity.playButton, View.VISIBLE);
            activity.player.pause();
            activity.seekPosition = activity.player.getCurrentPosition();
        } else
        {
            activity.setViewVisibility(activity.playButton, View.INVISIBLE);
            if(activity.reachedEnd)
                activity.player.seekTo(activity.trimStart);
            activity.player.start();
        }
    }

    final MainActivity activity;
}
