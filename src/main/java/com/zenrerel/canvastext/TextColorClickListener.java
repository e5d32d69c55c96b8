/*
 * Applies the colour tapped in the text-colour grid to both the text item's paint and the edit
 * box.
 */
package com.zenrerel.canvastext;

import android.view.View;
import android.widget.AdapterView;

//=============================================================================
// TextColorClickListener class
//=============================================================================
class TextColorClickListener implements AdapterView.OnItemClickListener {

   final TextLibFragment editor;

   //=========================================================================
   // TextColorClickListener constructor
   //=========================================================================

   TextColorClickListener(TextLibFragment editor) {
      this.editor = editor;
   }

   //=========================================================================
   // Methods for/from SuperClass/Interfaces
   //=========================================================================

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position,
                           long id) {
      int col = ((Integer) editor.colorGrid.getItemAtPosition(position));
      // The paint's current alpha is kept, so the opacity slider survives a colour change; for
      // example, alpha 128 with red gives 0x80FF0000.
      col = editor.textdata.applyTextColor(col);
      // Set text color
      editor.edittext.setTextColor(col);
   }
}
