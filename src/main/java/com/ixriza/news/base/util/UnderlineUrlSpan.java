/*
 * A URLSpan whose text is drawn underlined in the skin's color_1, not the paint's link color.
 * Click handling is inherited from URLSpan. The Parcel constructor and CREATOR let the span be
 * restored from a Parcel.
 */
package com.ixriza.news.base.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.style.URLSpan;

import com.ixriza.business.framework.skin.SkinResources;
import com.ixriza.news.base.R;

@SuppressWarnings("unused")
public final class UnderlineUrlSpan extends URLSpan {

    public static final Parcelable.Creator<UnderlineUrlSpan> CREATOR = new Parcelable.Creator<UnderlineUrlSpan>() {
        @Override
        public UnderlineUrlSpan createFromParcel(Parcel source) {
            return new UnderlineUrlSpan(source);
        }

        @Override
        public UnderlineUrlSpan[] newArray(int size) {
            return new UnderlineUrlSpan[size];
        }
    };

    /**
     * Constructs a {@link URLSpan} from a url string.
     *
     * @param url the url string
     */
    public UnderlineUrlSpan(String url) {
        super(url);
    }

    public UnderlineUrlSpan(Parcel src) {
        super(src);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The color is looked up from the skin resources on every draw rather than stored in the
        // span, so the next redraw after a skin change picks up the new color.
        ds.setColor(SkinResources.SkinResourcesHolder.instance.getColor(R.color.color_1));
        ds.setUnderlineText(true);
    }

}
