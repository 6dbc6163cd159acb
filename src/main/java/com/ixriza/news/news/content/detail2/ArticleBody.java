/*
 * Carries one article's parsed fields as public mutable data; getImages picks the primary image
 * list or its fallback.
 */
package com.ixriza.news.news.content.detail2;

import com.ixriza.news.news.content.html.ImageHtmlTag;
import com.ixriza.news.news.follow.data.MediaInfo;

import java.util.List;

public final class ArticleBody {
    public String type;
    public String content;
    public String coverUrl;
    public String source;
    public long publishTime;
    public String title;
    public String summary;
    public MediaInfo mediaInfo;
    public List<ImageHtmlTag> images;
    public List<ImageHtmlTag> fallbackImages;

    /**
     * Yields images if non-empty, else fallbackImages if non-empty, else null; an empty list is
     * never returned.
     */
    public final List<ImageHtmlTag> getImages() {
        if (images != null && !images.isEmpty()) return images;
        if (fallbackImages != null && !fallbackImages.isEmpty()) return fallbackImages;
        return null;
    }
}
