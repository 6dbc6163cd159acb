/*
 * Event carrying the selected content item, stored exactly as passed to the constructor.
 */
package com.ixriza.news.base.event;

import com.ixriza.news.news.board.data.ContentInfo;

/**
 * 发生选中事件
 */

public final class ContentSelectedEvent {

    /**
     * 内容
     */
    public ContentInfo content;

    public ContentSelectedEvent(ContentInfo content) {
        this.content = content;
    }
}
