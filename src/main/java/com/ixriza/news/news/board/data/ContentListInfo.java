/*
 * Content item whose body is a list of nested ContentInfo entries; it travels between Android
 * components as a Parcelable holding only that list and gives no share content.
 */
package com.ixriza.news.news.board.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;
import com.ixriza.news.share.payload.ShareContent;

import java.util.List;

@TypeAnnotationB
public class ContentListInfo extends ContentBase implements Parcelable {

    private List<ContentInfo> contents;

    public List<ContentInfo> getContents() {
        return contents;
    }

    public void setContents(List<ContentInfo> contents) {
        this.contents = contents;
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
        // Only contents is written, with no call to a superclass writeToParcel, so the Parcel
        // constructor must read exactly one typed list.
        dest.writeTypedList(contents);
    }

    public ContentListInfo() {
    }

    protected ContentListInfo(Parcel in) {
        // A null list written by writeTypedList reads back as null here, because
        // createTypedArrayList returns null for it.
        this.contents = in.createTypedArrayList(ContentInfo.CREATOR);
    }

    public static final Creator<ContentListInfo> CREATOR = new Creator<ContentListInfo>() {
        @Override
        public ContentListInfo createFromParcel(Parcel source) {
            return new ContentListInfo(source);
        }

        @Override
        public ContentListInfo[] newArray(int size) {
            return new ContentListInfo[size];
        }
    };
}
