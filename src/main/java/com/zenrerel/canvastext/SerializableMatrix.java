/*
 * Matrix that can be written to a Parcel as its nine values and rebuilt from them through
 * MatrixCreator.
 */
package com.zenrerel.canvastext;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SerializableMatrix extends Matrix implements Serializable, Parcelable {

	private static final Matrix EMPTY_MATRIX = null;

	public SerializableMatrix() {
		super(EMPTY_MATRIX);
	}
	
	/**
	 * readFloatArray needs the stored length to be 9, as writeToParcel writes it, or it throws.
	 */
	public SerializableMatrix(Parcel source) {
		float[] values = new float[9];
		source.readFloatArray(values);
		super.setValues(values);
	}
	
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
		float[] values = new float[9];
		super.getValues(values);
		dest.writeFloatArray(values);
    }

    public static final Parcelable.Creator<SerializableMatrix> CREATOR = new MatrixCreator() ;

}
