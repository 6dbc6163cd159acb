package com.ixriza.news.news.board.itemview.card.variant;

import android.content.Context;
import android.net.Uri;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.ixriza.news.answer.api.ui.NumberFormatUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.component.view.ContentDraweeView;
import com.ixriza.news.news.board.data.NewsInfo;
import com.ixriza.news.news.content.html.ImageHtmlTag;

import java.util.List;

public final class VideoCardView extends BaseCardView {

    private ContentDraweeView videoView;
    private TextView showAllView;

    /**
     * One checker per card; its article field is replaced on every bind.
     */
    private EllipsisChecker ellipsisChecker = new EllipsisChecker();

    @Override
    protected void bindViews() {
        super.bindViews();
        videoView = (ContentDraweeView) findViewById(R.id.video_iv);
        showAllView = (TextView) findViewById(R.id.tv_show_all);

        videoView.setCenterIconResId(R.drawable.content_video_play);
        videoView.getViewInfoAttacher().setBadgePosition(11);
        videoView.getViewInfoAttacher().setMargin(5);
        videoView.setRatioSize(750);
        GenericDraweeHierarchy hierarchy = videoView.getHierarchy();
        hierarchy.setPlaceholderImage(R.drawable.board_content_item_image_bg);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
    }

    public VideoCardView(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.board_content_article_video;
    }

    @Override
    protected void bindArticle(NewsInfo article) {
        List<ImageHtmlTag> images = article.getImages();
        if (images != null && !images.isEmpty()) {
            ImageHtmlTag tag = images.get(0);
            String url = tag.getRightUrl();
            // Uri.parse rejects null, so a missing URL becomes empty text instead.
            if (url == null) {
                url = "";
            }
            Uri imageUri = Uri.parse(url);
            videoView.setImageURIMeasure(imageUri);
            videoView.setVisibility(View.VISIBLE);
        } else {
            videoView.setVisibility(View.GONE);
        }
        // The duration badge is set even when the video view is hidden.
        videoView.setTextBadge(NumberFormatUtils.formatDuration(article.getVideoTime()));

        // Limits are reset on every bind, since the check below assumes a 3-line cap.
        titleView.setMaxLines(3);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Show-all starts hidden; only the checker may reveal it for this article.
        showAllView.setVisibility(GONE);
        showAllView.postInvalidate();

        // A new bind gets a fresh retry budget.
        checkCount = 0;
        // This drops a check still pending from the earlier article so that it cannot run twice.
        titleView.removeCallbacks(ellipsisChecker);
        ellipsisChecker.article = article;
        // Posting defers the check until the title has been laid out.
        titleView.post(ellipsisChecker);
    }

    /**
     * Counts reposts while the layout is still null; capped at 5 below.
     */
    private int checkCount;

    private final class EllipsisChecker implements Runnable {

        private NewsInfo article;

        @Override
        public void run() {
            // Non-video articles always hide show-all.
            if (article != null && article.isVideo()) {
                showAllView.setVisibility(GONE);
                Layout layout = titleView.getLayout();
                if (layout == null) {
                    if (checkCount < 5 && !TextUtils.isEmpty(titleView.getText())) { // 搞了5次还没 layout 出来，算了吧
                        checkCount++;
                        // This retries on a later pass of the message queue.
                        titleView.post(this);
                    }
                    return;
                }

                // check the last line's ellipsis count
                int lineCount = layout.getLineCount();
                // Show-all appears only when the 3rd line is ellipsized. For example, a 5-line
                // title cut to 3 has a last-line ellipsis count above 0.
                if (lineCount >= 3) {
                    if (layout.getEllipsisCount(lineCount - 1) > 0) {
                        showAllView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                showAllView.setVisibility(View.GONE);
            }
        }
    }
}
