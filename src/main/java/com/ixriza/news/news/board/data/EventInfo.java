/*
 * Event payload of a board content item: an id, a deep link action, an image tag and a text body.
 * Gson fills it, and it moves between Android components as a Parcelable that writes and reads the
 * four fields in the same order. It gives no share content.
 */
package com.ixriza.news.news.board.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;
import com.ixriza.news.deeplink.DeeplinkData;
import com.ixriza.news.news.content.html.ImageHtmlTag;
import com.ixriza.news.share.payload.ShareContent;

@TypeAnnotationB
public class EventInfo extends ContentBase implements Parcelable {

    private long id;
    private DeeplinkData action;
    private ImageHtmlTag image;
    private String content;

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public DeeplinkData getAction() {
        return action;
    }

    public void setAction(DeeplinkData action) {
        this.action = action;
    }

    public ImageHtmlTag getImage() {
        return image;
    }

    public void setImage(ImageHtmlTag image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
        // The order is id, action, image, content. The Parcel constructor reads in this order, so
        // a new field must be added at the same position in both places.
        dest.writeLong(this.id);
        dest.writeParcelable(this.action, flags);
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.content);
    }

    public EventInfo() {
    }

    protected EventInfo(Parcel in) {
        this.id = in.readLong();
        // Each nested parcelable is read with its own class loader so that its CREATOR can be
        // found. A null written by writeParcelable comes back as null.
        this.action = in.readParcelable(DeeplinkData.class.getClassLoader());
        this.image = in.readParcelable(ImageHtmlTag.class.getClassLoader());
        this.content = in.readString();
    }

    public static final Creator<EventInfo> CREATOR = new Creator<EventInfo>() {
        @Override
        public EventInfo createFromParcel(Parcel source) {
            return new EventInfo(source);
        }

        @Override
        public EventInfo[] newArray(int size) {
            return new EventInfo[size];
        }
    };
}
