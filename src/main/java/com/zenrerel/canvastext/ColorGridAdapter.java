/*
 * Supplies the swatches for a colour grid. The constructor builds a fixed list of packed colours,
 * and getView draws each one as a square ImageView whose size comes from a dimension resource.
 * Entry 0 is the colour passed in and is drawn with a "none" image instead of a fill. The
 * remaining entries step around the hue wheel and then down a grey ramp. Click listeners read the
 * chosen colour back by position through getItem.
 */
package com.zenrerel.canvastext;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenrerel.addtexttovideos.R;

import java.util.ArrayList;
import java.util.List;

//=============================================================================
// ColorGridAdapter class
//=============================================================================
public class ColorGridAdapter extends BaseAdapter {

   /**
    * Holds 121 entries: the caller's colour, then six hue loops of 16 steps each (96), then 24
    * greys.
    */
   private List<Integer> colors = new ArrayList<Integer>();
   private Context context;

   //===========================================================================
   // ColorGridAdapter constructor
   //===========================================================================

   public ColorGridAdapter(Context context, int textColor) {

      this.context = context;

      // Index 0 is reserved for this colour, which getView shows as the "none" image, not as a
      // filled swatch.
      colors.add(textColor);
      // Must be set before any getView call, because new cells are sized from it.
      columnWidth = (int) context.getResources().getDimension(R.dimen.colorGridColumnWidth);

      // red -> yellow
      for (int nG = 0; nG <= 255; nG += 16) {
         // With a step of 16 the loop stops at 240, so 255,255,0 is not produced here; the next
         // loop starts on it.
         colors.add(Color.rgb(255, nG, 0));
      }

      // yellow -> green
      for (int nR = 255; nR >= 0; nR -= 16) {
         colors.add(Color.rgb(nR, 255, 0));
      }

      // green -> cyan
      for (int nB = 0; nB <= 255; nB += 16) {
         colors.add(Color.rgb(0, 255, nB));
      }

      // cyan -> blue
      for (int nG = 255; nG >= 0; nG -= 16) {
         colors.add(Color.rgb(0, nG, 255));
      }

      // blue -> magenta
      for (int nR = 0; nR <= 255; nR += 16) {
         colors.add(Color.rgb(nR, 0, 255));
      }

      // magenta -> red
      for (int nB = 255; nB >= 0; nB -= 16) {
         colors.add(Color.rgb(255, 0, nB));
      }

      // white -> black
      for (int nC = 255; nC >= 0; nC -= 11) {
         // A step of 11 from 255 gives 255, 244, … down to 2, which is 24 greys; pure black is
         // never reached.
         colors.add(Color.rgb(nC, nC, nC));
      }
   }

   //===========================================================================
   // ColorGridAdapter public methods
   //===========================================================================

   @Override
   public int getCount() {
      return colors.size();
   }

   @Override
   public Integer getItem(int position) {
      return colors.get(position);
   }

   @Override
   public long getItemId(int position) {
      // Every item reports id 0, so callers must identify a swatch by its position.
      return 0;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {

      ImageView imageView;
      // Only freshly created views get layout params; a recycled view keeps the size it already
      // had.
      if (convertView == null) {
         imageView = new ImageView(context);

         AbsListView.LayoutParams params = new AbsListView.LayoutParams(
              columnWidth, columnWidth);
         imageView.setLayoutParams(params);
      } else {
         imageView = (ImageView) convertView;
      }

      if (position == 0) {
         // Place image of "None" for the first color entry.
         imageView.setImageResource(R.drawable.color_none);
         // Clears the swatch colour a recycled view may still carry.
         imageView.setBackgroundColor(Color.TRANSPARENT);
      } else {
         imageView.setImageResource(android.R.color.transparent);
         // Recycled views may carry the "none" image from position 0, so the image is cleared
         // before the fill is applied.
         imageView.setBackgroundColor(colors.get(position));
      }
      // The view id equals the grid position.
      imageView.setId(position);
      return imageView;
   }

   int columnWidth;

}
