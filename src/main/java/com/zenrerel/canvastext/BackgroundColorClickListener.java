/*
 * Handles a tap on a background-colour grid cell by reading the colour stored at that position,
 * recording it on the editor's text item, and then repainting the edit box from the item. The edit
 * box is painted from getBackgroundColor rather than the raw grid value, so it shows the item's
 * current alpha. It shows transparent when the stored value equals TextItem.noColor.
 */
package com.zenrerel.canvastext;

import android.view.View;
import android.widget.AdapterView;

//=============================================================================
// BackgroundColorClickListener class
//=============================================================================
class BackgroundColorClickListener implements AdapterView.OnItemClickListener {

   final TextLibFragment editor;

   //=========================================================================
   // BackgroundColorClickListener constructor
   //=========================================================================

   BackgroundColorClickListener(TextLibFragment editor) {
      this.editor = editor;
   }

   //=========================================================================
   // Methods for/from SuperClass/Interfaces
   //=========================================================================

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position,
                           long id) {
      // The grid's adapter yields boxed Integer colours, so this cast unboxes a packed colour int
      // taken by position.
      int col = ((Integer) editor.bgColorGrid.getItemAtPosition(position));
      // Set background color
      editor.textdata.setBackgroundColor(col);
      editor.edittext
           .setBackgroundColor(editor.textdata.getBackgroundColor());
   }
}
