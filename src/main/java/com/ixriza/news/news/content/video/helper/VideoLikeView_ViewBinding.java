/*
 * Fills VideoLikeView's label, image and loading-view fields from views found by id under a source
 * view, and clears them on unbind. Each lookup checks the view type, so the layout must put a
 * BaseDraweeView at iv_video_like.
 */
package com.ixriza.news.news.content.video.helper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.BaseDraweeView;
import com.ixriza.news.base.ui.widget.misc.SwitchLoadingView;

public class VideoLikeView_ViewBinding<T extends VideoLikeView> implements Unbinder {
    protected T target;

    public VideoLikeView_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvVideoLike = Utils.findRequiredViewAsType(source, R.id.tv_video_like, "field 'mTvVideoLike'", TextView.class);
        target.mIvVideoLike = Utils.findRequiredViewAsType(source, R.id.iv_video_like, "field 'mIvVideoLike'", BaseDraweeView.class);
        target.mCommonLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loading_view, "field 'mCommonLoadingView'", SwitchLoadingView.class);
    }

    /**
     * Can run only once; a second call throws because target has been set to null.
     */
    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTvVideoLike = null;
        target.mIvVideoLike = null;
        target.mCommonLoadingView = null;

        this.target = null;
    }

}
