/*
 * Fills a content template view from a NewsInfo article: title with read state, comment area,
 * media, then images picked by template and article kind, then the bottom notice. It runs through
 * BaseBinder.bind, which stores itemView and contentInfo first, and one shared instance serves
 * every call.
 */
package com.ixriza.news.news.board.itemview.binder;

import com.ixriza.news.answer.api.ui.NumberFormatUtils;
import com.ixriza.news.R;
import com.ixriza.news.news.board.data.NewsInfo;
import com.ixriza.news.news.content.html.ImageHtmlTag;

import java.util.List;

public final class ArticleBinder extends BaseBinder<NewsInfo> {
    /**
     * The single instance keeps the view and content of its latest bind in inherited fields.
     */
    private static ArticleBinder instance = new ArticleBinder();

    public static ArticleBinder getInstance() {
        return instance;
    }

    @Override
    protected void bind(NewsInfo article) {
        itemView.setTitle(contentInfo.getHasRead(), article.getTitle());
        itemView.setComment(true);
        itemView.setMedia(article.getMedia());

        List<ImageHtmlTag> images;
        // multi image or thumb templates use the thumbs
        if (itemView.isMultiOrThumbTemplate()) {
            images = article.getThumbs();
        } else {
            images = article.getImages();
        }
        // video
        if (article.isVideo()) {
            // Video items get a cover from the chosen images plus the formatted video length;
            // galleries also get getImageCount as the index figure.
            itemView.setVideoCover(images, NumberFormatUtils.formatDuration(article.getVideoTime()));
        } else if (article.isGallery()) {
            itemView.setImagesWithIndex(images, article.getImageCount());
        } else {
            itemView.setImages(images);
        }

        // breaking news without images gets the breaking label
        if (article.getIsBn() && (article.getImages() == null || article.getImages().size() == 0)) {
            itemView.setBottomNotice(R.string.news_breaking_type_info, R.drawable.content_label_breaking_bg);
        } else {
            // Zero ids clear the notice so an earlier label does not remain on the view.
            itemView.setBottomNotice(0, 0);
        }
    }
}
