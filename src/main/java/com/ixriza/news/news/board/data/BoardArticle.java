/*
 * Holds one board article for the feed and fills the ContentBase contract with an id, title, URLs,
 * counters and a like flag stored as an int. Share data is built from the title, share URL and
 * first image. Instances are passed between Android components through writeToParcel and the
 * Parcel constructor, which must read fields in exactly the order they are written. CREATOR is the
 * entry point the platform uses to rebuild them.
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
public class BoardArticle extends ContentBase implements Parcelable {

    private long id;
    private String title;
    private String type;
    private List<ImageHtmlTag> images;
    private String contentUrl;
    private String shareUrl;
    /**
     * Like state as an int flag. Only the value 1 counts as liked in getIsLiked, so a raw value
     * such as 2 set through setIsLiked(int) reads back as not liked.
     */
    private int isLiked;
    private int likeCount;
    private int commentCount;
    private MediaInfo media;

    //1-已点赞,0-未点赞
    public void setIsLiked(int isLiked){
        this.isLiked = isLiked;
    }

    @Override
    public int getLikeCount() {
        return likeCount;
    }

    @Override
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getCommentCount() {
        return commentCount;
    }

    @Override
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public MediaInfo getMedia() {
        return media;
    }

    public void setMedia(MediaInfo media) {
        this.media = media;
    }

    @Override
    public String getContentChildType() {
        // The child type reported to ContentBase is just the server type string, so an unset type
        // yields null here.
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
        // Write order must stay in step with the Parcel constructor below. A new field has to go
        // at the same position in both, or every later field is read from the wrong offset.
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeTypedList(this.images);
        dest.writeString(this.contentUrl);
        dest.writeString(this.shareUrl);
        dest.writeInt(this.isLiked);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.commentCount);
        dest.writeParcelable(this.media, flags);
    }

    public BoardArticle() {
    }

    protected BoardArticle(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.type = in.readString();
        // Rebuilds the image list with ImageHtmlTag.CREATOR, matching writeTypedList in
        // writeToParcel.
        this.images = in.createTypedArrayList(ImageHtmlTag.CREATOR);
        this.contentUrl = in.readString();
        this.shareUrl = in.readString();
        this.isLiked = in.readInt();
        this.likeCount = in.readInt();
        this.commentCount = in.readInt();
        this.media = in.readParcelable(MediaInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<BoardArticle> CREATOR = new Parcelable.Creator<BoardArticle>() {
        @Override
        public BoardArticle createFromParcel(Parcel source) {
            return new BoardArticle(source);
        }

        @Override
        public BoardArticle[] newArray(int size) {
            return new BoardArticle[size];
        }
    };
}
