/*
 * A like button whose text label and image start dimmed at 60% opacity. Once setIsLike runs, they
 * show the liked or unliked text, text color and image at full opacity. The child views come from
 * a layout inflated in the constructor and bound with ButterKnife.
 */
package com.ixriza.news.news.content.video.helper;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.BaseDraweeView;
import com.ixriza.news.base.ui.widget.misc.SwitchLoadingView;

public class VideoLikeView extends FrameLayout {

    @BindView(R.id.tv_video_like)
    TextView mTvVideoLike;

    @BindView(R.id.iv_video_like)
    BaseDraweeView mIvVideoLike;

    @BindView(R.id.common_loading_view)
    SwitchLoadingView mCommonLoadingView;

    /**
     * Unlike the follow views, there is no edit-mode check, so the layout is inflated and bound in
     * the editor too.
     */
    public VideoLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.content_video_like_view, this, true);
        ButterKnife.bind(this);
        mIvVideoLike.setAlpha(0.6f);
        mTvVideoLike.setAlpha(0.6f);
    }

    /**
     * Each call restores full opacity, so the dimmed look lasts only until the first call. For
     * example, true shows news_unlike_button in red with content_video_liked.
     */
    public void setIsLike(boolean isLike) {
        mTvVideoLike.setText(isLike ? R.string.news_unlike_button : R.string.news_like_button);
        Resources resources = getResources();
        mTvVideoLike.setTextColor(resources.getColor(isLike ? R.color.red : R.color.color_3));
        mTvVideoLike.setAlpha(1.0f);
        mIvVideoLike.setImageSkin(isLike ? R.drawable.content_video_liked : R.drawable.content_video_like);
        mIvVideoLike.setAlpha(1.0f);
    }

}
