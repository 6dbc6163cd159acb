/*
 * Event carrying the updated content item, stored exactly as passed to the constructor.
 */
package com.ixriza.news.base.event;

import com.ixriza.news.news.board.data.ContentInfo;

/**
 * 内容更新事件
 */

public final class ContentUpdatedEvent {

    /**
     * 内容
     */
    public ContentInfo content;

    public ContentUpdatedEvent(ContentInfo content) {
        this.content = content;
    }
}
