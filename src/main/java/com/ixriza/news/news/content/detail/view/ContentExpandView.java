/*
 * Fills the content detail panel once its layout is inflated: a share grid of up to three
 * platforms plus a more item, a disclaimer with a tappable feedback link for articles, and a share
 * block moved higher for EC content. Tapping the link opens a FeedbackDialog built from the
 * presenter's content info, URL and id. showWithHeight and onLayout together pad an empty view so
 * the panel reaches a requested height.
 */
package com.ixriza.news.news.content.detail.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixriza.business.framework.base.io.ViewGroupUtils;
import com.ixriza.business.framework.skin.SkinResources;
import com.ixriza.news.R;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.share.ShareDefaults;
import com.ixriza.news.share.platform.PlatformRegistry;
import com.ixriza.news.share.platform.ShareItem;

import java.util.ArrayList;
import java.util.List;

public class ContentExpandView extends BaseContentExpandView implements View.OnClickListener {

    /**
     * Minimum height the panel should reach; it stays 0 until showWithHeight sets it, which keeps
     * onLayout from resizing anything.
     */
    int emptyHeight;
    @BindView(R.id.copy_right_tv) TextView tvCopyRight;
    @BindView(R.id.empty_view) View mEmptyView;
    @BindView(R.id.ll_share_title) LinearLayout mLlShareTitle;
    @BindView(R.id.view_divider_1) View mViewDivider1;
    @BindView(R.id.tv_share_view_title) TextView mTvShareViewTitle;
    @BindView(R.id.fl_ad_content) FrameLayout mFlAdContent;
    @BindView(R.id.ll_content) LinearLayout mContentLinearLayout;

    public ContentExpandView(Context context) {
        super(context);
    }

    @Override public final void inflateContent() {
        super.inflateContent();

        List<ShareItem> items = new ArrayList<>();
        List<ShareItem> shareItems = PlatformRegistry.PlatformRegistryHolder.getInstance().platforms;
        // Without platforms it returns here, so the disclaimer and EC layout below are skipped as
        // well.
        if (shareItems == null || shareItems.size() <= 0) return;

        // Example: five platforms give the first three plus more, four columns; one platform gives
        // two columns. The list never exceeds four, so the cap below leaves it unchanged.
        items.addAll(shareItems.subList(0, shareItems.size() < 3 ? shareItems.size() : 3));
        items.add(ShareDefaults.getMorePlatform());
        int spanCount = items.size();
        if (spanCount > 4) {
            spanCount = 4;
        }
        mShareRecyclerView.setSpanCount(spanCount);
        mShareRecyclerView.setShowName(false);
        mShareRecyclerView.setDatas(items);

        // presenter must be non-null here; setViewPresenter assigns it before calling
        // inflateContent.
        ContentInfo contentInfo = presenter.getContentInfo();
        if (contentInfo != null && contentInfo.isArticle()) {
            String feedback = presenter.showInviteSuccess().getString(R.string.news_setting_feedback_title);
            StringBuilder sb = new StringBuilder();
            sb.append("\n");
            sb.append("[");
            sb.append(feedback);
            sb.append("]");
            // feedback is now a newline followed by the bracketed title, and the span covers that
            // whole substring.
            feedback = sb.toString();
            String title = presenter.showInviteSuccess().getString(R.string.news_detail_disclaimer_title);
            String tip = presenter.showInviteSuccess().getString(R.string.news_content_transcoding_tooltip);
            StringBuilder content = new StringBuilder();
            content.append(title);
            content.append("\n");
            content.append(tip);
            content.append(" ");
            content.append(feedback);
            String left = content.toString();
            // indexOf takes the first match. Example: a 5-char title, newline, 10-char tip and
            // space give start 17; a 6-char feedback title makes the bracketed part 9 chars long,
            // so end is 26.
            int start = left.indexOf(feedback);
            int end = start + feedback.length();
            SpannableStringBuilder ssb = new SpannableStringBuilder(left);
            FeedbackLinkSpan feedbackLinkSpan = new FeedbackLinkSpan(this);
            ssb.setSpan(feedbackLinkSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCopyRight.setText(ssb);
            // LinkMovementMethod routes taps to the ClickableSpan; without it the link would not
            // respond.
            tvCopyRight.setMovementMethod(LinkMovementMethod.getInstance());
            tvCopyRight.setVisibility(VISIBLE);
        } else {
            tvCopyRight.setVisibility(GONE);
            mViewDivider1.setVisibility(GONE);
        }

        ContentInfo ecContentInfo = presenter.getContentInfo();
        if (ecContentInfo != null && ecContentInfo.isEC()) {
            // 如果rss type是EC时候，就是商品评论时，分享界面标题要重新命名
            mTvShareViewTitle.setText(getResources().getString(R.string.news_detail_goods_share_view_title));
            // 上移分享界面
            mContentLinearLayout.removeView(mLlShareTitle);
            // Removal comes first because a view that still has a parent cannot be added; the
            // title then goes to index 1 and the grid to index 2 of the content column.
            mContentLinearLayout.removeView(mShareRecyclerView);
            mContentLinearLayout.addView(mLlShareTitle, 1);
            mContentLinearLayout.addView(mShareRecyclerView, 2);
        }
    }

    @Override public void onClick(View v) {
        // Reached through FeedbackLinkSpan, which forwards its own onClick here.
        FeedbackDialog dialog = new FeedbackDialog(getContext(), presenter.getContentInfo(), presenter.getContentUrl(), presenter.getContentId());
        dialog.show();
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        final int height = getHeight();
        // Example: emptyHeight 1200 and a laid-out height of 900 set the empty view to 300 and
        // request another layout.
        if (emptyHeight > height) {
            setEmptyViewHeight(emptyHeight - height);
        }
    }

    private void setEmptyViewHeight(int height) {
        mEmptyView.getLayoutParams().height = height;
        mEmptyView.requestLayout();
    }

    public final void setAdView(final View adLayout) {
        if (adLayout == null) return;
        mFlAdContent.setVisibility(VISIBLE);
        ViewGroupUtils.addViewSafely(mFlAdContent, adLayout);
    }

    @Override public int getContentLayoutResId() {
        return R.layout.content_activity_expand_view;
    }

    public final void showWithHeight(int emptyHeight) {
        // Before setViewPresenter has bound the views the call is ignored and the height is not
        // stored.
        if (mEmptyView == null) return;
        this.emptyHeight = emptyHeight;
        setVisibility(VISIBLE);
    }

    private final class FeedbackLinkSpan extends ClickableSpan implements OnClickListener {
        private OnClickListener listener;

        FeedbackLinkSpan(OnClickListener listener) {
            this.listener = listener;
        }

        @Override public final void updateDrawState(TextPaint ds) {
            // Colors the link green from the current skin and removes the default underline.
            ds.setColor(SkinResources.SkinResourcesHolder.instance.getColor(R.color.green));
            ds.setUnderlineText(false);
        }

        @Override public final void onClick(View v) {
            listener.onClick(v);
        }
    }

    public ViewGroup getAdContain() {
        return mFlAdContent;
    }

}
