/*
 * Abstract base for one content row in a board feed, whose subclasses supply a layout id and bind
 * their own data. When that id is non-zero, the constructor creates a SelectableBackground helper,
 * inflates the layout, looks up the shared child views and wires one click listener to them. It
 * then calls bindViews. The drawing and state callbacks pass on to the helper. Clicks read the
 * public contentInfo to open the more dialog, share, open comments or open the media page. The
 * attached BoardView supplies the content source and board id used in report params.
 */
package com.ixriza.news.news.board.itemview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.bussiness.framework.core.component.view.SelectableBackground;
import com.ixriza.news.R;
import com.ixriza.news.base.api.stats.AnalyticsManager;
import com.ixriza.news.base.component.uimode.view.UIModeConstraintLayout;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.view.BoardView;
import com.ixriza.news.news.board.view.ContentMoreDialog;
import com.ixriza.news.news.content.comment.CommentActions;
import com.ixriza.news.news.content.model.ContentExtras;
import com.ixriza.news.news.follow.detail.MediaDetailActivity;
import com.ixriza.news.share.ShareReportParams;
import com.ixriza.news.share.dispatch.ShareDispatcher;
import com.ixriza.news.share.payload.ShareContent;

import java.util.Map;

/**
 * base content itemview
 */

public abstract class BoardContentItemView extends UIModeConstraintLayout {

    /**
     * Item that the click handlers, refreshCommentCount and getReportParams read; nothing here
     * assigns it, so callers must set it, and the click listener does nothing while it is null.
     */
    public ContentInfo contentInfo;

    public UIModeTextView titleView;

    public TextView commentView;

    protected LinearLayout mediaLayout;

    public ImageView commentIcon;

    public BaseRecyclerAdapter adapter;

    protected ImageView moreView;

    /**
     * Set only by hideMore and applied only in onAttachedToWindow, so the more button is hidden on
     * the next attach, not at once.
     */
    protected boolean moreHidden = false;

    protected BaseRecyclerView recyclerView;

    private ImageView shareView;

    private BoardView feedView;

    /**
     * When false, setTitle and refreshTitleColor leave the title color alone.
     */
    private boolean needFreshTitleColor = true;


    public BoardContentItemView(Context context) {
        this(context, null);
    }

