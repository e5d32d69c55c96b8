/*
 * Rebuilds DecorData objects from a Parcel and makes typed arrays of them, serving as
 * DecorData.CREATOR.
 */
package com.zenrerel.canvastext;

import android.os.Parcel;
import android.os.Parcelable;

final class DecorDataCreator implements
		Parcelable.Creator<DecorData> {

	@Override
	public DecorData createFromParcel(Parcel source) {
		return new DecorData(source);
	}

	@Override
	public DecorData[] newArray(int size) {
		return new DecorData[size];
	}
}
