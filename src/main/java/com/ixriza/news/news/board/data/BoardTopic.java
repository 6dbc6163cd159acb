/*
 * Holds one board topic: a name, a cover image, a display style, a featured time, a favorite flag
 * and a list of ContentInfo articles. checkRead walks those articles and flags each one that
 * NewsNavigator reports as read, so it only affects articles already set on the topic. Share data
 * comes from the name, share URL and cover image. The object moves through Parcel in one fixed
 * field order.
 */
package com.ixriza.news.news.board.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.content.html.ImageHtmlTag;
import com.ixriza.news.share.payload.ShareContent;

import java.util.List;

@TypeAnnotationB
public class BoardTopic extends ContentBase implements Parcelable {

    /**
     * Style values; isPlat compares style against STYLE_PLAT.
     */
    public static final String STYLE_PLAT = "plat";
    public static final String STYLE_INCLUDE = "include";

    private long id;
    private String name;
    private ImageHtmlTag image;
    private String style;
    private long featuredTime;
    private String shareUrl;
    private List<ContentInfo> articles;
    private int commentCount;
    /**
     * Favorite flag as an int: setIsFavorite writes 1 or 0, and getIsFavorite counts only 1 as
     * favorited.
     */
    private int isFavorited;

    @Override
    public boolean getIsFavorite() {
        return isFavorited == 1;
    }

    @Override
    public void setIsFavorite(boolean isFavorite) {
        this.isFavorited = isFavorite ? 1 : 0;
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
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ImageHtmlTag getImage() {
        return image;
    }

    public void setImage(ImageHtmlTag image) {
        this.image = image;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    @Override
    public long getFeaturedTime() {
        return featuredTime;
    }

    public List<ContentInfo> getArticles() {
        return articles;
    }

    public void setArticles(List<ContentInfo> articles) {
        this.articles = articles;
    }

    @Override
    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean isPlat() {
        // True only when style equals STYLE_PLAT as judged by equalsNullSafe. Any other style,
        // STYLE_INCLUDE among them, gives false.
        return TextCheckUtils.equalsNullSafe(style, STYLE_PLAT);
    }

    /**
     * Only ever sets hasRead to true, so an article already flagged stays flagged even if the read
     * store no longer lists it. A null article list leaves nothing to do.
     */
    public void checkRead() {
        List<ContentInfo> contentInfos = articles;
        if(contentInfos==null) {
            return;
        }

        for(ContentInfo contentInfo : contentInfos) {
            NewsInfo newsInfo = contentInfo.getArticleInfo();
            // Each article is looked up by its NewsInfo id under the fixed content type "article".
            boolean hasRead = NewsNavigator.getInstance().isContentRead(newsInfo.getId(), "article");
            if(hasRead) {
                newsInfo.setHasRead(true);
            }
        }
    }

    @Override
    public ShareContent generateShareInfo() {
        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(getName());
        shareContent.setUrl(getShareUrl());
        ImageHtmlTag imageHtmlTag = getImage();
        if(imageHtmlTag!=null) {
            shareContent.setImageUrl(imageHtmlTag.getRightUrl());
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
        dest.writeString(this.name);
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.style);
        dest.writeLong(this.featuredTime);
        dest.writeString(this.shareUrl);
        // Articles are written as a typed list and read back with ContentInfo.CREATOR at the same
        // position. Every field here must keep the order the Parcel constructor reads.
        dest.writeTypedList(this.articles);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.isFavorited);
    }

    public BoardTopic() {
    }

    protected BoardTopic(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.image = in.readParcelable(ImageHtmlTag.class.getClassLoader());
        this.style = in.readString();
        this.featuredTime = in.readLong();
        this.shareUrl = in.readString();
        this.articles = in.createTypedArrayList(ContentInfo.CREATOR);
        this.commentCount = in.readInt();
        this.isFavorited = in.readInt();
    }

    public static final Parcelable.Creator<BoardTopic> CREATOR = new Parcelable.Creator<BoardTopic>() {
        @Override
        public BoardTopic createFromParcel(Parcel source) {
            return new BoardTopic(source);
        }

        @Override
        public BoardTopic[] newArray(int size) {
            return new BoardTopic[size];
        }
    };
}
