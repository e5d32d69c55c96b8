/*
 * Runs when the player finishes the file. It sets reachedEnd, moves trimStart and seekPosition
 * back to the range bar's lower thumb and shows the play button, so the next play starts at the
 * start of the selection.
 */
package com.zenrerel.addtexttovideos;

import android.media.MediaPlayer;
import android.view.View;

class PlaybackCompletionListener
    implements MediaPlayer.OnCompletionListener
{

    PlaybackCompletionListener(MainActivity activity1)
    {
        this.activity = activity1;
    }

    public void onCompletion(MediaPlayer mediaplayer)
    {
        activity.reachedEnd = true;
        activity.trimStart = activity.rangeSeekBar.getSelectedMinValue().intValue();
        activity.seekPosition = activity.trimStart;
        activity.setViewVisibility(activity.playButton, View.VISIBLE);
    }

    final MainActivity activity;
}
