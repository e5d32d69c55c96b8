/*
 * Sizes the editor's bottom panel to match the soft keyboard's height. On each global layout it
 * compares the root layout's height with the window's visible frame. It only calls requestLayout
 * when the height actually changes, because a relayout fires this listener again.
 */
package com.zenrerel.canvastext;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.RelativeLayout;

// Class to process global layout change listener
class KeyboardLayoutListener implements OnGlobalLayoutListener {

   final TextLibFragment editor;

   final RelativeLayout rootLayout;

   final RelativeLayout bottomPanel;

   KeyboardLayoutListener(TextLibFragment editor,
                          RelativeLayout rootLayout, RelativeLayout bottomPanel) {
      this.editor = editor;
      this.rootLayout = rootLayout;
      this.bottomPanel = bottomPanel;
   }

   @Override
   public void onGlobalLayout() {
      int rootHeight = rootLayout.getHeight();
      Rect visibleFrame = new Rect();
      rootLayout.getWindowVisibleDisplayFrame(visibleFrame);
      int visible = visibleFrame.bottom - visibleFrame.top;
      // For example, a root height of 1800 with a visible frame of 1100 gives a keyboard height of
      // 700.
      int keyboardHeight = rootHeight - visible;
      // Differences of 150 pixels or less are ignored, so the panel keeps its last height while
      // the keyboard is closed.
      if (keyboardHeight > 150) {
         ViewGroup.LayoutParams lp = bottomPanel.getLayoutParams();
         if (lp.height != keyboardHeight) {
            lp.height = keyboardHeight;
            bottomPanel.requestLayout();
         }
      }
   }
}
