/*
 * Cache entity recording one read content item by its content id and type, under its own record
 * id. The no-argument constructor sets contentSelfId to -1 instead of the default 0, while the
 * three-argument one takes all values as given.
 */
package com.ixriza.news.news.board.data;

import com.ixriza.business.framework.base.data.annotation.CacheEntity;

@CacheEntity
public class ReadCacheInfo {
    /**
     * Boxed Long, so the record id can stay null, unlike the primitive contentSelfId.
     */
    private Long id;// 阅读记录的唯一id
    private long contentSelfId;// 内容id
    private String contentType;// 内容type

    public ReadCacheInfo() {
        contentSelfId = -1;
    }

    public ReadCacheInfo(Long id, long contentSelfId, String contentType) {
        this.id = id;
        this.contentSelfId = contentSelfId;
        this.contentType = contentType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getContentSelfId() {
        return contentSelfId;
    }

    public void setContentSelfId(long contentSelfId) {
        this.contentSelfId = contentSelfId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
