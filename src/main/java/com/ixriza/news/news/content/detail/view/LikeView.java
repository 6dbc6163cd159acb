/*
 * Like button that shows a liked or unliked look: background, icon, text colour and label all
 * follow isLike through refreshState, which runs from the constructor and from setIsLike. Taps on
 * the inner layout go to the registered listener. The loading state hides the icon and label while
 * a spinner shows.
 */
package com.ixriza.news.news.content.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.BaseDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeLinearLayout;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.ui.widget.misc.SwitchLoadingView;

public class LikeView extends FrameLayout {
    /**
     * Public and writable directly, but only refreshState applies it, so a direct write shows
     * nothing until setIsLike is called.
     */
    public boolean isLike = false;
    private boolean isLikeSet = false;
    private OnLikeViewClickListener clickListener;

    public interface OnLikeViewClickListener {
        void onClick();
    }

    @BindView(R.id.tv_like)
    UIModeTextView mTvLike;
    @BindView(R.id.view_like)
    UIModeLinearLayout mLikeView;
    @BindView(R.id.common_loading_view)
    SwitchLoadingView mCommonLoadingView;
    @BindView(R.id.iv_like)
    BaseDraweeView mIvLike;

    public LikeView(Context context) {
        this(context, null);
    }

    public LikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.content_like_view, this, true);
        ButterKnife.bind(this);
        // Draws the initial unliked look, since isLike starts false.
        refreshState();
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
        isLikeSet = true;
        refreshState();
    }

    public final void showLoading() {
        mIvLike.setVisibility(INVISIBLE);
        mTvLike.setVisibility(INVISIBLE);
        mCommonLoadingView.showLoading(false);
    }

    public final void hideLoading() {
        mIvLike.setVisibility(VISIBLE);
        mTvLike.setVisibility(VISIBLE);
        mCommonLoadingView.hideLoading();
    }

    private void refreshState() {
        int likeViewBg = isLike ? R.drawable.content_like_view_bg : R.drawable.content_unlike_view_bg;
        mLikeView.setBackgroundSkin(likeViewBg);
        mIvLike.setImageSkin(isLike ? R.drawable.content_like : R.drawable.content_unlike);
        mTvLike.setTextColorResIdSkin(isLike ? R.color.color_4 : R.color.color_1);
        // The liked state shows the unlike label and the unliked state shows the like label.
        mTvLike.setText(isLike ? R.string.news_unlike_button : R.string.news_like_button);
    }

    @OnClick(R.id.view_like)
    void onLikeClick() {
        // Without a listener the tap is ignored; unlike the header view, there is no enabled check
        // here.
        if (clickListener == null) {
            return;
        }
        clickListener.onClick();
    }

    public void setOnLikeViewClickListener(OnLikeViewClickListener listener) {
        clickListener = listener;
    }
}
