/*
 * Seek-bar handler for one row: it stores the new min and max as the item's startTime and endTime,
 * highlights that overlay and seeks the video to the new start. For example, dragging to 3..8 sets
 * startTime 3 and endTime 8, then seeks to 3.
 */
package com.zenrerel.addtexttovideos;

import com.zenrerel.addtexttovideos.util.RangeSeekBar;

class TextRangeChangeListener implements RangeSeekBar.OnRangeChangeListener<Integer>
{
    final int position;
    final TextItemAdapter adapter;

    TextRangeChangeListener(TextItemAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onRangeChanged(RangeSeekBar<Integer> minSeekbar, Integer minValue, Integer maxValue) {

        // Storing the range comes before seeking so the item already has the new times when the
        // video moves.
        adapter.items.get(position).startTime = minValue;
        adapter.items.get(position).endTime = maxValue;
        adapter.highlightItem(position);
        adapter.mainActivity.seekToPosition(minValue, true);

    }
}
