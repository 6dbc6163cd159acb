/*
 * JSON-mapped, parcelable content item covering text, gallery and video types, adding image
 * counts, a video flag and bnId on top of the ContentBase accessors. Unlike NewsArticle, the liked
 * and favorite ints are ordinary fields, so they are written to the parcel and kept by a default
 * Gson mapping; hasRead and videoCurrentTime are transient local state. writeToParcel and the
 * Parcel constructor share one fixed field order that leaves out likeCount, hasRead and
 * videoCurrentTime. A static toString turns a list of these items into JSON.
 */
package com.ixriza.news.news.board.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.ixriza.business.framework.base.data.annotation.JsonModel;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.news.content.html.ImageHtmlTag;
import com.ixriza.news.news.follow.data.MediaInfo;
import com.ixriza.news.share.payload.ShareContent;

import java.util.List;

@JsonModel
public class NewsInfo extends ContentBase implements Parcelable {
    /**
     * Value of hasVideo that marks an item with video; isHasVideo compares against the literal 1,
     * which equals this.
     */
    public static final int HAS_VIDEO = 1;
    public static final String TYPE_TEXT = "text";// 文本类型
    public static final String TYPE_GALLERY = "gallery";// 多图片类型
    public static final String TYPE_VIDEO = "video";// 视频类型

    /**
     * Transient and not parceled, so the read state resets to false on any copy.
     */
    private transient boolean hasRead = false;// 是否已经阅读
    /**
     * Not parceled; a copy restarts at 0.
     */
    private transient int videoCurrentTime;// 视频播放进度

    private List<ImageHtmlTag> thumbs;
    /*多张list，用于显示内容下的配图*/
    private List<ImageHtmlTag> images;

    private MediaInfo media;
    private String contentUrl;
    private String shareUrl;
    private long featuredTime;
    private long publishTime;
    private int commentCount;
    /**
     * isLiked and isFavorite hold 1 or 0 when set through the boolean setters, while JSON input
     * may carry any int; the getters treat only 1 as true.
     */
    private int isLiked;
    /**
     * Left out of the parcel, so a parceled copy reads 0.
     */
    private int likeCount;
    private int isFavorite;
    private long id;
    private String title;
    private String copyright;
    private int hasVideo;// 是否包含视频，1表示包含视频
    /**
     * card的type类型
     */
    private String type;
    /**
     * Stored and parceled as given; nothing here checks it against the size of images.
     */
    private int imageCount;

    /**
     * 视频id
     */
    private String videoId;
    // 视频长度
    private int videoTime;
    // 视频来源
    private String videoSource;
    // 是否为bn内容
    private int isBn;
    // 当Bn内容过期时，记录过期的时间
    private long failureTime;
    /**
     * Stored here, so getBnId returns the real value instead of the ContentBase default of -1.
     */
    private long bnId;

    public NewsInfo() {
    }

    /**
     * Mirrors writeToParcel read for read: id, title, type, media, featuredTime, then the lists
     * and strings, ending with isBn, failureTime, bnId and hasVideo. A change on one side must be
     * made on the other at the same position, or every later field is read from the wrong bytes.
     */
    protected NewsInfo(Parcel in) {
        id = in.readLong();
        title = in.readString();
        type = in.readString();
        media = in.readParcelable(MediaInfo.class.getClassLoader());
        featuredTime = in.readLong();

        // Null lists written by writeTypedList come back as null here, not as empty lists.
        thumbs = in.createTypedArrayList(ImageHtmlTag.CREATOR);
        images = in.createTypedArrayList(ImageHtmlTag.CREATOR);
        contentUrl = in.readString();
        imageCount = in.readInt();
        shareUrl = in.readString();
        videoId = in.readString();
        videoTime = in.readInt();
        copyright = in.readString();
        videoSource = in.readString();
        commentCount = in.readInt();
        isLiked = in.readInt();
        isFavorite = in.readInt();
        publishTime = in.readLong();

        isBn = in.readInt();
        failureTime = in.readLong();
        bnId = in.readLong();
        hasVideo = in.readInt();
    }

    public static final Parcelable.Creator<NewsInfo> CREATOR = new Parcelable.Creator<NewsInfo>() {
        @Override
        public NewsInfo createFromParcel(Parcel in) {
            return new NewsInfo(in);
        }

        @Override
        public NewsInfo[] newArray(int size) {
            return new NewsInfo[size];
        }
    };

    @Override
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    @Override
    public int getLikeCount() {
        return likeCount;
    }

    public int getHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(int hasVideo) {
        this.hasVideo = hasVideo;
    }

