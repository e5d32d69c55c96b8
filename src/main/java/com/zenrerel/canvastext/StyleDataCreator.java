/*
 * Parcelable creator for ParcelablePaint: rebuilds one from a Parcel and makes typed arrays of it.
 */
package com.zenrerel.canvastext;

import android.os.Parcel;
import android.os.Parcelable;

final class StyleDataCreator implements
		Parcelable.Creator<ParcelablePaint> {

	@Override
	public ParcelablePaint createFromParcel(Parcel source) {
		return new ParcelablePaint(source);
	}

	@Override
	public ParcelablePaint[] newArray(int size) {
		return new ParcelablePaint[size];
	}

}
