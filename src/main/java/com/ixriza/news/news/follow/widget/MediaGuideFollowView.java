/*
 * A follow button that swaps between a loading spinner and a text-and-icon label, and styles
 * itself as followed or not. The display flag only changes the unfollowed background and is read
 * when setFollowed runs, so set it first; changing it alone does not redraw.
 */
package com.ixriza.news.news.follow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.news.R;
import com.ixriza.news.base.ui.widget.misc.SwitchLoadingView;
import com.ixriza.news.news.content.video.helper.FollowViewContract;

public class MediaGuideFollowView extends FrameLayout implements FollowViewContract {
    @BindView(R.id.common_loading_view)
    SwitchLoadingView mCommonLoadingView;
    @BindView(R.id.layout_follow_bg)
    LinearLayout mLayoutFollowBg;
    @BindView(R.id.iv_follow_add_icon)
    ImageView mIvFollowAddIcon;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;

    boolean display = false;

    public MediaGuideFollowView(Context context) {
        this(context, null);
    }

    public MediaGuideFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor nothing is inflated or bound, so the view fields stay null there.
        if (isInEditMode()) {
            return;
        }
        inflate(getContext(), R.layout.content_follow_view, this);
        // Binds the child views from content_follow_view into the annotated fields.
        ButterKnife.bind(this);
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    @Override
    public void hideFollow() {
        // INVISIBLE keeps the label's space so the button does not change size while loading.
        mTvFollow.setVisibility(INVISIBLE);
        mIvFollowAddIcon.setVisibility(INVISIBLE);
        mCommonLoadingView.showLoading(false);
    }

    @Override
    public void showFollow() {
        mTvFollow.setVisibility(VISIBLE);
        mIvFollowAddIcon.setVisibility(VISIBLE);
        mCommonLoadingView.hideLoading();
    }

    @Override
    public void setFollowed(boolean followed) {
        if (followed) {
            mLayoutFollowBg.setBackgroundResource(R.drawable.content_media_followed_bg);
            mIvFollowAddIcon.setImageResource(R.drawable.content_media_followed_icon);
            mTvFollow.setText(R.string.news_content_followed_tooltip);
        } else {
            // Only this branch reads display: true picks the display background, false the normal
            // one.
            int followBgResId = display ? R.drawable.content_media_display_follow_bg : R.drawable.content_media_follow_bg;
            mLayoutFollowBg.setBackgroundResource(followBgResId);
            mIvFollowAddIcon.setImageResource(R.drawable.content_media_follow_icon);
            mTvFollow.setText(R.string.news_content_follow_tooltip);
        }
    }
}
