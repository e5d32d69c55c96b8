/*
 * Model of one text overlay: its string, its paint and font, its position, rotation and transform
 * matrix, and a background colour with a separate alpha. Editor listeners change it through
 * setters such as applyTextColor, setBackgroundColor, setAlpha and setFont. copyFrom duplicates
 * one item into another. The Parcel constructor and writeToParcel move an item across Parcel
 * boundaries, and both must keep the same field order.
 */
package com.zenrerel.canvastext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class TextItem extends DecorData implements Serializable, Parcelable {

    private static final String TAG = TextItem.class.getSimpleName();
    public static final Parcelable.Creator<TextItem> CREATOR = new TextItemCreator();
    /**
     * Sentinel meaning "no background". Its alpha byte is zero, while Color.rgb always yields
     * alpha 0xFF, so grid colours never equal it; opaque white is 0xFFFFFFFF, not 0xFFFFFF.
     */
    public static int noColor = 0xffffff;

    public SerializableMatrix matrix;
    private SerializableMatrix inverseMatrix;
    public String text = "Preview Text";
    public boolean customFont = false;
    public String uuid;
    private static final AtomicInteger idCounter = new AtomicInteger();

    public static final int defaultColor = noColor;

    public ParcelablePaint paint;

    // Store font file path
    private String fontPath;
    /**
     * Kept apart from the paint's size: setSmall only scales the paint, so the two can differ.
     */
    public float textSize;
    public float positionX;
    public float positionY;
    public float rotation = 0.0f;
    private boolean small = false;
    private int backgroundColor = defaultColor;
    int alpha = 255;

    public TextItem() {
        super();
        matrix = new SerializableMatrix();
        paint = new ParcelablePaint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        textSize = 60f;
        paint.setTextSize(textSize);
        fontPath = null;
        uuid = generateUuid();
        rotation = 0.0f;
        small = false;
        backgroundColor = defaultColor;
        alpha = 255;
    }

    /**
     * The argument becomes the initial text size directly.
     */
    public TextItem(float ratio) {
        super();
        matrix = new SerializableMatrix();
        paint = new ParcelablePaint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        textSize = ratio;
        paint.setTextSize(textSize);
        fontPath = null;
        uuid = generateUuid();
        small = false;
        rotation = 0;
        backgroundColor = defaultColor;
        alpha = 255;
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public int getAlpha() {
        return alpha;
    }

    /**
     * Keeps the RGB of baseColor and replaces its alpha with a.
     */
    int withAlpha(int a, int baseColor) {
        return Color.argb(a, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * Stores the inverse of mat followed by this item's matrix. A null mat leaves the previous
     * value in place.
     */
    public void updateInverseMatrix(Matrix mat) {
        if (mat != null) {
            SerializableMatrix inverse = new SerializableMatrix();
            mat.invert(inverse);
            Matrix newMatrix = new SerializableMatrix();
            newMatrix.set(matrix);
            inverse.preConcat(newMatrix);
            inverseMatrix = inverse;
        }
    }

    /**
     * Copies values, not references: the paint and the matrix are duplicated.
     */
    public void copyFrom(TextItem other) {
        matrix = new SerializableMatrix();
        matrix.set(other.matrix);
        paint = new ParcelablePaint(other.paint);
        if (other.inverseMatrix != null)
            inverseMatrix = new SerializableMatrix();

        paint.setAntiAlias(true);
        // The paint and matrix above are fresh objects, so later changes to other do not reach
        // this item.
        text = new String(other.text);
        textSize = other.textSize;
        positionX = other.positionX;
        positionY = other.positionY;
        // A null font path in other keeps this item's existing font.
        if (other.fontPath != null) {
            fontPath = other.fontPath;
        }

        // The uuid is shared, so the copy keeps the identity of the original.
        uuid = other.uuid;
        if (uuid == null) {
            uuid = generateUuid();
        }
        rotation = other.rotation;
        small = other.small;
        backgroundColor = other.backgroundColor;
        alpha = other.alpha;
    }

    public void setFont(String path, Context context) {
        fontPath = path;

        if (fontPath != null) {
            Typeface face = TypefaceCache.loadTypeface(context, fontPath);
            if (face != null) {
                paint.setTypeface(face);
            }
            customFont = true;
        }
    }

    public void setSmall(boolean s) {
        small = s;
        // A factor of 0.8 followed by 1.25 gives 1.0, so switching back restores the size. Calling
        // setSmall(true) twice shrinks twice: 60 becomes 48, then 38.4.
        float size = paint.getTextSize();
        if (small) {
            size *= 0.8f;
        } else {
            size *= 1.25f;
        }
        paint.setTextSize(size);
    }

    public int getBackgroundColor() {
        // For any other value the stored RGB is combined with the separate alpha field, so the
        // background opacity is applied here.
        if (backgroundColor == noColor) return Color.TRANSPARENT;
        return withAlpha(alpha, backgroundColor);
    }

    public void setBackgroundColor(int col) {
        backgroundColor = col;
    }

    public int applyTextColor(int col) {
        col = withAlpha(paint.getAlpha(), col);
        paint.setColor(col);
        return col;
    }

    public SerializableMatrix getMatrix() {
        return matrix;
    }

    public boolean hasNoMatrix() {
        return matrix == null;
    }

    public String getFontPath() {
        return fontPath;
    }

    /**
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isSmall() {
        return small;
    }

    public TextItem(Parcel in) {
        super();
        positionX = in.readFloat();
        positionY = in.readFloat();
        textSize = in.readFloat();
        // Fields are read in exactly the order writeToParcel writes them; moving or inserting one
        // shifts everything that follows.
        paint = in.readParcelable(ParcelablePaint.class.getClassLoader());
        text = in.readString();
        matrix = in.readParcelable(SerializableMatrix.class.getClassLoader());
        inverseMatrix = in.readParcelable(SerializableMatrix.class.getClassLoader());

        try {
            fontPath = in.readString();
        } catch (Exception e) {
            fontPath = null;
        }

        try {
            uuid = in.readString();
        } catch (Exception e) {
            uuid = generateUuid();
        }

        try {
            rotation = in.readFloat();
        } catch (Exception e) {
            rotation = 0;
        }

        try {
            small = in.readByte() != 0;
        } catch (Exception e) {
            small = false;
        }

        try {
            backgroundColor = in.readInt();
        } catch (Exception e) {
            backgroundColor = defaultColor;
        }

        try {
            alpha = in.readInt();
        } catch (Exception e) {
            alpha = 255;
        }

        // customFont is cleared and no typeface is loaded here, although fontPath is restored.
        paint.setAntiAlias(true);
        customFont = false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: position, size, paint, text, matrix, inverse matrix, font path, uuid,
        // rotation, small flag, background colour, alpha.
        dest.writeFloat(positionX);
        dest.writeFloat(positionY);
        dest.writeFloat(textSize);
        dest.writeParcelable(paint, flags);
        dest.writeString(text);
        dest.writeParcelable(matrix, flags);
        dest.writeParcelable(inverseMatrix, flags);
        dest.writeString(fontPath);
        dest.writeString(uuid);
        dest.writeFloat(rotation);
        dest.writeByte((byte) (small ? 1 : 0));
        dest.writeInt(backgroundColor);
        dest.writeInt(alpha);
    }
}
