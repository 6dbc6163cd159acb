/*
 * The same follow button as FollowView, built from the uimode view classes and a separate layout.
 * It binds four child views with ButterKnife and implements FollowViewContract. It hides the label
 * and icon while the loading view shows, restores them, and changes background, icon and text for
 * the followed state. Drawables are set through the views' own skin setters instead of
 * StyleBinder.
 */
package com.ixriza.news.news.content.video.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeImageView;
import com.ixriza.news.base.component.uimode.view.UIModeLinearLayout;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.ui.widget.misc.SwitchLoadingView;

public class UIModeFollowView extends FrameLayout implements FollowViewContract {

    @BindView(R.id.layout_follow_bg)
    UIModeLinearLayout mLayoutFollowBg;

    @BindView(R.id.tv_follow)
    UIModeTextView mTvFollow;

    @BindView(R.id.iv_follow_add_icon)
    UIModeImageView mIvFollowAddIcon;

    @BindView(R.id.common_loading_view)
    SwitchLoadingView mCommonLoadingView;

    public UIModeFollowView(Context context) {
        this(context, null);
    }

    /**
     * In the layout editor it returns before inflating, so the bound fields stay null there.
     */
    public UIModeFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }

        LayoutInflater.from(getContext()).inflate(R.layout.content_follow_view_uimode, this, true);
        ButterKnife.bind(this);
    }

    /**
     * The label and icon become INVISIBLE, so they keep their space in the layout while the
     * loading view is shown.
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
     * Changes only resources and text. Whether the label shows stays as hideFollow or showFollow
     * left it.
     */
    @Override
    public final void setFollowed(boolean followed) {
        if (followed) {
            mLayoutFollowBg.setBackgroundSkin(R.drawable.content_media_followed_bg);
            mIvFollowAddIcon.setImageSkin(R.drawable.content_media_followed_icon);
            mTvFollow.setText(R.string.news_content_followed_tooltip);
        } else {
            mLayoutFollowBg.setBackgroundSkin(R.drawable.content_media_follow_bg);
            mIvFollowAddIcon.setImageSkin(R.drawable.content_media_follow_icon);
            mTvFollow.setText(R.string.news_content_follow_tooltip);
        }
    }
}
