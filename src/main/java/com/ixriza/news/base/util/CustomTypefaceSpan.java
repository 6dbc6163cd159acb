/*
 * A text span that draws and measures text with a given Typeface object instead of only a family
 * name. When the paint's current style asks for bold or italic that the new typeface lacks, the
 * span imitates them with fake bold and a skew.
 */
package com.ixriza.news.base.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public final class CustomTypefaceSpan extends TypefaceSpan {

    public static final Parcelable.Creator<CustomTypefaceSpan> CREATOR = new Parcelable.Creator<CustomTypefaceSpan>() {
        @Override
        public CustomTypefaceSpan createFromParcel(Parcel source) {
            return new CustomTypefaceSpan(source);
        }

        @Override
        public CustomTypefaceSpan[] newArray(int size) {
            return new CustomTypefaceSpan[size];
        }
    };
    private Typeface typeface;

    /**
     * A Typeface cannot be written to a Parcel, so a restored span rebuilds one from the family
     * name with the NORMAL style.
     */
    public CustomTypefaceSpan(Parcel src) {
        super(src);
        typeface = Typeface.create(getFamily(), Typeface.NORMAL);
    }

    public CustomTypefaceSpan(String family, Typeface tf) {
        super(family);
        typeface = tf;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    private static void applyTypeface(Paint paint, Typeface tf) {
        Typeface oldTf = paint.getTypeface();
        int oldStyle = oldTf == null ? 0 : oldTf.getStyle();
        // Keeps the style bits the old typeface had but the new one lacks; for example, old
        // BOLD|ITALIC and new BOLD leave only ITALIC, so only the skew is applied.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(tf);
    }

}
