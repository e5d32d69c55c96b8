/*
 * Dispatches taps on the text editor's toolbar buttons by view id. The font, colour and
 * background-colour buttons hide the soft keyboard and open their panel. The keyboard button
 * closes any panel and toggles the keyboard. The align button cycles the alignment. The OK button
 * checks the text, passes the edited item to the editor's listener, and hides the keyboard.
 */
package com.zenrerel.canvastext;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zenrerel.addtexttovideos.R;

//=============================================================================
// EditorClickListener class
//=============================================================================
class EditorClickListener implements OnClickListener {

   final TextLibFragment editor;

   //=========================================================================
   // EditorClickListener constructor
   //=========================================================================

   EditorClickListener(TextLibFragment editor) {
      this.editor = editor;
   }

   //=========================================================================
   // Methods for/from SuperClass/Interfaces
   //=========================================================================

   @Override
   public void onClick(final View view) {
      int viewId = view.getId();

      if (viewId == R.id.text_lib_font) {
         final InputMethodManager imm = (InputMethodManager) editor.activity
              .getSystemService(Context.INPUT_METHOD_SERVICE);
         // The keyboard is hidden before the panel is shown so that the two do not fight for the
         // lower part of the screen.
         imm.hideSoftInputFromWindow(editor.edittext.getWindowToken(),
              0);
         editor.showTab(editor.TAB_FONT);

      } else if (viewId == R.id.text_lib_keyboard) {
         editor.showTab(editor.TAB_NONE);
         final InputMethodManager imm = (InputMethodManager) editor.activity
              .getSystemService(Context.INPUT_METHOD_SERVICE);
         // toggleSoftInput flips the keyboard's state, so a second tap hides it again.
         imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

      } else if (viewId == R.id.text_lib_color) {
         final InputMethodManager imm = (InputMethodManager) editor.activity
              .getSystemService(Context.INPUT_METHOD_SERVICE);
         imm.hideSoftInputFromWindow(editor.edittext.getWindowToken(),
              0);
         editor.showTab(editor.TAB_COLOR);

      } else if (viewId == R.id.text_lib_bg_color) {
         final InputMethodManager imm = (InputMethodManager) editor.activity
              .getSystemService(Context.INPUT_METHOD_SERVICE);
         imm.hideSoftInputFromWindow(editor.edittext.getWindowToken(),
              0);
         editor.showTab(editor.TAB_BG_COLOR);

      } else if (viewId == R.id.text_lib_align) {
         // Align
         editor.alignment++;
         // The counter keeps growing, but the modulo keeps the argument in 0..2; for example, 2
         // becomes 3 and setAlignment receives 0.
         editor.setAlignment(editor.alignment % 3);

      } else if (viewId == R.id.text_lib_ok) {
         // OK
         String result = editor.textdata.text;
         // Rejects empty text and the placeholder text in any letter case, so neither can be
         // confirmed.
         if (result.compareToIgnoreCase("Preview Text") == 0 || result.length() == 0) {
            // The toast needs a Context, so the activity is taken from the fragment if it has not
            // been set yet.
            if (editor.activity == null) {
               editor.activity = editor.getActivity();
            }
            Toast toast = Toast.makeText(editor.activity, editor.getString(R.string.canvas_text_enter_text), Toast.LENGTH_LONG);
            // Halving the toast's default offsets keeps it near the centre of the screen under the
            // centring gravity.
            int xOffset = toast.getXOffset() / 2;
            int yOffset = toast.getYOffset() / 2;
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, xOffset, yOffset);
            toast.show();
            return;
         }
         if (result.length() == 0) {
            editor.textdata.text = "Preview Text";
         } else {
            editor.textdata.text = result;
         }
         if (editor.listener != null) {
            // The same TextItem instance is handed over, not a copy, so later edits to textdata
            // remain visible to the receiver.
            editor.listener.onSelected(editor.textdata);
         }

         final InputMethodManager imm = (InputMethodManager) editor.activity
              .getSystemService(Context.INPUT_METHOD_SERVICE);
         imm.hideSoftInputFromWindow(editor.edittext.getWindowToken(),
              0);
      }
   }
}
