/*
 * JSON-mapped, parcelable content item of type text or video that backs the ContentBase accessors
 * with real fields. isLiked and isFavorite are transient ints exposed as booleans, and
 * videoCurrentTime is transient playback state. writeToParcel and the Parcel constructor must keep
 * the same field order; likeCount, the liked and favorite flags and the playback position are left
 * out of the parcel, so a copy rebuilt from it reads them as zero or false. generateShareInfo
 * turns title, share link and first image into a ShareContent.
 */
package com.ixriza.news.news.board.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixriza.business.framework.base.data.annotation.JsonModel;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.news.content.html.ImageHtmlTag;
import com.ixriza.news.news.follow.data.MediaInfo;
import com.ixriza.news.share.payload.ShareContent;

import java.util.List;

@JsonModel
public class NewsArticle extends ContentBase implements Parcelable {
    /**
     * Only these two type values make isText, isVideo or canParsed return true; a gallery type is
     * not recognised by this class.
     */
    public static final String TYPE_TEXT = "text";// 文本类型
    public static final String TYPE_VIDEO = "video";// 视频类型

    private List<ImageHtmlTag> thumbs;

    /*多张list，用于显示内容下的配图*/
    private List<ImageHtmlTag> images;

    /**
     * card的type类型
     */
    private String type;

    private MediaInfo media;
    private String content;
    private String contentUrl;
    private long publishTime;
    private long featuredTime;

    /**
     * Holds 1 or 0 as written by setIsLiked; transient, so a default Gson setup skips it, and
     * writeToParcel does not write it either.
     */
    private transient int isLiked;
    /**
     * Not written to the parcel, so a parceled copy starts at 0.
     */
    private int likeCount;
    /**
     * Same 1/0 encoding and transient handling as isLiked.
     */
    private transient int isFavorite;

    private int commentCount;

    private long id;
    private String title;

    private String shareUrl;
    private String copyright;

    /**
     * 视频id
     */
    private String videoId;
    // 视频长度
    private int videoTime;
    // 视频播放当前位置
    private transient int videoCurrentTime;
    // 视频来源
    private String videoSource;
    // 是否为bn内容
    private int isBn;
    private long failureTime;


    public NewsArticle() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, dropping or moving a
     * read on one side only shifts every later value, e.g. a readLong where a string was written
     * misreads the rest of the parcel.
     */
    protected NewsArticle(Parcel in) {
        id = in.readLong();
        title = in.readString();
        content = in.readString();
        type = in.readString();
        // Uses MediaInfo's class loader so the nested parcelable type can be resolved.
        media = in.readParcelable(MediaInfo.class.getClassLoader());

        publishTime = in.readLong();
        // createTypedArrayList returns null when a null list was written, so thumbs and images
        // keep their null state across the round trip.
        thumbs = in.createTypedArrayList(ImageHtmlTag.CREATOR);
        images = in.createTypedArrayList(ImageHtmlTag.CREATOR);
        contentUrl = in.readString();
        shareUrl = in.readString();
        featuredTime = in.readLong();
        isBn = in.readInt();
        videoId = in.readString();
        videoTime = in.readInt();
        failureTime = in.readLong();
        copyright = in.readString();
        videoSource = in.readString();
        commentCount = in.readInt();
    }

    /**
     * Required by the Parcelable contract; Android looks up this static field by name to rebuild
     * instances and arrays.
     */
    public static final Parcelable.Creator<NewsArticle> CREATOR = new Parcelable.Creator<NewsArticle>() {
        @Override
        public NewsArticle createFromParcel(Parcel in) {
            return new NewsArticle(in);
        }

        @Override
        public NewsArticle[] newArray(int size) {
            return new NewsArticle[size];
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

    @Override
    public long getFailureTime() {
        return failureTime;
    }

    @Override
    public void setFailureTime(long failureTime) {
        this.failureTime = failureTime;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setMedia(MediaInfo image) {
        this.media = image;
    }

    @Override
    public long getPublishTime() {
        return publishTime;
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

    /**
     * Only the exact value 1 counts as true; 0, 2 or any other number reads false.
     */
    public boolean getIsBn() {
        return isBn == 1;
    }

    public boolean isText() {
        return TextCheckUtils.equalsNullSafe(type, TYPE_TEXT);
    }


    public boolean isVideo() {
        return TextCheckUtils.equalsNullSafe(type, TYPE_VIDEO);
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

    @Override
    public int getCommentCount() {
        return commentCount;
    }

    @Override
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    @Override
    public String getContentChildType() {
        return getType();
    }

    @Override
    public ShareContent generateShareInfo() {
        // Title and share link are copied as they are, even when null; an image URL is set only if
        // images has at least one entry, taken from the first through getRightUrl. For images [a,
        // b] the share image comes from a, and thumbs is never consulted.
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
     * Static check usable before an instance exists; true only for "text" or "video".
     */
    public static boolean canParsed(String type) {
        return TextCheckUtils.equalsNullSafe(type, TYPE_TEXT) ||
                TextCheckUtils.equalsNullSafe(type, TYPE_VIDEO);
    }

    public void setVideoCurrentTime(int videoCurrentTime) {
        this.videoCurrentTime = videoCurrentTime;
    }

    public int getVideoCurrentTime() {
        return videoCurrentTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the layout the Parcel constructor reads back; keep both in step when
        // adding a field.
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(type);
        dest.writeParcelable(media, flags);

        dest.writeLong(publishTime);
        dest.writeTypedList(thumbs);
        dest.writeTypedList(images);
        dest.writeString(contentUrl);
        dest.writeString(shareUrl);
        dest.writeLong(featuredTime);

        dest.writeInt(isBn);
        dest.writeString(videoId);
        dest.writeInt(videoTime);

        dest.writeLong(failureTime);
        dest.writeString(copyright);
        dest.writeString(videoSource);
        dest.writeInt(commentCount);
    }
}
