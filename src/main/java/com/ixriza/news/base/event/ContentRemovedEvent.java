/*
 * Event carrying the removed content item, stored exactly as passed to the constructor.
 */
package com.ixriza.news.base.event;

import com.ixriza.news.news.board.data.ContentInfo;

/**
 * 内容移除事件
 */
public final class ContentRemovedEvent {

    /**
     * 内容
     */
    public ContentInfo content;

    public ContentRemovedEvent(ContentInfo content) {
        this.content = content;
    }
}
