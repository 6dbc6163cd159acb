/*
 * A follow button that inflates its own layout and binds its child views with ButterKnife. It
 * implements FollowViewContract in two ways: it switches between a loading view and the
 * label-plus-icon, and it swaps drawables and text between the followed and not-followed looks.
 * Drawables go through StyleBinder by way of the two static helpers, not through the view setters
 * directly.
 */
package com.ixriza.news.news.content.video.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.business.framework.skin.StyleBinder;
import com.ixriza.news.R;
import com.ixriza.news.base.ui.widget.misc.SwitchLoadingView;

public class FollowView extends FrameLayout implements FollowViewContract {

    @BindView(R.id.layout_follow_bg)
    public LinearLayout mLayoutFollowBg;

    @BindView(R.id.tv_follow)
    public TextView mTvFollow;

    @BindView(R.id.iv_follow_add_icon)
    public ImageView mIvFollowAddIcon;

    @BindView(R.id.common_loading_view)
    SwitchLoadingView mCommonLoadingView;

    public FollowView(Context context) {
        this(context, null);
    }

    /**
     * In the layout editor nothing is inflated or bound, so the bound fields stay null there.
     */
    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }

        inflate(getContext(), R.layout.content_follow_view, this);
        ButterKnife.bind(this);
    }

    /**
     * INVISIBLE rather than GONE keeps the layout space of the label and icon while the loading
     * view shows.
     */
    @Override
    public final void hideFollow() {
        mTvFollow.setVisibility(INVISIBLE);
        mIvFollowAddIcon.setVisibility(INVISIBLE);
        mCommonLoadingView.showLoading(false);
    }

    @Override
    public final void showFollow() {
        mTvFollow.setVisibility(VISIBLE);
        mIvFollowAddIcon.setVisibility(VISIBLE);
        mCommonLoadingView.hideLoading();
    }

    /**
     * Only changes look and text. Visibility set by hideFollow or showFollow is left as it is.
     */
    @Override
    public final void setFollowed(boolean followed) {
        if (followed) {
            setBackgroundRes(mLayoutFollowBg, R.drawable.content_media_followed_bg);
            setImageRes(mIvFollowAddIcon, R.drawable.content_media_followed_icon);
            mTvFollow.setText(R.string.news_content_followed_tooltip);
        } else {
            setBackgroundRes(mLayoutFollowBg, R.drawable.content_media_follow_bg);
            setImageRes(mIvFollowAddIcon, R.drawable.content_media_follow_icon);
            mTvFollow.setText(R.string.news_content_follow_tooltip);
        }
    }

    /**
     * Both helpers are static and public, so they need no FollowView instance. setFollowed routes
     * every drawable change through them.
     */
    public static void setBackgroundRes(View target, int resId) {
        StyleBinder.applyBackground(target, resId);
    }

    public static void setImageRes(ImageView target, int resId) {
        StyleBinder.applySrc(target, resId);
    }
}
