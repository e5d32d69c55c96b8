package com.zenrerel.sticker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds StickerItem objects from a Parcel through the Parcel constructor.
 */
final class StickerItemCreator implements Parcelable.Creator<StickerItem> {

    @Override
    public StickerItem createFromParcel(Parcel in) {
        return new StickerItem(in);
    }

    /**
     * Only allocates the array of the requested size; every slot starts null.
     */
    @Override
    public StickerItem[] newArray(int size) {
        return new StickerItem[size];
    }
}
