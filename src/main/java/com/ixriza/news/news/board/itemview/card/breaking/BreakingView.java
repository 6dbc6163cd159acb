/*
 * Breaking-news card on the plain article layout, whose only media is a cover image. The first
 * article image is shown in the cover view, and the cover is hidden when the article has no
 * images.
 */
package com.ixriza.news.news.board.itemview.card.breaking;

import android.content.Context;

import butterknife.BindView;

import com.ixriza.news.R;
import com.ixriza.news.news.board.data.NewsArticle;
import com.ixriza.news.news.board.itemview.CoverView;
import com.ixriza.news.news.content.html.ImageHtmlTag;

import java.util.List;

public class BreakingView extends BreakingBaseView {

    @BindView(R.id.cover_view)
    CoverView mCoverView;

    public BreakingView(Context context) {
        super(context);
    }

    @Override
    protected final void bindViews() {
        // The base binding runs first, so mCoverView is assigned before its ratio is set.
        super.bindViews();
        mCoverView.setRatioSize(710);
    }

    @Override
    protected final void bindArticle(NewsArticle newsArticle) {
        List<ImageHtmlTag> imageHtmlTags = newsArticle.getImages();
        // Both branches set visibility, so when this view is reused for an article without images,
        // a cover shown for an earlier article is hidden.
        if (imageHtmlTags != null && imageHtmlTags.size() > 0) {
            mCoverView.setVisibility(VISIBLE);
            mCoverView.setImageUrl(imageHtmlTags.get(0).getRightUrl());
        } else {
            mCoverView.setVisibility(GONE);
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.board_content_article;
    }

}
