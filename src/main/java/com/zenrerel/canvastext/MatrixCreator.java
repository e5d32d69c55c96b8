/*
 * Rebuilds SerializableMatrix objects from the nine floats written by writeToParcel and makes
 * typed arrays of them.
 */
package com.zenrerel.canvastext;

import android.os.Parcel;
import android.os.Parcelable;

final class MatrixCreator implements
		Parcelable.Creator<SerializableMatrix> {

	@Override
	public SerializableMatrix createFromParcel(Parcel source) {
		return new SerializableMatrix(source);
	}

	@Override
	public SerializableMatrix[] newArray(int size) {
		return new SerializableMatrix[size];
	}
}
