/*
 * Holds one featured board item and implements the ContentBase contract with an id, title, type,
 * media info, images, share and content URLs, a featured time, counters and an int like flag.
 * Share data is assembled from the title, share URL and first image. Instances travel through
 * Parcel, with writeToParcel and the protected constructor kept to one fixed field order. That
 * order differs from BoardArticle's, so the two parcel layouts are not interchangeable.
 */
package com.ixriza.news.news.board.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;
import com.ixriza.news.news.content.html.ImageHtmlTag;
import com.ixriza.news.news.follow.data.MediaInfo;
import com.ixriza.news.share.payload.ShareContent;

import java.util.List;

@TypeAnnotationB
public class BoardFeature extends ContentBase implements Parcelable {

    private long id;
    private String title;
    private String type;
    private MediaInfo media;
    private List<ImageHtmlTag> images;
    private String shareUrl;
    /**
     * No setter is declared for this field. In this class it is assigned only when rebuilding from
     * a Parcel, and it is 0 on an object made with the no-argument constructor.
     */
    private long featuredTime;
    private int commentCount;
    private String contentUrl;
    /**
     * Stored as 1 or 0 by setIsLiked(boolean); getIsLiked treats only 1 as liked.
     */
    private int isLiked;
    private int likeCount;

    @Override
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    @Override
    public int getLikeCount() {
        return likeCount;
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

    public List<ImageHtmlTag> getImages() {
        return images;
    }

    public void setImages(List<ImageHtmlTag> images) {
        this.images = images;
    }

    @Override
    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public long getFeaturedTime() {
        return featuredTime;
    }

    @Override
    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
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
        // Reports the raw type string as the content child type, or null if the type was never
        // set.
        return getType();
    }

    @Override
    public boolean getIsLiked() {
        return isLiked == 1;
    }

    @Override
    public void setIsLiked(boolean isLiked) {
        if (isLiked) {
            this.isLiked = 1;
        } else {
            this.isLiked = 0;
        }
    }

    @Override
    public ShareContent generateShareInfo() {
        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(getTitle());
        shareContent.setUrl(getShareUrl());

        List<ImageHtmlTag> imageHtmlTags = getImages();
        if(imageHtmlTags!=null && imageHtmlTags.size()>0) {
            shareContent.setImageUrl(imageHtmlTags.get(0).getRightUrl());
        }

        return shareContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.type);
        // Here media is written before images, the reverse of BoardArticle. The constructor reads
        // it back with the MediaInfo class loader at the same position.
        dest.writeParcelable(this.media, flags);
        dest.writeTypedList(this.images);
        dest.writeString(this.shareUrl);
        dest.writeLong(this.featuredTime);
        dest.writeInt(this.commentCount);
        dest.writeString(this.contentUrl);
        dest.writeInt(this.isLiked);
        dest.writeInt(this.likeCount);
    }

    public BoardFeature() {
    }

    /**
     * Reads in the same order as writeToParcel: id, title, type, media, images, shareUrl,
     * featuredTime, commentCount, contentUrl, isLiked, likeCount.
     */
    protected BoardFeature(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.type = in.readString();
        this.media = in.readParcelable(MediaInfo.class.getClassLoader());
        this.images = in.createTypedArrayList(ImageHtmlTag.CREATOR);
        this.shareUrl = in.readString();
        this.featuredTime = in.readLong();
        this.commentCount = in.readInt();
        this.contentUrl = in.readString();
        this.isLiked = in.readInt();
        this.likeCount = in.readInt();
    }

    /**
     * CREATOR lets the platform rebuild BoardFeature objects, and typed arrays of them, from a
     * Parcel.
     */
    public static final Parcelable.Creator<BoardFeature> CREATOR = new Parcelable.Creator<BoardFeature>() {
        @Override
        public BoardFeature createFromParcel(Parcel source) {
            return new BoardFeature(source);
        }

        @Override
        public BoardFeature[] newArray(int size) {
            return new BoardFeature[size];
        }
    };
}
