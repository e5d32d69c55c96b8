/*
 * Sticker data holding a type or text, a position, a transform matrix and a derived inverse
 * transform. All of these are written to and restored from a Parcel in the same field order.
 */
package com.zenrerel.sticker;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenrerel.canvastext.DecorData;
import com.zenrerel.canvastext.SerializableMatrix;

import java.io.Serializable;

public class StickerItem extends DecorData implements Serializable, Parcelable {

	public static final Creator<StickerItem> CREATOR = new StickerItemCreator();
	int type;
	 public float positionX;
	public float positionY;
	 private static final String TAG = StickerItem.class.getSimpleName();
	String text;

	/**
	 * Stores inverse(matrix) × transform. Because preConcat puts the transform copy on the right,
	 * a point is mapped by transform first and then by the given matrix's inverse. A null matrix
	 * leaves the old value in place.
	 */
	public void updateInverseTransform(Matrix matrix) {
		if (matrix != null) {
			SerializableMatrix inverse = new SerializableMatrix();
			matrix.invert(inverse);
			SerializableMatrix copy = new SerializableMatrix();
			copy.set(this.transform);
			inverse.preConcat(copy);
			this.inverseTransform = inverse;
		}
	}


	SerializableMatrix transform;

	public StickerItem(int type) {
		 this.transform = new SerializableMatrix();
		 this.transform.reset();
		 this.type = type;
	 }

	public StickerItem(String text) {
		 this.transform = new SerializableMatrix();
		 this.transform.reset();
		 this.text = text;
	 }

	public String getText() {
		return this.text;
	}

	public StickerItem(Parcel parcel) {
		// Reads must follow writeToParcel's order exactly; changing one side alone misaligns every
		// later field.
		this.positionX = parcel.readFloat();
		this.positionY = parcel.readFloat();
		this.transform = parcel.readParcelable(SerializableMatrix.class.getClassLoader());
		this.inverseTransform = parcel.readParcelable(SerializableMatrix.class.getClassLoader());
		this.type = parcel.readInt();
		this.text = parcel.readString();
	}

	public int getType() {
		return this.type;
	}

	SerializableMatrix inverseTransform;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeFloat(this.positionX);
		parcel.writeFloat(this.positionY);
		parcel.writeParcelable(this.transform, i);
		parcel.writeParcelable(this.inverseTransform, i);
		parcel.writeInt(this.type);
		parcel.writeString(this.text);
	}

}