    /**
     * Example: hasVideo 1 gives true; 0 or 2 give false.
     */
    public boolean isHasVideo() {
        return hasVideo == 1;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MediaInfo getMedia() {
        return media;
    }

    public void setMedia(MediaInfo media) {
        this.media = media;
    }


    @Override
    public long getFeaturedTime() {
        return featuredTime;
    }

    public List<ImageHtmlTag> getImages() {
        return images;
    }

    public void setImages(List<ImageHtmlTag> images) {
        this.images = images;
    }

    @Override
    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    @Override
    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    @Override
    public int getCommentCount() {
        return commentCount;
    }

    @Override
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    @Override
    public boolean getIsLiked() {
        return isLiked == 1;
    }

    @Override
    public void setIsLiked(boolean isLike) {
        this.isLiked = isLike ? 1 : 0;
    }

    @Override
    public boolean getIsFavorite() {
        return isFavorite == 1;
    }

    @Override
    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite ? 1 : 0;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    @Override
    public long getPublishTime() {
        return publishTime;
    }

    /**
     * True only when isBn is exactly 1; setIsBn accepts any int, so setIsBn(2) still reads false.
     */
    public boolean getIsBn() {
        return isBn == 1;
    }

    public boolean isText() {
        return TextCheckUtils.equalsNullSafe(type, TYPE_TEXT);
    }

    public boolean isGallery() {
        return TextCheckUtils.equalsNullSafe(type, TYPE_GALLERY);
    }

    public boolean isVideo() {
        return TextCheckUtils.equalsNullSafe(type, TYPE_VIDEO);
    }


    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public List<ImageHtmlTag> getThumbs() {
        return thumbs;
    }

    public void setThumbs(List<ImageHtmlTag> thumbs) {
        this.thumbs = thumbs;
    }

    public void setIsBn(int isBn) {
        this.isBn = isBn;
    }

    @Override
    public void setFailureTime(long failureTime) {
        this.failureTime = failureTime;
    }

    @Override
    public long getFailureTime() {
        return failureTime;
    }

    @Override
    public long getBnId() {
        return bnId;
    }

    @Override
    public void setBnId(long bnId) {
        this.bnId = bnId;
    }

    @Override
    public String getContentChildType() {
        return getType();
    }

    @Override
    public ShareContent generateShareInfo() {
        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(getTitle());
        shareContent.setUrl(getShareUrl());
        List<ImageHtmlTag> images = getImages();
        if (images != null && images.size() > 0) {
            ImageHtmlTag imageHtmlTag = images.get(0);
            shareContent.setImageUrl(imageHtmlTag.getRightUrl());
        }
        return shareContent;
    }

    /**
     * 该类型是否可解析
     */
    public static boolean canParsed(String type) {
        // Accepts text, gallery and video, one more type than NewsArticle.canParsed, which has no
        // gallery case.
        return
                TextCheckUtils.equalsNullSafe(type, TYPE_TEXT) ||
                        TextCheckUtils.equalsNullSafe(type, TYPE_GALLERY) ||
                        TextCheckUtils.equalsNullSafe(type, TYPE_VIDEO);
    }

    /**
     * Returns null rather than "[]" for a null or empty list, otherwise Gson's JSON array of the
     * items. Gson skips transient fields by default, so hasRead and videoCurrentTime are absent;
     * an exception during conversion is printed and null is returned.
     */
    public static String toString(List<NewsInfo> list) {
        String str = null;
        if (list != null && list.size() > 0) {
            // A fresh default Gson per call, with no custom adapters or exclusion settings.
            Gson gson = new Gson();
            try {
                str = gson.toJson(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    public int getVideoCurrentTime() {
        return videoCurrentTime;
    }

    public void setVideoCurrentTime(int videoCurrentTime) {
        this.videoCurrentTime = videoCurrentTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fixed write order shared with the Parcel constructor; isLiked and isFavorite travel as
        // raw ints, and likeCount does not travel at all.
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeParcelable(media, flags);
        dest.writeLong(featuredTime);

        dest.writeTypedList(thumbs);
        dest.writeTypedList(images);
        dest.writeString(contentUrl);
        dest.writeInt(imageCount);
        dest.writeString(shareUrl);
        dest.writeString(videoId);

        dest.writeInt(videoTime);
        dest.writeString(copyright);
        dest.writeString(videoSource);

        dest.writeInt(commentCount);
        dest.writeInt(isLiked);
        dest.writeInt(isFavorite);
        dest.writeLong(publishTime);

        dest.writeInt(isBn);
        dest.writeLong(failureTime);
        dest.writeLong(bnId);
        dest.writeInt(hasVideo);
    }
}
