package com.zenrerel.canvastext;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.zenrerel.addtexttovideos.R;

class OpacitySeekListener implements OnSeekBarChangeListener {
   final TextLibFragment editor;

   //=========================================================================
   // OpacitySeekListener constructor
   //=========================================================================

   OpacitySeekListener(TextLibFragment addTextEditor) {
      editor = addTextEditor;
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
            editor.textData.paint.setAlpha(progress);
            // Reads the color back so the preview shows the new alpha.
            editor.editText
                 .setTextColor(editor.textData.paint.getColor());
         }
      } else if (id == R.id.seekbar_text_background_color_opacity) {
         // Set background color opacity
         if (progress >= 0 && progress <= 255) {
            // Background alpha is kept on the item and combined with the color in
            // getBackgroundColor.
            editor.textData.setAlpha(progress);
            editor.editText.setBackgroundColor(editor.textData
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
