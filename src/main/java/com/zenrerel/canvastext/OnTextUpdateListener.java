package com.zenrerel.canvastext;

/**
 * Asks for the editor to be opened on a TextItem, or on a new text when it is null.
 */
public interface OnTextUpdateListener {
   void onEditRequested(TextItem textItem);
}
