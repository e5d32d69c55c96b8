/*
 * Lets Android rebuild TextItem objects from a Parcel through the Parcel constructor, and create
 * arrays of them.
 */
package com.zenrerel.canvastext;

import android.os.Parcel;
import android.os.Parcelable;

final class TextItemCreator implements Parcelable.Creator<TextItem> {
   @Override
   public TextItem createFromParcel(Parcel in) {
      return new TextItem(in);
   }

   @Override
   public TextItem[] newArray(int size) {
      return new TextItem[size];
   }
}
