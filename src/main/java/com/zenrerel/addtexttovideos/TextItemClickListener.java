/*
 * Row click handler that seeks MainActivity's video to the item's startTime, passing true, then
 * highlights that item's overlay. The position is fixed when the row is bound.
 */
package com.zenrerel.addtexttovideos;

import android.view.View;

class TextItemClickListener implements View.OnClickListener
{
    final TextItemAdapter adapter;
    final int position;

    TextItemClickListener(TextItemAdapter textItemAdapter, int position)
    {
        this.adapter = textItemAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.mainActivity.seekToPosition(adapter.items.get(position).startTime, true);
        adapter.highlightItem(position);
    }
}
