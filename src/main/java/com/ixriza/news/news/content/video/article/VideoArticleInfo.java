/*
 * Wraps a NewsInfo or NewsArticle as one ContentBase for the video screen, copying its id, title,
 * counts, flags, media, images and video fields at construction and keeping the source as
 * mOriginal. Copied fields are read from the wrapper, so changes made on the source afterwards are
 * not seen. The video current time is the exception: it is written through to the source and, for
 * NewsInfo, read back from it. generateShareInfo returns null.
 */
package com.ixriza.news.news.content.video.article;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;
import com.ixriza.news.news.board.data.ContentBase;
import com.ixriza.news.news.board.data.NewsArticle;
import com.ixriza.news.news.board.data.NewsInfo;
import com.ixriza.news.news.content.html.ImageHtmlTag;
import com.ixriza.news.news.follow.data.MediaInfo;
import com.ixriza.news.share.payload.ShareContent;

import java.util.List;

@TypeAnnotationB
public final class VideoArticleInfo extends ContentBase {

    /**
     * Source item, returned by getBaseInfo and used to keep the video current time in step.
     */
    private ContentBase mOriginal;

    private long id;
    private String title;
    private long publishTime;
    private int commentCount;
    private boolean isLiked;
    private boolean isFavorite;

    private MediaInfo media;
    private List<ImageHtmlTag> images;

    private String videoId;
    private String videoSource;

    private int videoTime;
    private int videoCurrentTime;

    private long failureTime;


    public final ContentBase getBaseInfo() {
        return mOriginal;
    }

    /**
     * Both constructors copy the same fields. Calling setVideoCurrentTime here writes the source's
     * own value back into it, which leaves it unchanged.
     */
    public VideoArticleInfo(NewsInfo info) {
        mOriginal = info;
        setId(info.getId());
        setTitle(info.getTitle());
        setCommentCount(info.getCommentCount());
        setIsFavorite(info.getIsFavorite());
        setIsLiked(info.getIsLiked());
        setPublishTime(info.getPublishTime());
        setMedia(info.getMedia());
        setImages(info.getImages());
        setVideoId(info.getVideoId());
        setVideoTime(info.getVideoTime());
        setVideoCurrentTime(info.getVideoCurrentTime());
        setVideoSource(info.getVideoSource());
        setFailureTime(info.getFailureTime());
    }

    public VideoArticleInfo(NewsArticle article) {
        mOriginal = article;
        setId(article.getId());
        setTitle(article.getTitle());
        setCommentCount(article.getCommentCount());
        setIsFavorite(article.getIsFavorite());
        setIsLiked(article.getIsLiked());
        setPublishTime(article.getPublishTime());
        setMedia(article.getMedia());
        setImages(article.getImages());
        setVideoId(article.getVideoId());
        setVideoTime(article.getVideoTime());
        setVideoCurrentTime(article.getVideoCurrentTime());
        setVideoSource(article.getVideoSource());
        setFailureTime(article.getFailureTime());
    }

    /**
     * Returns null, so no share content comes from this wrapper.
     */
    @Override
    public final ShareContent generateShareInfo() {
        return null;
    }

    public final void setMedia(MediaInfo media) {
        this.media = media;
    }

    public final MediaInfo getMedia() {
        return media;
    }


    public final String getVideoSource() {
        return videoSource;
    }

    public final void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public final List<ImageHtmlTag> getImages() {
        return images;
    }

    public final void setImages(List<ImageHtmlTag> images) {
        this.images = images;
    }

    public final void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public final String getVideoId() {
        return videoId;
    }

    /**
     * Private, so the video duration is set only from the constructors; setPublishTime is likewise
     * constructor-only.
     */
    private void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public final int getVideoTime() {
        return videoTime;
    }

    /**
     * Updates the local value and, when the source is a NewsInfo or NewsArticle, the source too. A
     * null or other source keeps only the local value.
     */
    public final void setVideoCurrentTime(int videoCurrentTime) {
        this.videoCurrentTime = videoCurrentTime;
        if (mOriginal != null) {
            if (mOriginal instanceof NewsInfo) {
                ((NewsInfo) mOriginal).setVideoCurrentTime(videoCurrentTime);
            } else if (mOriginal instanceof NewsArticle) {
                ((NewsArticle) mOriginal).setVideoCurrentTime(videoCurrentTime);
            }
        }
    }

    /**
     * For a NewsInfo the source's value is returned, so writes made directly on it are seen. For a
     * NewsArticle the local value is first written into the source and then read back, so the
     * result is the local value: if the wrapper holds 10 and the source was set to 30, this
     * returns 10 and the source becomes 10. Any other source returns the local value.
     */
    public final int getVideoCurrentTime() {
        if (mOriginal instanceof NewsInfo) {
            return ((NewsInfo) mOriginal).getVideoCurrentTime();
        } else if (mOriginal instanceof NewsArticle) {
            ((NewsArticle) mOriginal).setVideoCurrentTime(videoCurrentTime);
            return ((NewsArticle) mOriginal).getVideoCurrentTime();
        }
        return videoCurrentTime;
    }


    public final void setTitle(String title) {
        this.title = title;
    }

    @Override
    public final long getFailureTime() {
        return failureTime;
    }

    @Override
    public final void setFailureTime(long failureTime) {
        this.failureTime = failureTime;
    }

    @Override
    public final String getTitle() {
        return title;
    }


    @Override
    public final long getPublishTime() {
        return publishTime;
    }

    private void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    @Override
    public final void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    @Override
    public final int getCommentCount() {
        return commentCount;
    }

    @Override
    public final void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    @Override
    public final boolean getIsLiked() {
        return isLiked;
    }

    @Override
    public final boolean getIsFavorite() {
        return isFavorite;
    }

    @Override
    public final void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * Copied from the source at construction; setId replaces it without touching the source.
     */
    @Override
    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }
}
