/*
 * Product entry of a board feed: a title, images and thumbnails, links for content, sharing,
 * source and purchase, prices, publish and featured times, counts and a like flag, plus an
 * attached MediaInfo. It implements ContentBase's accessors, uses its own type as the content
 * child type, and builds a ShareContent from the title, the share URL and the first available
 * image. The Parcelable methods write and read all eighteen fields in one fixed order, which
 * differs from the order they are declared in.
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
public class ProductInfo extends ContentBase implements Parcelable {

    private long id;
    private String title;

    private List<ImageHtmlTag> images;
    private List<ImageHtmlTag> thumbs;

    private String contentUrl;
    private String shareUrl;
    private String type;
    private int commentCount;
    private MediaInfo media;
    private int imageCount;
    private String sourceUrl;
    private String purchaseUrl;
    private String discountOff;
    private String curprice;
    private long publishTime;
    private long featuredTime;
    /**
     * Stored as an int where 1 means liked; the boolean accessors translate to and from it.
     */
    private int isLiked;
    private int likeCount;

    public String getDiscountOff() {
        return discountOff;
    }

    public void setDiscountOff(String discountOff) {
        this.discountOff = discountOff;
    }

    public String getCurprice() {
        return curprice;
    }

    public void setCurprice(String curprice) {
        this.curprice = curprice;
    }

    /**
     * This int setter stores the raw value unchanged, so any value other than 1, such as 2, reads
     * as not liked through getIsLiked.
     */
    public void setIsLiked(int isLiked) {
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

    @Override
    public long getPublishTime() {
        return publishTime;
    }

    /**
     * The int argument is widened into the long field, so values above Integer.MAX_VALUE
     * (2147483647) cannot be passed here, unlike setFeaturedTime, which takes a long.
     */
    public void setPublishTime(int publishTime) {
        this.publishTime = publishTime;
    }

    @Override
    public long getFeaturedTime() {
        return featuredTime;
    }

    public void setFeaturedTime(long featuredTime) {
        this.featuredTime = featuredTime;
    }

    public void setImages(List<ImageHtmlTag> images) {
        this.images = images;
    }

    public List<ImageHtmlTag> getThumbs() {
        return thumbs;
    }

    public void setThumbs(List<ImageHtmlTag> thumbs) {
        this.thumbs = thumbs;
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

    /**
     * The child type is this product's own type string, so it is null until a type is set.
     */
    @Override
    public String getContentChildType() {
        return getType();
    }

    @Override
    public boolean getIsLiked() {
        return isLiked == 1;
    }

    /**
     * Writes 1 for true and 0 for false, the same int form that is parcelled.
     */
    @Override
    public void setIsLiked(boolean isLiked) {
        if (isLiked) {
            this.isLiked = 1;
        } else {
            this.isLiked = 0;
        }
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public String getPurchaseUrl() {
        return purchaseUrl;
    }

    public void setPurchaseUrl(String purchaseUrl) {
        this.purchaseUrl = purchaseUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    /**
     * A new ShareContent is built on every call. The image is the right URL of the first images
     * entry; the first thumbnail is used only when images is null or empty, and with both empty no
     * image URL is set. For example, with no images and two thumbs, the first thumb's URL is used.
     */
    @Override
    public ShareContent generateShareInfo() {
        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(getTitle());
        shareContent.setUrl(getShareUrl());
        List<ImageHtmlTag> images = getImages();
        List<ImageHtmlTag> thumbs = getThumbs();
        if (images != null && images.size() > 0) {
            shareContent.setImageUrl(images.get(0).getRightUrl());
        } else if (thumbs != null && thumbs.size() > 0) {
            shareContent.setImageUrl(thumbs.get(0).getRightUrl());
        }
        return shareContent;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, title, type, images, thumbs, contentUrl, shareUrl, commentCount,
        // imageCount, media, sourceUrl, purchaseUrl, discountOff, curprice, publishTime,
        // featuredTime, isLiked, likeCount. The Parcel constructor must read the same sequence,
        // because swapping two writes of the same type, such as two string URLs, would silently
        // exchange their values.
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.thumbs);
        dest.writeString(this.contentUrl);
        dest.writeString(this.shareUrl);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.imageCount);
        dest.writeParcelable(this.media, flags);
        dest.writeString(this.sourceUrl);
        dest.writeString(this.purchaseUrl);
        dest.writeString(this.discountOff);
        dest.writeString(this.curprice);
        dest.writeLong(this.publishTime);
        dest.writeLong(this.featuredTime);
        dest.writeInt(this.isLiked);
        dest.writeInt(this.likeCount);
    }

    public ProductInfo() {
    }

    protected ProductInfo(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.type = in.readString();
        // Both image lists are rebuilt with ImageHtmlTag.CREATOR, and a list written as null comes
        // back as null.
        this.images = in.createTypedArrayList(ImageHtmlTag.CREATOR);
        this.thumbs = in.createTypedArrayList(ImageHtmlTag.CREATOR);
        this.contentUrl = in.readString();
        this.shareUrl = in.readString();
        this.commentCount = in.readInt();
        this.imageCount = in.readInt();
        // media is read with MediaInfo's class loader so that its CREATOR can be found.
        this.media = in.readParcelable(MediaInfo.class.getClassLoader());
        this.sourceUrl = in.readString();
        this.purchaseUrl = in.readString();
        this.discountOff = in.readString();
        this.curprice = in.readString();
        this.publishTime = in.readLong();
        this.featuredTime = in.readLong();
        this.isLiked = in.readInt();
        this.likeCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductInfo> CREATOR = new Creator<ProductInfo>() {
        @Override
        public ProductInfo createFromParcel(Parcel source) {
            return new ProductInfo(source);
        }

        @Override
        public ProductInfo[] newArray(int size) {
            return new ProductInfo[size];
        }
    };
}
