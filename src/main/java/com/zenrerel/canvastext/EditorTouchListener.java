/*
 * Closes the editor's bottom panel whenever a touch on the watched view ends, so tapping the text
 * brings back plain typing.
 */
package com.zenrerel.canvastext;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

//=============================================================================
// EditorTouchListener class
//=============================================================================
class EditorTouchListener implements OnTouchListener {

   final TextLibFragment editor;

   //=========================================================================
   // EditorTouchListener constructor
   //=========================================================================

   EditorTouchListener(TextLibFragment editor) {
      this.editor = editor;
   }

   //=========================================================================
   // Methods for/from SuperClass/Interfaces
   //=========================================================================

   @Override
   public boolean onTouch(View v, MotionEvent event) {

      int action = event.getAction();
      if (MotionEvent.ACTION_UP == action) {
         // Hide bottom panel
         editor.showTab(editor.TAB_NONE);
      }
      // Returning false leaves the event unconsumed, so the view's own touch handling still runs.
      return false;
   }

}
