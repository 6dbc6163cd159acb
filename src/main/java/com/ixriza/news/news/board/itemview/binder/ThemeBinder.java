/*
 * Binds a BoardFeature as a theme: title and comment area, the theme label only when the image
 * list is missing or empty, then media and images.
 */
package com.ixriza.news.news.board.itemview.binder;

import com.ixriza.news.R;
import com.ixriza.news.news.board.data.BoardFeature;

public final class ThemeBinder extends BaseBinder<BoardFeature> {
    private static ThemeBinder instance = new ThemeBinder();

    public static ThemeBinder getInstance() {
        return instance;
    }

    @Override
    protected void bind(BoardFeature theme) {
        itemView.setComment(true);
        itemView.setTitle(contentInfo.getHasRead(), theme.getTitle());
        // A null list and an empty list both count as having no images.
        if (theme.getImages() == null || theme.getImages().size() == 0) {
            itemView.setBottomNotice(R.string.news_theme_type_info, R.drawable.content_label_theme_bg);
        } else {
            itemView.setBottomNotice(0, 0);
        }
        itemView.setMedia(theme.getMedia());
        itemView.setImages(theme.getImages());
    }
}
