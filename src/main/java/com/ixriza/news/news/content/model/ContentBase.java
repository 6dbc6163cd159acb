/*
 * Shared list-item model holding ids, links, counters, taxonomy ids, video data and media info,
 * exposed through getters and setters. Several flags are stored as ints and turned into booleans
 * by their getters, which test for 1. Subclasses override getId to report their own id field.
 */
package com.ixriza.news.news.content.model;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;
import com.ixriza.news.news.follow.data.MediaInfo;

@TypeAnnotationB
public class ContentBase {

    /**
     * Subclasses that override getId stop reporting this field, though setId still writes it.
     */
    private long id;
    // 信息来源
    private String sourceUrl;
    // 分享链接
    private String shareUrl;
    // 是否被关注
    private int isMediaFollowed = -1;
    // 是否关联twitter(0:没有;1:有;)
    private int isRelatedTwitter = -1;
    // 是否被喜欢(0:未点击;1:已点击)
    private int isLiked;
    // 点赞数量的统计
    private int likeCount;
    /**
     * Stored as 0/1 like isLiked; no comment in the source gives its values, but the getter and
     * setter only use 1 and 0.
     */
    private int isFavorited;
    // 媒体信息
    private MediaInfo media;
    // 评论数量
    private int commentCount;

    /**
     * Each of these three ids is -1 until set.
     */
    private long regionId = -1;
    private long subcategoryId = -1;
    private long categoryId = -1;

    /**
     * -1 until set.
     */
    private long videoTime = -1;
    private String videoId;
    private int failureTime;

    /**
     * True only for exactly 1, so both 0 and the default -1 read as false.
     */
    public boolean getIsRelatedTwitter() {
        return this.isRelatedTwitter == 1;
    }

    /**
     * This setter takes the raw int, while the like and favorite setters take booleans.
     */
    public void setIsRelatedTwitter(int isRelatedTwitter) {
        this.isRelatedTwitter = isRelatedTwitter;
    }

    public int getFailureTime() {
        return this.failureTime;
    }

    public void setFailureTime(int failureTime) {
        this.failureTime = failureTime;
    }

    public String getVideoId() {
        return this.videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public long getVideoTime() {
        return this.videoTime;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }

    public long getRegionId() {
        return this.regionId;
    }

    public void setRegionId(long regionId) {
        this.regionId = regionId;
    }

    public long getSubcategoryId() {
        return this.subcategoryId;
    }

    public void setSubcategoryId(long subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    public long getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public boolean getIsFavorited() {
        return this.isFavorited == 1;
    }

    /**
     * Maps true to 1 and false to 0, so after any call the field leaves its initial state of 0.
     */
    public void setIsFavorited(boolean isFavorited) {
        this.isFavorited = isFavorited ? 1 : 0;
    }

    public int getCommentCount() {
        return this.commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Unlike the boolean getters, this returns the stored int unchanged.
     */
    public int getIsMediaFollowed() {
        return this.isMediaFollowed;
    }

    public void setIsMediaFollowed(int isMediaFollowed) {
        this.isMediaFollowed = isMediaFollowed;
    }

    public MediaInfo getMedia() {
        return this.media;
    }

    public void setMedia(MediaInfo media) {
        this.media = media;
    }

    /**
     * Compares with 1, so any other stored value reads as not liked.
     */
    public boolean getIsLiked() {
        return this.isLiked == 1;
    }

    public void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked ? 1 : 0;
    }

    public String getSourceUrl() {
        return this.sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public int getLikeCount() {
        return this.likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
