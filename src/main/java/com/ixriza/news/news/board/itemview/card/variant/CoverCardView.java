/*
 * Article card showing the first image as a cover, with a centered play icon when the article has
 * video, and hiding the cover when there are no images.
 */
package com.ixriza.news.news.board.itemview.card.variant;

import android.content.Context;
import android.view.View;

import com.ixriza.news.R;
import com.ixriza.news.news.board.data.NewsInfo;
import com.ixriza.news.news.board.itemview.CoverView;
import com.ixriza.news.news.content.html.ImageHtmlTag;

import java.util.List;

public final class CoverCardView extends BaseCardView {

    CoverView coverView;

    public CoverCardView(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.board_content_article;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        coverView = (CoverView) findViewById(R.id.cover_view);
        // 750 is passed as the ratio size, the same value the gallery and video cards use.
        coverView.setRatioSize(750);
    }

    @Override
    protected void bindArticle(NewsInfo article) {
        List<ImageHtmlTag> images = article.getImages();
        if (images != null && images.size() > 0) {
            coverView.setVisibility(View.VISIBLE);
            // Only the first of possibly several images is shown.
            String coverUrl = images.get(0).getRightUrl();
            coverView.setImageUrl(coverUrl);
            if (article.isHasVideo()) {
                coverView.setForegroundCenterResId(R.drawable.content_video_play);
            } else {
                // Zero removes a play icon left from an earlier bind.
                coverView.setForegroundCenterResId(0);
            }
        } else {
            coverView.setVisibility(View.GONE);
        }
    }
}
