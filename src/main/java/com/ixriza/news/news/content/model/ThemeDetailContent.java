/*
 * Parcelable detail model that adds a theme id to MediaContent. The id is appended after all
 * parent fields when written and read back in that same position. getContentId returns the theme
 * id instead of the inherited content id.
 */
package com.ixriza.news.news.content.model;

import android.os.Parcel;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

@TypeAnnotationB
public class ThemeDetailContent extends MediaContent {
    private long themeId;

    protected ThemeDetailContent(Parcel in) {
        super(in);
        // Read only after super(in) has consumed every parent field, matching writeToParcel, which
        // writes the theme id last.
        themeId = in.readLong();
    }

    public long getThemeId() {
        return this.themeId;
    }

    public void setThemeId(long themeId) {
        this.themeId = themeId;
    }

    public static final Creator<ThemeDetailContent> CREATOR = new Creator<ThemeDetailContent>() {
        public ThemeDetailContent createFromParcel(Parcel source) {
            return new ThemeDetailContent(source);
        }

        public ThemeDetailContent[] newArray(int size) {
            return new ThemeDetailContent[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.themeId);
    }

    @Override
    public long getContentId() {
        // The inherited contentId is still written and read, but this method returns the theme id.
        return this.themeId;
    }
}
