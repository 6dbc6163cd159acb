/*
 * Wraps a content list. The event keeps the caller's list reference, so later changes to that list
 * show through the event.
 */
package com.ixriza.news.base.event;

import com.ixriza.news.news.board.data.ContentInfo;

import java.util.List;

/**
 * 基础的列表事件
 */
public final class ContentListEvent {

    /**
     * 信息列表
     */
    public List<ContentInfo> contents;

    public ContentListEvent(List<ContentInfo> contents) {
        this.contents = contents;
    }
}
