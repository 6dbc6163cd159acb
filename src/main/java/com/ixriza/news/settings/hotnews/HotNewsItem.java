/*
 * Model of one hot news entry, a title plus the deeplink action it opens; it is JSON-mapped and
 * Parcelable, so the notification can put it in an Intent extra for WidgetActivity.
 */
package com.ixriza.news.settings.hotnews;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixriza.business.framework.base.common.annotation.JsonModel;
import com.ixriza.news.deeplink.DeeplinkData;

@JsonModel
public final class HotNewsItem implements Parcelable {

    private String title;

    private DeeplinkData action;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public DeeplinkData getAction() {
        return action;
    }

    public void setAction(DeeplinkData action) {
        this.action = action;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HotNewsItem> CREATOR = new Creator<HotNewsItem>() {
        @Override
        public HotNewsItem createFromParcel(Parcel in) {
            return new HotNewsItem(in);
        }

        @Override
        public HotNewsItem[] newArray(int size) {
            return new HotNewsItem[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them, title then action; changing one
     * side without the other breaks unparceling, and DeeplinkData's class loader is needed to
     * rebuild the action.
     */
    protected HotNewsItem(Parcel in) {
        title = in.readString();
        action = in.readParcelable(DeeplinkData.class.getClassLoader());

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeParcelable(action, flags);
    }
}
