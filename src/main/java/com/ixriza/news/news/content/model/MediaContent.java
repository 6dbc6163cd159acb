/*
 * Parcelable layer between NewsContent and the detail models that adds media info and a source
 * url. The constructor first lets NewsContent read its fields, then reads these two. writeToParcel
 * writes them in the same order after the parent's fields, and subclasses append their own fields
 * after these.
 */
package com.ixriza.news.news.content.model;

import android.os.Parcel;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;
import com.ixriza.news.news.follow.data.MediaInfo;

@TypeAnnotationB
public class MediaContent extends NewsContent {

    // 媒体信息
    private MediaInfo media;

    private String sourceUrl;

    protected MediaContent(Parcel in) {
        super(in);
        // The media object is nested as a Parcelable, so the class loader is needed to rebuild it.
        this.media = in.readParcelable(getClass().getClassLoader());
        this.sourceUrl = in.readString();
    }

    public MediaInfo getMedia() {
        return this.media;
    }

    public void setMedia(MediaInfo media) {
        this.media = media;
    }

    public String getSourceUrl() {
        return this.sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public static final Creator<MediaContent> CREATOR = new Creator<MediaContent>() {
        public MediaContent createFromParcel(Parcel source) {
            return new MediaContent(source);
        }

        public MediaContent[] newArray(int size) {
            return new MediaContent[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay in the same order as the reads in the constructor: media first, then
        // sourceUrl.
        dest.writeParcelable(this.media, flags);
        dest.writeString(this.sourceUrl);
    }
}
