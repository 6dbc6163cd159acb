/*
 * Carries freshly loaded details of one content entry for patching a stored history record. Each
 * constructor reads a different source and sets type, either from the caller or as "topic" or
 * "event". A null source leaves contentId 0 and type null, which UpdateReadRunnable rejects. The
 * fields are package-private and are read directly by HistoryReadInfo and UpdateReadRunnable.
 */
package com.ixriza.news.settings.history.data;

import com.ixriza.news.news.board.data.BoardTopicWrapper;
import com.ixriza.news.news.content.event.EventInfo;
import com.ixriza.news.news.content.model.ContentBase;
import com.ixriza.news.news.content.model.NewsContent;
import com.ixriza.news.news.content.html.ImageHtmlTag;
import com.ixriza.news.news.follow.data.MediaInfo;

import java.util.List;

public final class HistoryUpdateInfo {

    long contentId;

    String title;

    MediaInfo media;

    List<ImageHtmlTag> images;

    ImageHtmlTag image;

    long publishTime;

    String type;

    public HistoryUpdateInfo(NewsContent content, String contentType) {
        if (content != null) {
            this.contentId = content.getContentId();
            this.title = content.getTitle();
            // images stays null for an empty list, so image below is null too and the image-list
            // rules see a count of 0.
            if (content.getImageList() != null && content.getImageList().size() > 0) {
                images = content.getImageList();
            }
            image = images != null && images.size() > 0 ? images.get(0) : null;
            this.publishTime = content.getPublishTime();
            this.type = contentType;
        }

    }

    /**
     * Supplies only id and media, so an update built from it can fill in media alone.
     */
    public HistoryUpdateInfo(ContentBase content, String contentType) {
        if (content != null) {
            contentId = content.getId();
            media = content.getMedia();
            this.type = contentType;
        }
    }

    public HistoryUpdateInfo(BoardTopicWrapper topicWrapper) {
        if (topicWrapper != null && topicWrapper.getTopic() != null) {
            this.contentId = topicWrapper.getTopic().getId();
            this.title = topicWrapper.getTopic().getName();
            this.image = topicWrapper.getTopic().getImage();
            this.publishTime = topicWrapper.getTopic().getPublishTime();
            this.type = "topic";
        }
    }

    public HistoryUpdateInfo(EventInfo event) {
        if (event != null) {
            this.contentId = event.getEventId();
            this.title = event.getTitle();
            this.image = event.getImageInfo();
            this.type = "event";
        }
    }

}
