package com.ixriza.news.news.content.detail.temp.cache;

/**
 * One read content as sent in the related-list request's "lastReadContent" JSON and kept in
 * NewsCache's recent queue. Gson writes the field names as keys.
 */
public final class ContentDetailEntry {
    private long contentId;
    private String contentSet;
    private String contentType;

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public String getContentSet() {
        return contentSet;
    }

    public void setContentSet(String contentSet) {
        this.contentSet = contentSet;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
