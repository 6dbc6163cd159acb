/*
 * Holds one board post (text, photo or gif) with an author name and avatar, images, counters, a
 * category id, a source URL and media info, and implements the ContentBase contract.
 * generateShareInfo turns the post into ShareContent, falling back to a string resource from
 * NewsApplication when the post has no text. isGif checks for the gif type plus a first-frame URL.
 * Equality and hashing depend only on id, so two posts with the same id collide in sets and maps.
 * The object passes through Parcel, with writeToParcel and the Parcel constructor sharing one
 * field order.
 */
package com.ixriza.news.news.board.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.R;
import com.ixriza.news.news.content.html.ImageHtmlTag;
import com.ixriza.news.news.follow.data.MediaInfo;
import com.ixriza.news.share.payload.ShareContent;

import java.util.List;

@TypeAnnotationB
public class BoardPost extends ContentBase implements Parcelable {

    /**
     * Values the type field is compared against. In this class only TYPE_GIF is checked, by isGif.
     */
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_PHOTO = "photo";
    public static final String TYPE_GIF = "gif";

    private long id;
    private String content;
    private String type;
    private String userName;
    private List<ImageHtmlTag> avatar;
    private long featuredTime;
    private List<ImageHtmlTag> images;
    private String shareUrl;
    private int isLiked;
    /**
     * Has no accessors; within this class it is only carried through the Parcel.
     */
    private int categoryId;
    private int commentCount;
    private int shareCount;
    private int likeCount;
    private String sourceUrl;
    private MediaInfo media;

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public long getFeaturedTime() {
        return featuredTime;
    }

    public void setFeaturedTime(long featuredTime) {
        this.featuredTime = featuredTime;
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
    public boolean getIsLiked() {
        return isLiked == 1;
    }

    @Override
    public void setIsLiked(boolean isLiked) {
        // Normalizes to 1 or 0, the only values getIsLiked distinguishes.
        this.isLiked = isLiked ? 1 : 0;
    }

    public List<ImageHtmlTag> getAvatar() {
        return avatar;
    }

    public void setAvatar(List<ImageHtmlTag> avatar) {
        this.avatar = avatar;
    }

    @Override
    public int getLikeCount() {
        return likeCount;
    }

    @Override
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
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

    public MediaInfo getMedia() {
        return media;
    }

    public void setMedia(MediaInfo media) {
        this.media = media;
    }

    @Override
    public ShareContent generateShareInfo() {
        ShareContent shareContent = new ShareContent();
        String content = getContent();
        if(!TextCheckUtils.isEmpty(content)) {
            shareContent.setTitle(content);
            shareContent.setContent(NewsApplication.getInstance().getString(R.string.news_share_content_info));
        } else {
            shareContent.setTitle(NewsApplication.getInstance().getString(R.string.news_share_content_info));
        }

        shareContent.setUrl(getShareUrl());

        List<ImageHtmlTag> imageHtmlTags = getImages();
        if(imageHtmlTags!=null && imageHtmlTags.size()>0) {
            ImageHtmlTag imageHtmlTag = imageHtmlTags.get(0);
            // Stays null when the first list element is itself null, and setImageUrl is then still
            // called with null.
            String imageUrl = null;
            if(imageHtmlTag!=null) {
                if(TextUtils.isEmpty(imageHtmlTag.getFirstFrameUrl())) {
                    imageUrl = imageHtmlTag.getUrl();
                } else {
                    imageUrl = imageHtmlTag.getFirstFrameUrl();
                }
            }
            shareContent.setImageUrl(imageUrl);
        }

        return shareContent;
    }

    public BoardPost() {
    }

    @Override
    public boolean equals(Object obj) {
        if(obj==null) {
            return false;
        }

        if(!(obj instanceof BoardPost)) {
            return false;
        }

        return ((BoardPost) obj).getId()==id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its upper and lower halves. For example, id
        // 4294967297 (high 1, low 1) hashes to 0, and id 5 hashes to 5.
        return (int) (id ^ (id >>> 32));
    }

    public boolean isGif() {
        // A post counts as gif only when type equals TYPE_GIF and the first image exists with a
        // non-empty first-frame URL. A gif-typed post with no images, or with no first frame,
        // returns false.
        String firstFrameUrl = null;
        if(images!=null && !images.isEmpty() && images.get(0)!=null) {
            firstFrameUrl=images.get(0).getFirstFrameUrl();
        }
        return TYPE_GIF.equals(type) && !TextUtils.isEmpty(firstFrameUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly. That includes the two typed
        // lists, avatar and images, which are both read back with ImageHtmlTag.CREATOR.
        dest.writeLong(this.id);
        dest.writeString(this.content);
        dest.writeString(this.type);
        dest.writeString(this.userName);
        dest.writeTypedList(this.avatar);
        dest.writeLong(this.featuredTime);
        dest.writeTypedList(this.images);
        dest.writeString(this.shareUrl);
        dest.writeInt(this.isLiked);
        dest.writeInt(this.categoryId);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.shareCount);
        dest.writeInt(this.likeCount);
        dest.writeString(this.sourceUrl);
        dest.writeParcelable(this.media, flags);
    }

    protected BoardPost(Parcel in) {
        this.id = in.readLong();
        this.content = in.readString();
        this.type = in.readString();
        this.userName = in.readString();
        this.avatar = in.createTypedArrayList(ImageHtmlTag.CREATOR);
        this.featuredTime = in.readLong();
        this.images = in.createTypedArrayList(ImageHtmlTag.CREATOR);
        this.shareUrl = in.readString();
        this.isLiked = in.readInt();
        this.categoryId = in.readInt();
        this.commentCount = in.readInt();
        this.shareCount = in.readInt();
        this.likeCount = in.readInt();
        this.sourceUrl = in.readString();
        this.media = in.readParcelable(MediaInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<BoardPost> CREATOR = new Parcelable.Creator<BoardPost>() {
        @Override
        public BoardPost createFromParcel(Parcel source) {
            return new BoardPost(source);
        }

        @Override
        public BoardPost[] newArray(int size) {
            return new BoardPost[size];
        }
    };
}
