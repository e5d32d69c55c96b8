/*
 * Maps the two opacity seek bars, identified by view id, onto the editor's text item and mirrors
 * the result in the edit box. Text opacity is written straight into the paint's alpha. Background
 * opacity is stored on the item and only combined with the colour inside getBackgroundColor.
 */
package com.zenrerel.canvastext;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.zenrerel.addtexttovideos.R;

class OpacitySeekListener implements OnSeekBarChangeListener {
   final TextLibFragment editor;

   //=========================================================================
   // OpacitySeekListener constructor
   //=========================================================================

   OpacitySeekListener(TextLibFragment editor) {
      this.editor = editor;
   }

   //=========================================================================
   // Methods for/from SuperClass/Interfaces
   //=========================================================================

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress,
                                 boolean fromUser) {
      int id = seekBar.getId();
      if (id == R.id.seekbar_text_color_opacity) {
         // Set text color opacity
         if (progress >= 0 && progress <= 255) {
            // After setAlpha, getColor returns the colour with the new alpha, which is why it is
            // read back for the edit box.
            editor.textdata.paint.setAlpha(progress);
            editor.edittext
                 .setTextColor(editor.textdata.paint.getColor());
         }
      } else if (id == R.id.seekbar_text_background_color_opacity) {
         // Set background color opacity
         if (progress >= 0 && progress <= 255) {
            // Only the alpha field changes here; the background colour itself stays as chosen.
            editor.textdata.setAlpha(progress);
            editor.edittext.setBackgroundColor(editor.textdata
                 .getBackgroundColor());
         }
      }
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
   }

}
