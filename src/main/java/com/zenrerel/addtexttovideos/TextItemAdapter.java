/*
 * RecyclerView adapter that lists MainActivity text overlays; each row shows the overlay's text
 * and a RangeSeekBar spanning 0 to maxValue. Row clicks go to TextItemClickListener and range
 * changes to TextRangeChangeListener. Both highlight the item and seek the activity's video, and
 * range changes also write startTime and endTime back into the item. The add, remove and clear
 * methods change the list directly and none of them notifies the adapter, so callers must do that.
 */
package com.zenrerel.addtexttovideos;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrerel.addtexttovideos.util.RangeSeekBar;

import java.util.ArrayList;

// Adapter for recyclerview
class TextItemAdapter extends RecyclerView.Adapter<TextItemAdapter.TextItemViewHolder> {
  ArrayList<MainActivity.TextItem> items = new ArrayList<>();
  MainActivity mainActivity;

  /**
   * Fixed at construction; every row's seek bar uses 0 to this value as its range.
   */
  private int maxValue;

  /**
   * Read by each view holder to build its seek bar, so it must be set before any holder is
   * created.
   */
  private Context context;

  public class TextItemViewHolder extends RecyclerView.ViewHolder {

    TextView titleView;
    RangeSeekBar<Integer> rangeSeekBar;

    TextItemViewHolder(View itemView) {
      super(itemView);
      titleView = (TextView) itemView.findViewById(R.id.activity_crop_sticker_item_textview);
      LinearLayout seekBarPlaceHolder = (LinearLayout) itemView.findViewById(R.id.seekbar_placeholder);

      // Setting appropriate parameters for creating rangeseekbar
      rangeSeekBar = new RangeSeekBar<>(context);
      // The range and the starting minimum of 0 are set once per holder; a recycled holder keeps
      // whatever its previous item dragged it to.
      rangeSeekBar.setRangeValues(0, maxValue);
      rangeSeekBar.setSelectedMinValue(0);

      // The seek bar is built in code and placed inside the layout's placeholder.
      seekBarPlaceHolder.addView(rangeSeekBar);
    }
  }

  TextItemAdapter(Context mContext, MainActivity mainActivity, int maxValue) {
    this.context = mContext;
    this.mainActivity = mainActivity;
    this.maxValue = maxValue;
  }

  void addItem(MainActivity.TextItem item) {
    items.add(item);
  }

  void removeItem(MainActivity.TextItem item) {
    // Removes the first element equal to item; nothing changes if it is absent.
    items.remove(item);
  }

  void clearItems() {
    items.clear();
  }

  @Override
  public TextItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.acitivity_crop_text_item, null);
    return new TextItemViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(final TextItemViewHolder holder, final int position) {
    // Shows the text currently held by the overlay view, not a stored copy.
    holder.titleView.setText(items.get(position).view.getTextData().text);

    // Highlights the view on click of item
    holder.titleView.setOnClickListener(new TextItemClickListener(this, position));

    // Listeners capture the bound position, so rows must be rebound after the list changes for
    // events to reach the right item.
    holder.rangeSeekBar.setOnRangeSeekBarChangeListener(new TextRangeChangeListener(this, position));
  }

  /**
   * Clears the selection on every overlay, then selects this one and brings it to the front so it
   * draws above the others; a position outside the list throws IndexOutOfBoundsException.
   */
  void highlightItem(int position) {
    for (MainActivity.TextItem textItem : items) {
      textItem.view.setDecorateViewSelected(false);
    }

    items.get(position).view.setDecorateViewSelected(true);
    items.get(position).view.bringToFront();
  }

  void addItems(ArrayList<MainActivity.TextItem> textItems) {
    items.addAll(textItems);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }
}