    /**
     * getContentLayoutResId runs from the super constructor chain's tail, before subclass field
     * initializers, so implementations must not read subclass instance fields; with 0 nothing is
     * inflated, helper and all child views stay null, and the overrides below behave as the plain
     * layout.
     */
    public BoardContentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int layoutId = getContentLayoutResId();
        if (layoutId != 0) {
            helper = new SelectableBackground(context, this);
            inflate(getContext(), layoutId, this);
            initViews();
            // bindViews runs after initViews, so subclasses can already use the shared views found
            // there.
            bindViews();
        }
    }

    /**
     * Has no initializer, so the value assigned in the constructor is kept; null means no
     * selectable background is drawn.
     */
    private SelectableBackground helper;

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (helper != null) {
            helper.updateDrawableState();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (helper != null) {
            helper.draw(canvas);
        }
    }

    /**
     * Returning true for the helper's drawable lets that drawable's invalidations redraw this
     * view.
     */
    @Override
    protected boolean verifyDrawable(Drawable drawable) {
        return super.verifyDrawable(drawable)
                || (helper != null && helper.isOwnDrawable(drawable));
    }


    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (helper != null) {
            helper.jumpToCurrentState();
        }
    }

    protected abstract int getContentLayoutResId();

    /**
     * Each id is optional in the subclass layout; a missing one leaves its field null, which is
     * why every later use checks for null.
     */
    private void initViews() {
        if (getContentLayoutResId() != 0) {
            setBackgroundSkin(R.color.bg);
            titleView = (UIModeTextView) findViewById(R.id.tv_title);
            mediaLayout = (LinearLayout) findViewById(R.id.ll_media);
            if (mediaLayout != null) {
                mediaLayout.setOnClickListener(clickListener);
            }
            moreView = (ImageView) findViewById(R.id.iv_more);
            if (moreView != null) {
                moreView.setOnClickListener(clickListener);
            }
            shareView = (ImageView) findViewById(R.id.iv_share);
            if (shareView != null) {
                shareView.setOnClickListener(clickListener);
            }

            commentIcon = (ImageView) findViewById(R.id.iv_comment);
            if (commentIcon != null) {
                commentIcon.setOnClickListener(clickListener);
            }
            commentView = (TextView) findViewById(R.id.tv_comment);
            if (commentView != null) {
                commentView.setOnClickListener(clickListener);
            }
        }
    }

    protected abstract void bindViews();

    public void onContentBindBefore(ContentInfo contentInfo) {
    }

    public abstract void bindContent(ContentInfo contentInfo);

    public void onContentBindAfter(ContentInfo contentInfo) {
    }

    /**
     * Instance initializers run before the constructor body, so this listener already exists when
     * initViews attaches it; it tells the five views apart by identity.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            if (!ClickGuard.isFastClick() || contentInfo == null) {
                return;
            }
            if (v == moreView) {
                showMoreMenu();
            } else if (v == shareView) {
                // Sharing happens only when the item yields share content; the context is cast to
                // Activity, so the view must be created with an Activity context.
                ShareContent shareContent = contentInfo.generateShareInfo();
                if (shareContent != null) {
                    ShareReportParams reportParams = null;
                    if (contentInfo != null) {
                        reportParams = new ShareReportParams();
                        reportParams.contentReportParams = contentInfo.generateReportParams(getContentSource());
                        reportParams.source = "feed";
                    }
                    ShareDispatcher.dispatch((Activity) getContext(), shareContent, reportParams);
                }
            } else if (v == commentView || v == commentIcon) {
                openComments();
            } else if (v == mediaLayout) {
                openMedia();
            }
        }
    };

    protected final void openComments() {
        if (contentInfo == null) {
            return;
        }
        // Opens the content itself for a non-webview article whose article info is neither a
        // gallery nor a video, for example a plain text article; a video article goes to the
        // comment list instead.
        boolean openContent = (contentInfo.isArticle() && !contentInfo.isWebView()
                && contentInfo.getArticleInfo() != null && !contentInfo.getArticleInfo().isGallery()
                && contentInfo.getArticleInfo() != null && !contentInfo.getArticleInfo().isVideo());
        if (contentInfo.isBreaking() || contentInfo.isPost()) {
            openContent = true;
        }

        // Checked last, so it overrides the breaking and post cases above.
        if (contentInfo.isSwitchViewType()) {
            openContent = false;
        }
        if(openContent){
            NewsNavigator.getInstance();
            NewsNavigator.openContent(getContext(), contentInfo, getContentSource(), false);

        } else {
            CommentActions.startCommentListActivity(getContext(), contentInfo,
                    contentInfo.generateReportParams(getContentSource()), "feed");
        }
    }

    /**
     * Returns at once when hosted in MediaDetailActivity, so a tap there starts no new media page
     * and no analytics event.
     */
    protected final void openMedia() {
        if (getContext() instanceof MediaDetailActivity) {
            return;
        }
        if (contentInfo == null || contentInfo.getMediaInfo() == null) {
            return;
        }
        String contentId = contentInfo.getId() + "";
        String boardId = contentInfo.getBoardId() + "";
        String mediaId = contentInfo.getMediaInfo().getMediaId() + "";
        String contentType = contentInfo.getType();
        String childType = contentInfo.getContentChildType();
        // Reports a mediaIconClick event with the ids as strings, then opens the media detail page
        // with the contentDetail source.
        Map<String, Object> params = new ArrayMap<>();
        params.put("contentId", contentId);
        params.put("boardId", boardId);
        params.put("mediaId", mediaId);
        params.put("contentType", contentType);
        params.put("type", childType);
        AnalyticsManager.getInstance().trackEvent("mediaIconClick", params, false);
        NewsNavigator.getInstance();
        NewsNavigator.openMediaDetail(getContext(), contentInfo.getMediaInfo(), "contentDetail");
    }

    public void setFeedView(BoardView feedView) {
        this.feedView = feedView;
    }

    /**
     * Null when no feed view was attached through setFeedView.
     */
    protected String getContentSource() {
        if (feedView != null) {
            return feedView.getContentSource();
        }
        return null;
    }


    /**
     * Returns -1 when no feed view is attached.
     */
    protected long getBoardId() {
        if (feedView != null) {
            return feedView.getBoardId();
        }
        return -1;
    }

    /**
     * current chooses color_3 over color_1, applied only when needFreshTitleColor is set; a title
     * that TextCheckUtils reports empty hides the view with GONE.
     */
    public final void setTitle(boolean current, String title) {
        if (titleView == null) {
            return;
        }
        if (needFreshTitleColor) {
            setCurrent(current);
        }
        if (!TextCheckUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    private void setCurrent(boolean current) {
        if (titleView == null) {
            return;
        }
        titleView.setTextColorResIdSkin(current ? R.color.color_3 : R.color.color_1);
    }

    public final void setCommentCount(int count) {
        if (commentView == null) {
            return;
        }
        // Counts of zero or below clear the text: 0 shows nothing, 12 shows "12".
        commentView.setText(count > 0 ? String.valueOf(count) : "");
    }

    public final void refreshCommentCount() {
        if (contentInfo == null) {
            return;
        }
        // Re-reads the count from contentInfo, so a changed count shows after a call here.
        setCommentCount(contentInfo.getCommentCount());
    }

    public void refreshTitleColor() {
        if (needFreshTitleColor) {
            // Uses the same color as setTitle with current true.
            setCurrent(true);
        }
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        // The hotspot is passed on only on Lollipop and later.
        if (helper != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            helper.setHotspot(x, y);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (helper != null) {
            helper.setSize(w, h);
        }
    }


    public final void hideMore() {
        moreHidden = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (moreView != null && moreHidden) {
            moreView.setVisibility(View.GONE);
        }
    }

    /**
     * Does not check contentInfo itself; the click listener reaches it only after its null check.
     */
    protected final void showMoreMenu() {
        ContentMoreDialog moreDialog = new ContentMoreDialog(getContext(), contentInfo, null, null, getContentSource(), "feed");
        moreDialog.dialog.show();
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Null when no content is bound; otherwise built with the same content source the click
     * handlers use.
     */
    public final ContentExtras getReportParams() {
        if (contentInfo == null) {
            return null;
        }
        return contentInfo.generateReportParams(getContentSource());
    }

    protected BaseRecyclerView getAttachedRecyclerView() {
        return recyclerView;
    }

    public void setAttachedRecyclerView(BaseRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setNeedFreshTitleColor(boolean needFreshTitleColor) {
        this.needFreshTitleColor = needFreshTitleColor;
    }
}
