/*
 * Applies the font chosen from a grid. The tapped position indexes FontFiles.FONT_PATHS, so the
 * grid must list fonts in that same order.
 */
package com.zenrerel.canvastext;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

//=============================================================================
// FontClickListener class
//=============================================================================
class FontClickListener implements AdapterView.OnItemClickListener {

   final TextLibFragment editor;

   //=========================================================================
   // FontClickListener constructor
   //=========================================================================

   FontClickListener(TextLibFragment editor) {
      this.editor = editor;
   }

   //=========================================================================
   // Methods for/from SuperClass/Interfaces
   //=========================================================================

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position,
                           long id) {
      // Load typeface from path name
      Typeface tf = TypefaceCache.loadTypeface(editor.activity, FontFiles.FONT_PATHS[position]);
      // Apply typeface
      if (tf != null) {
         // If loading fails, the edit box keeps its previous typeface.
         editor.edittext.setTypeface(tf);
      }
      // The path is stored even when loading failed, and setFont marks the item as using a custom
      // font.
      editor.textdata.setFont(FontFiles.FONT_PATHS[position], editor.activity);

   }
}
