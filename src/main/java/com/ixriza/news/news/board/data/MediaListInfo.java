/*
 * Groups MediaInfo entries into a media collection content item; only that list is parcelled, and
 * it gives no share content.
 */
package com.ixriza.news.news.board.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;
import com.ixriza.news.news.follow.data.MediaInfo;
import com.ixriza.news.share.payload.ShareContent;

import java.util.List;

/**
 * 媒体号集合
 */
@TypeAnnotationB
public class MediaListInfo extends ContentBase implements Parcelable {

    private List<MediaInfo> medias;


    /**
     * Returns the stored list itself, so a caller's changes affect this object. It is null when
     * the list was never set or was parcelled as null.
     */
    public List<MediaInfo> getList() {
        return medias;
    }

    public void setList(List<MediaInfo> medias) {
        this.medias = medias;
    }

    @Override
    public ShareContent generateShareInfo() {
        return null;
    }

    /* ========================================================================================
     * 序列化 parcelable
     * ======================================================================================*/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A single typed list is the whole parcel layout, and the constructor reads it back with
        // MediaInfo.CREATOR.
        dest.writeTypedList(this.medias);
    }

    public MediaListInfo() {
    }

    protected MediaListInfo(Parcel in) {
        this.medias = in.createTypedArrayList(MediaInfo.CREATOR);
    }

    public static final Creator<MediaListInfo> CREATOR = new Creator<MediaListInfo>() {
        @Override
        public MediaListInfo createFromParcel(Parcel source) {
            return new MediaListInfo(source);
        }

        @Override
        public MediaListInfo[] newArray(int size) {
            return new MediaListInfo[size];
        }
    };
}
