/*
 * Data model for one event: its id, title, image tag and favorite state, with the favorite flag
 * exposed as a boolean over an int field.
 */
package com.ixriza.news.news.content.event;

import com.ixriza.business.framework.base.common.annotation.DataModel;
import com.ixriza.news.news.content.html.ImageHtmlTag;

@DataModel
public class EventInfo {
    private long eventId;
    private ImageHtmlTag imageInfo;
    /**
     * Stored as 1 when favorited and 0 otherwise. isFavorited treats any value other than 1 as not
     * favorited.
     */
    private int isFavorited;
    private String title;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ImageHtmlTag getImageInfo() {
        return this.imageInfo;
    }

    public void setImageInfo(ImageHtmlTag imageInfo) {
        this.imageInfo = imageInfo;
    }

    public long getEventId() {
        return this.eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public boolean isFavorited() {
        return this.isFavorited == 1;
    }

    public void setFavorited(boolean isFavorited) {
        this.isFavorited = isFavorited ? 1 : 0;
    }
}
