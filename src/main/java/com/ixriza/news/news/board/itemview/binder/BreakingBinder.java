/*
 * Binds a NewsArticle as breaking news: title, comment area and media are set, the breaking label
 * is always shown, and the article's images become either a video cover with formatted duration or
 * plain images.
 */
package com.ixriza.news.news.board.itemview.binder;

import com.ixriza.news.answer.api.ui.NumberFormatUtils;
import com.ixriza.news.R;
import com.ixriza.news.news.board.data.NewsArticle;
import com.ixriza.news.news.content.html.ImageHtmlTag;

import java.util.List;

public final class BreakingBinder extends BaseBinder<NewsArticle> {
    private static BreakingBinder instance = new BreakingBinder();

    public static BreakingBinder getInstance() {
        return instance;
    }

    @Override
    protected void bind(NewsArticle article) {
        itemView.setComment(true);
        itemView.setTitle(contentInfo.getHasRead(), article.getTitle());
        itemView.setMedia(article.getMedia());
        // Unlike ArticleBinder, the label here does not depend on whether images exist.
        itemView.setBottomNotice(R.string.news_breaking_type_info, R.drawable.content_label_breaking_bg);

        List<ImageHtmlTag> images = article.getImages();
        // video
        if (article.isVideo()) {
            itemView.setVideoCover(images, NumberFormatUtils.formatDuration(article.getVideoTime()));
        } else {
            itemView.setImages(images);
        }
    }
}
