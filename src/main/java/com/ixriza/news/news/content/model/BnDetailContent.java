/*
 * Parcelable detail model that adds a bn id to MediaContent. The id is written after everything
 * the parent writes and read back in the same order. getContentId returns this bn id, not the
 * inherited content id.
 */
package com.ixriza.news.news.content.model;

import android.os.Parcel;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

@TypeAnnotationB
public class BnDetailContent extends MediaContent {
    private long bnId;

    protected BnDetailContent(Parcel in) {
        super(in);
        // The parent constructor has already read every MediaContent and NewsContent field, so the
        // next long in the parcel is the one writeToParcel appended last.
        bnId = in.readLong();
    }

    public long getBnId() {
        return this.bnId;
    }

    public void setBnId(long bnId) {
        this.bnId = bnId;
    }

    public static final Creator<BnDetailContent> CREATOR = new Creator<BnDetailContent>() {
        public BnDetailContent createFromParcel(Parcel source) {
            return new BnDetailContent(source);
        }

        public BnDetailContent[] newArray(int size) {
            return new BnDetailContent[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.bnId);
    }

    @Override
    public long getContentId() {
        // The inherited contentId is still parcelled, but this method returns the bn id.
        return this.bnId;
    }
}
