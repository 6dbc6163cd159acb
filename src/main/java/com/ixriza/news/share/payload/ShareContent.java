/*
 * Parcelable share content holding title, link, image address and body text, so it can travel in
 * an intent extra. parseUrl returns the link with a source tag appended.
 */
package com.ixriza.news.share.payload;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixriza.business.framework.base.annotation.model.KeepModel;
import com.ixriza.business.framework.base.io.TextCheckUtils;

/**
 * Class for sharing content.
 */
@KeepModel
public final class ShareContent implements Parcelable {
    /**
     * Rebuilds instances from a parcel through the protected constructor.
     */
    public static final Creator<ShareContent> CREATOR = new Creator<ShareContent>() {
        @Override
        public ShareContent[] newArray(int size) {
            return new ShareContent[size];
        }

        @Override
        public ShareContent createFromParcel(Parcel source) {
            return new ShareContent(source);
        }
    };
    private String title;
    private String imageUrl;
    private String url;
    private String content;

    public ShareContent() {
    }

    /**
     * Fields are read in the order title, url, imageUrl, content; this must match writeToParcel,
     * or values land in the wrong fields.
     */
    protected ShareContent(Parcel in) {
        title = in.readString();
        url = in.readString();
        imageUrl = in.readString();
        content = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String parseUrl(String source) {
        if (TextCheckUtils.isEmpty(url)) {
            return "";
        }
        // Example with source wa: page gives page?s=wa, and page?id=3 gives page?id=3&s=wa. An
        // empty or null link gives an empty string.
        return url + (url.indexOf('?') < 0 ? "?s=" : "&s=") + source;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeString(content);
    }
}
