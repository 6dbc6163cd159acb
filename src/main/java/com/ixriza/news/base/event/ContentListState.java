/*
 * Mutable state of a content list. Until assigned, id is -1, loading and hasMore are false, and
 * contents is null.
 */
package com.ixriza.news.base.event;

import com.ixriza.news.news.board.data.ContentInfo;

import java.util.List;

public final class ContentListState {
    /**
     * id
     */
    public long id = -1;
    /**
     * 是否在请求中
     */
    public boolean loading = false;
    /**
     * 是否还有更多数据
     */
    public boolean hasMore = false;
    /**
     * 数据
     */
    public List<ContentInfo> contents;
}
