/*
 * Range bar listener that passes the selected thumbs to MainActivity through setTrimRange. It then
 * rebuilds the total-duration label from trimEnd minus trimStart.
 */
package com.zenrerel.addtexttovideos;

import com.zenrerel.addtexttovideos.util.RangeSeekBar;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

class TotalTimeUpdater
    implements RangeSeekBar.OnRangeChangeListener<Integer>
{

    TotalTimeUpdater(MainActivity activity1)
    {
        this.activity = activity1;
    }

    /**
     * Applies the new trim range and shows the length from trim start to trim end as HH:MM:SS.
     */
    public void onRangeChanged(RangeSeekBar<Integer> rangeseekbar, Integer minValue, Integer maxValue)
    {
        activity.setTrimRange(minValue, maxValue, true);
        // The length is taken from the activity's fields after setTrimRange runs, not from
        // minValue and maxValue directly.
        activity.trimLength = activity.trimEnd - activity.trimStart;
        // Each field subtracts the larger units. For example, 3,725,000 ms gives 1 hour, then 62 -
        // 60 = 2 minutes and 3725 - 3720 = 5 seconds, so the label reads "TOTAL=01:02:05".
        // Locale.ENGLISH keeps the digits ASCII.
        activity.totalLabel.setText("TOTAL=" + String.format(Locale.ENGLISH, "%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(activity.trimLength),
            TimeUnit.MILLISECONDS.toMinutes(activity.trimLength) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(activity.trimLength)),
            TimeUnit.MILLISECONDS.toSeconds(activity.trimLength) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(activity.trimLength))));
    }

    final MainActivity activity;
}
