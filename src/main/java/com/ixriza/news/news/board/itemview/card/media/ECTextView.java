/*
 * Shows a product item as an article-style card. bindViews finds the media name, media icon and
 * cover, and bindContent fills them from the product info, setting the title and comment count
 * through the base class. Missing media gives an empty name and icon URL, and a product with no
 * images hides the cover.
 */
package com.ixriza.news.news.board.itemview.card.media;

import android.content.Context;
import android.view.View;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.ProductInfo;
import com.ixriza.news.news.board.itemview.BoardContentItemView;
import com.ixriza.news.news.board.itemview.CoverView;
import com.ixriza.news.news.board.itemview.MediaIconView;
import com.ixriza.news.news.content.html.ImageHtmlTag;
import com.ixriza.news.news.follow.data.MediaInfo;

import java.util.List;

public final class ECTextView extends BoardContentItemView {
    private UIModeTextView mediaNameView;
    private MediaIconView mediaIconView;
    private CoverView coverView;

    public ECTextView(Context context) {
        super(context);
    }

    @Override
    protected final int getContentLayoutResId() {
        return R.layout.board_content_article;
    }

    @Override
    protected final void bindViews() {
        mediaNameView = findViewById(R.id.tv_media);
        mediaIconView = findViewById(R.id.iv_media);
        coverView = findViewById(R.id.cover_view);
        coverView.setRatioSize(750);
    }

    @Override
    public final void bindContent(ContentInfo contentInfo) {
        if (contentInfo == null) {
            // A null item returns without touching the views, which keep whatever was bound
            // before.
            return;
        }
        this.contentInfo = contentInfo;
        ProductInfo productInfo = this.contentInfo.getECInfo();
        // The new item is already stored here, but the views keep their earlier text and images.
        if (productInfo == null) {
            return;
        }
        MediaInfo mediaInfo = productInfo.getMedia();
        if (mediaNameView != null) {
            String name = mediaInfo != null ? mediaInfo.getName() : null;
            // Null media, a null name and an empty name all show an empty label.
            mediaNameView.setText(TextCheckUtils.isEmpty(name) ? "" : name);
        }
        if (mediaIconView != null) {
            mediaIconView.setImageUrl(mediaInfo != null ? mediaInfo.getIcon() : "");
        }
        setTitle(this.contentInfo.getHasRead(), productInfo.getTitle());
        setCommentCount(productInfo.getCommentCount());
        List<ImageHtmlTag> images = productInfo.getImages();
        if (images != null && images.size() > 0) {
            coverView.setVisibility(View.VISIBLE);
            // Only the first image is used: a product with three images shows the getRightUrl of
            // the first.
            coverView.setImageURI(images.get(0).getRightUrl());
        } else {
            coverView.setVisibility(View.GONE);
        }
    }
}
