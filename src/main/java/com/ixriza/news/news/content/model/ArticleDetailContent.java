/*
 * Parcelable detail model that adds an article id to MediaContent. The id is written after all
 * fields the parent writes and read back in the same place. getContentId returns this id instead
 * of the inherited content id.
 */
package com.ixriza.news.news.content.model;

import android.os.Parcel;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

@TypeAnnotationB
public class ArticleDetailContent extends MediaContent {
    private long articleId;

    protected ArticleDetailContent(Parcel in) {
        super(in);
        // This read must come after super(in), because writeToParcel appends the id last; reading
        // it earlier would shift every field after it.
        this.articleId = in.readLong();
    }

    public long getArticleId() {
        return this.articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public static final Creator<ArticleDetailContent> CREATOR = new Creator<ArticleDetailContent>() {
        public ArticleDetailContent createFromParcel(Parcel source) {
            return new ArticleDetailContent(source);
        }

        public ArticleDetailContent[] newArray(int size) {
            return new ArticleDetailContent[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.articleId);
    }

    @Override
    public long getContentId() {
        // The inherited contentId field is still written to the parcel, but callers of this method
        // get the article id.
        return this.articleId;
    }
}
