package com.zenrerel.addtexttovideos;

import com.zenrerel.addtexttovideos.util.RangeSeekBar;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

// Referenced classes of package com.zenrerel.addtexttovideos:
//            MainActivity

class TotalTimeUpdater
    implements RangeSeekBar.OnRangeChangeListener<Integer>
{

    TotalTimeUpdater(MainActivity activity1)
    {
        this.activity = activity1;
    }

    /**
     * Applies the new trim range and shows the length from trim start to duration as HH:MM:SS.
     */
    public void onRangeChanged(RangeSeekBar<Integer> rangeseekbar, Integer minValue, Integer maxValue)
    {
        activity.setTrimRange(minValue, maxValue, true);
        activity.lastSeekPosition = activity.duration - activity.savedStart;
        // For example 3725000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds,
        // shown as 01:02:05.
        activity.totalLabel.setText((new StringBuilder()).append("TOTAL=").append(String.format(Locale.ENGLISH, "%02d:%02d:%02d", new Object[] {
            Long.valueOf(TimeUnit.MILLISECONDS.toHours(activity.lastSeekPosition)), Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(activity.lastSeekPosition) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(activity.lastSeekPosition))), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(activity.lastSeekPosition) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(activity.lastSeekPosition)))
        })).toString());
    }

    final MainActivity activity;
}
