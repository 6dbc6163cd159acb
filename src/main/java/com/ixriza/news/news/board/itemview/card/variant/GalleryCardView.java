/*
 * Article card for galleries: the first image is loaded into a content drawee view with the
 * article's image count as a badge, and the view is hidden when the image list is null or empty.
 */
package com.ixriza.news.news.board.itemview.card.variant;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.ixriza.news.R;
import com.ixriza.news.base.component.view.ContentDraweeView;
import com.ixriza.news.news.board.data.NewsInfo;
import com.ixriza.news.news.content.html.ImageHtmlTag;

import java.util.List;

public final class GalleryCardView extends BaseCardView {

    public GalleryCardView(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.board_content_article_gallery;
    }

    /**
     * Assigned in bindViews, which must run before bindArticle.
     */
    ContentDraweeView imageView;

    @Override
    protected void bindViews() {
        super.bindViews();
        imageView = (ContentDraweeView) findViewById(R.id.content_drawee_view);
        imageView.setRatioSize(750);
        // The placeholder shows while loading; center crop fills the view and trims what
        // overflows.
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        hierarchy.setPlaceholderImage(R.drawable.board_content_item_image_bg);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    }

    @Override
    protected void bindArticle(NewsInfo article) {
        List<ImageHtmlTag> images = article.getImages();
        String imageUrl;
        if (images != null && !images.isEmpty()) {
            imageUrl = images.get(0).getRightUrl();
            imageView.setImageURIMeasure(Uri.parse(imageUrl));
            // The badge shows getImageCount, not images.size(); a count of 12 reads "12" even if
            // the list holds one image.
            imageView.setIconBadge(String.valueOf(article.getImageCount()));
            imageView.setVisibility(View.VISIBLE);
        } else {
            // GONE also releases the view's space in the card.
            imageView.setVisibility(View.GONE);
        }
    }
}
