/*
 * Base for article card rows: bindViews looks up the shared header and footer views, and
 * bindContent fills them from the content's NewsInfo before handing the article to the subclass
 * through bindArticle. Most looked-up views may be absent from a layout, so each use is
 * null-checked, except the media icon, whose hierarchy is set up unconditionally. Subclasses call
 * super.bindViews first and then find their own views.
 */
package com.ixriza.news.news.board.itemview.card.variant;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.NewsInfo;
import com.ixriza.news.news.board.itemview.BoardContentItemView;
import com.ixriza.news.news.board.itemview.MediaIconView;
import com.ixriza.news.news.follow.data.MediaInfo;

public abstract class BaseCardView extends BoardContentItemView {


    private ImageView stickyView;
    private View rightPaddingView;
    private UIModeTextView mediaNameView;
    private MediaIconView mediaIconView;
    private UIModeTextView copyrightView;
    private UIModeTextView breakingView;

    public BaseCardView(Context context) {
        super(context, null);
    }

    @Override
    protected void bindViews() {

        mediaNameView = (UIModeTextView) findViewById(R.id.tv_media);
        mediaIconView = (MediaIconView) findViewById(R.id.iv_media);

        stickyView = (ImageView) findViewById(R.id.iv_sticky);
        rightPaddingView = findViewById(R.id.view_right_padding);

        // The icon falls back to the default media drawable while loading and on failure, scaled
        // to fit inside the view; this requires iv_media in every card layout.
        GenericDraweeHierarchy hierarchy = mediaIconView.getHierarchy();
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        hierarchy.setPlaceholderImage(R.drawable.news_media_default_icon);
        hierarchy.setFailureImage(R.drawable.news_media_default_icon);

        breakingView = (UIModeTextView) findViewById(R.id.tv_bn);

        // The breaking label's text and background are fixed once here; bindContent only toggles
        // its visibility.
        if (breakingView != null) {
            breakingView.setText(R.string.news_breaking_type_info);
            breakingView.setBackgroundResIdSkin(R.drawable.content_label_breaking_bg);
        }
        copyrightView = (UIModeTextView) findViewById(R.id.tv_copyright);
    }

    @Override
    public final void bindContent(ContentInfo content) {
        // A null content returns early and leaves every view as it was.
        if (content == null) {
            return;
        }
        this.contentInfo = content;
        // The article is read without checks, so getArticleInfo must return non-null here.
        NewsInfo article = contentInfo.getArticleInfo();

        int isSticky = contentInfo.getIsSticky();
        // Only the value 1 shows the pin; any other value, such as 0 or 2, hides it and shows the
        // right padding view in its place.
        boolean showSticky = isSticky == 1;
        // Both views must be present for either one to change.
        if (stickyView != null && rightPaddingView != null) {
            if (showSticky) {
                stickyView.setVisibility(View.VISIBLE);
                rightPaddingView.setVisibility(View.GONE);
            } else {
                stickyView.setVisibility(View.GONE);
                rightPaddingView.setVisibility(View.VISIBLE);
            }
        }
        setTitle(contentInfo.getHasRead(), article.getTitle());
        MediaInfo mediaInfo = article.getMedia();
        if (mediaNameView != null) {
            String mediaName = mediaInfo != null ? mediaInfo.getName() : null;
            // Empty text is set rather than skipped, so an earlier name does not stay visible.
            mediaNameView.setText(TextCheckUtils.isEmpty(mediaName) ? "" : mediaName);
        }

        if (mediaIconView != null) {
            // With no media the icon is empty, setImageUrl is skipped and the icon is reset.
            String mediaIcon = mediaInfo != null ? mediaInfo.getIcon() : "";
            if (!TextCheckUtils.isEmpty(mediaIcon)) {
                mediaIconView.setImageUrl(mediaIcon);
            } else {
                // Clearing the controller and resetting the hierarchy drops any image loaded
                // earlier.
                mediaIconView.setController(null);
                mediaIconView.getHierarchy().reset();
            }
        }

        if (article.getIsBn()) {
            if (breakingView != null) {
                breakingView.setVisibility(View.VISIBLE);
            }

            if (copyrightView != null) {
                copyrightView.setVisibility(View.GONE);
            }
        } else {
            if (breakingView != null) {
                breakingView.setVisibility(View.GONE);
            }

            if (copyrightView != null) {
                if (!TextCheckUtils.isEmpty(article.getCopyright())) {
                    copyrightView.setVisibility(View.VISIBLE);
                    copyrightView.setText(article.getCopyright());
                } else {
                    copyrightView.setVisibility(View.GONE);
                }
            }
        }

        // bindArticle runs last, so a subclass can adjust views set above, as VideoCardView does
        // with the title's line limit.
        setCommentCount(article.getCommentCount());

        bindArticle(article);
    }

    /**
     * Receives the same non-null article used above; implementations show or hide their own media
     * view.
     */
    protected abstract void bindArticle(NewsInfo article);

}
