/*
 * Row type of the local favorites table, read and written through FavoriteInfoDao, holding enough
 * of a ContentInfo to rebuild it offline. FavoriteDataLoader.toFavoriteInfo fills every field but
 * id, while the add path in FavoriteActions leaves viewType unset. Removal matches rows on
 * contentSelfId, and FavoriteUpdateRunnable matches both contentSelfId and type.
 */
package com.ixriza.news.news.content.favorite;

import com.ixriza.business.framework.base.common.annotation.Keep;

@Keep
public class FavoriteInfo {
    /**
     * database primary key
     */
    private Long id;
    /**
     * content type
     */
    private String type;
    /**
     * content json(string format), the same as {@link #com.ixriza.news.news.board.data.ContentInfo}
     */
    private String contentStr;
    /**
     * the id of content item, the same as {@link #com.ixriza.news.news.board.data.ContentInfo}.contentSelfId
     */
    private long contentSelfId = -1;

    /**
     * Copied from ContentInfo.getStyle and restored onto rebuilt items.
     */
    private String style;

    private String viewType;

    public FavoriteInfo() {
    }

    /**
     * All-field constructor, including the primary key.
     */
    public FavoriteInfo(Long id, String type, String contentStr, long contentSelfId, String style, String viewType) {
        this.id = id;
        this.type = type;
        this.contentStr = contentStr;
        this.contentSelfId = contentSelfId;
        this.style = style;
        this.viewType = viewType;
    }


    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getContentSelfId() {
        return contentSelfId;
    }

    public void setContentSelfId(long contentSelfId) {
        this.contentSelfId = contentSelfId;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }
}
