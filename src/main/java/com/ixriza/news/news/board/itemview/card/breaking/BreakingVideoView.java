/*
 * Breaking-news card with a video thumbnail, inflated from board_content_article_video. bindViews
 * sets the thumbnail's crop, placeholder and play icon once. bindArticle loads the first image and
 * overlays the formatted video duration. Once the title has been laid out, it shows a show-all
 * link when a video title is cut off on its last line.
 */
package com.ixriza.news.news.board.itemview.card.breaking;

import android.content.Context;
import android.net.Uri;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.ixriza.news.answer.api.ui.NumberFormatUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.component.view.ContentDraweeView;
import com.ixriza.news.news.board.data.NewsArticle;
import com.ixriza.news.news.content.html.ImageHtmlTag;

import java.util.List;

public class BreakingVideoView extends BreakingBaseView {

    @BindView(R.id.video_iv)
    ContentDraweeView mImageIv;
    @BindView(R.id.tv_show_all)
    TextView mTvShowAll;

    public BreakingVideoView(Context context) {
        super(context);
    }

    @Override
    protected final void bindViews() {
        // Must run first, because the base call does the Butter Knife binding that assigns
        // mImageIv and mTvShowAll.
        super.bindViews();

        mImageIv.setRatioSize(750);
        mImageIv.setCenterIconResId(R.drawable.content_video_play);

        GenericDraweeHierarchy hierarchy = mImageIv.getHierarchy();
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        hierarchy.setPlaceholderImage(R.drawable.board_content_item_image_bg);
    }

    @Override
    protected final void bindArticle(final NewsArticle newsArticle) {
        // Only the first image is used as the thumbnail, and the duration badge is set only when
        // an image exists.
        List<ImageHtmlTag> imageHtmlTags = newsArticle.getImages();
        if (imageHtmlTags != null && imageHtmlTags.size() > 0) {
            mImageIv.setImageURIMeasure(Uri.parse(imageHtmlTags.get(0).getRightUrl()));
            mImageIv.setVisibility(View.VISIBLE);

            int videoTime = newsArticle.getVideoTime();
            String time = NumberFormatUtils.formatDuration(videoTime);
            mImageIv.setTextBadge(time);
        } else {
            // With no images the URI is set to the empty string instead of hiding the view;
            // visibility and badge are left as they were.
            mImageIv.setImageURI("");
        }

        // Posted to the title view's queue because its Layout exists only after measuring. The
        // link is hidden before the layout is checked, so a null layout leaves it hidden.
        titleView.post(new Runnable() {
            @Override
            public void run() {
                if (newsArticle.isVideo()) {
                    mTvShowAll.setVisibility(GONE);
                    Layout layout = titleView.getLayout();
                    if (layout == null) {
                        return;
                    }
                    int lineCount = layout.getLineCount();
                    // Titles under three lines count as not truncated. For three or more lines the
                    // last line's ellipsis count decides; for example, a third line with 5 elided
                    // characters shows the link.
                    if (lineCount < 3) {
                        return;
                    }
                    int ellipsisCount = layout.getEllipsisCount(lineCount - 1);
                    if (ellipsisCount > 0) {
                        mTvShowAll.setVisibility(VISIBLE);
                    }
                } else {
                    mTvShowAll.setVisibility(GONE);
                }
            }
        });
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.board_content_article_video;
    }
}
