/*
 * Empty base record for a decoration's state that can travel through both Java serialization and
 * Parcels.
 */
package com.zenrerel.canvastext;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DecorData implements Serializable, Parcelable {

	public DecorData() {
	}

	/**
	 * Returns null for null input; each element must be a DecorData or arraycopy throws
	 * ArrayStoreException.
	 */
	static public DecorData[] fromParcelables(Parcelable[] parcels) {
		if (parcels == null) {
			return null;
		}
		DecorData[] data = new DecorData[parcels.length];
		System.arraycopy(parcels, 0, data, 0, parcels.length);
		return data;
	}

	protected DecorData(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes nothing, matching the Parcel constructor, which reads nothing; any fields added must
	 * be written and read in the same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Parcelable.Creator<DecorData> CREATOR = new DecorDataCreator();
}
