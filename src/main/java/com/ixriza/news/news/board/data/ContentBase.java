/*
 * Abstract base for content items that gives every accessor a neutral default: -1 for ids, times
 * and counts, null for text and links, false for the like and favorite flags, and 0 for
 * failureTime. Setters are empty, so a value passed to a setter that a subclass does not override
 * is discarded.
 */
package com.ixriza.news.news.board.data;

import com.ixriza.business.framework.base.data.annotation.JsonModel;
import com.ixriza.news.share.payload.ShareContent;

/**
 * 内容的抽象基类，提供通用的基础信息方法
 */
@JsonModel
public abstract class ContentBase {

    public long getId() {
        return -1;
    }

    public String getContentChildType() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public long getPublishTime() {
        return -1;
    }

    public long getFeaturedTime() {
        return -1;
    }

    public void setShareUrl(String sharedUrl) {

    }

    /**
     * The one method with no default; every concrete subclass builds its own share payload here.
     */
    public abstract ShareContent generateShareInfo();

    public String getShareUrl() {
        return null;
    }

    public String getContentUrl() {
        return null;
    }

    public long getBnId() {
        return -1;
    }

    public void setBnId(long bnId) {

    }

    public int getCommentCount() {
        return -1;
    }

    public void setCommentCount(int losCommentCount) {

    }

    public void setLikeCount(int likeCount) {
    }

    public int getLikeCount() {
        return -1;
    }

    public void setIsFavorite(boolean isFavorite) {
    }

    public void setIsLiked(boolean isLiked) {
    }

    public boolean getIsFavorite() {
        return false;
    }

    public boolean getIsLiked() {
        return false;
    }

    public long getFailureTime() {
        return 0;
    }

    public void setFailureTime(long failureTime) {

    }

}
