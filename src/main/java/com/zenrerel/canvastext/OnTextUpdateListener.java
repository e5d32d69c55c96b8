package com.zenrerel.canvastext;

/**
 * Callback for when a TextItem's content changes.
 */
public interface OnTextUpdateListener {
   void onTextUpdated(TextItem textItem);
}
