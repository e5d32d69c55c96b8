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

   KeyboardLayoutListener(TextLibFragment addTextEditor,
                          RelativeLayout rl, RelativeLayout bp) {
      editor = addTextEditor;
      rootLayout = rl;
      bottomPanel = bp;
   }

   @Override
   public void onGlobalLayout() {
      // The height hidden from the visible frame is taken as the keyboard height.
      int root = rootLayout.getHeight();
      Rect r = new Rect();
      rootLayout.getWindowVisibleDisplayFrame(r);
      int visible = r.bottom - r.top;
      int bnt = root - visible;
      // Differences of 150 px or less count as no keyboard, so smaller system bars are ignored.
      if (bnt > 150) {
         ViewGroup.LayoutParams lp = bottomPanel.getLayoutParams();
         // Only relayout on change, which stops this layout listener from running again and again.
         if (lp.height != bnt) {
            lp.height = bnt;
            bottomPanel.requestLayout();
         }
      }
   }
}
