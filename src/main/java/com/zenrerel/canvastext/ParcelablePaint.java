/*
 * Paint subclass that can travel in a Parcel. Colour, text size, alignment and alpha are copied
 * into fields and written in a fixed order, and the Parcel constructor reads them back in that
 * same order. Alignment travels as an int code: 0 for LEFT, 1 for CENTER, 2 for RIGHT.
 * Anti-aliasing is switched on by every constructor.
 */
package com.zenrerel.canvastext;

import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ParcelablePaint extends Paint implements Serializable, Parcelable {
   int color;
   float textSize;
   int align;

   int alpha;

   public ParcelablePaint() {
      super();
      super.setAntiAlias(true);
   }

   public ParcelablePaint(ParcelablePaint org) {
      // super(org) copies the paint state, and the alignment is then set again through its int
      // code.
      super(org);
      color = org.color;
      textSize = org.textSize;
      align = toAlignCode(org);
      setTextAlign(fromAlignCode(align));
      super.setAntiAlias(true);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // The fields are refreshed from the live paint just before writing, so any earlier values
      // held in them are ignored.
      color = super.getColor();
      textSize = super.getTextSize();
      align = toAlignCode(this);
      alpha = this.getAlpha();

      dest.writeInt(color);
      dest.writeFloat(textSize);
      dest.writeInt(align);
      dest.writeInt(alpha);
   }

   // Creator
   public static final Creator<ParcelablePaint> CREATOR = new StyleDataCreator();

   public ParcelablePaint(Parcel in) {
      super();
      color = in.readInt();
      textSize = in.readFloat();
      // Reads must follow the write order: colour, size, alignment, alpha. Alpha is set last so
      // that it overrides the alpha carried inside the colour.
      super.setColor(color);
      super.setTextSize(textSize);
      super.setAntiAlias(true);
      try {
         align = in.readInt();
         Align al = fromAlignCode(align);
         super.setTextAlign(al);
      } catch (Exception e) {
      }
      try {
      alpha = in.readInt();
      super.setAlpha(alpha);
      } catch (Exception e) {

      }
   }

   /**
    * Any alignment other than RIGHT or CENTER maps to 0.
    */
   public static int toAlignCode(Paint paint) {
      int alignCode = 0;
      Align al = paint.getTextAlign();

      if (al == Paint.Align.RIGHT) {
         alignCode = 2;
      } else if (al == Paint.Align.CENTER) {
         alignCode = 1;
      } else if (al == Paint.Align.LEFT) {
      }

      return alignCode;
   }

   /**
    * Unknown codes fall back to LEFT, so this is the inverse of toAlignCode for the codes 0, 1 and
    * 2.
    */
   public static Align fromAlignCode(int i) {
      Align al = Paint.Align.LEFT;
      if (i == 2) {
         al = Paint.Align.RIGHT;
      } else if (i == 1) {
         al = Paint.Align.CENTER;
      }
      return al;
   }

}
