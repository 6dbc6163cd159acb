/*
 * Event pairing one content item with the isTop flag given at construction.
 */
package com.ixriza.news.base.event;

import com.ixriza.news.news.board.data.ContentInfo;

public final class ContentEvent {

    public ContentInfo content;

    public boolean isTop = false;

    public ContentEvent(ContentInfo content, boolean top) {
        this.content = content;
        isTop = top;
    }
}
