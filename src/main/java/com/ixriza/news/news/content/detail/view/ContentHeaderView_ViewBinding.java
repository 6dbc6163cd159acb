/*
 * ButterKnife binding for ContentHeaderView: it looks up the child views by id, assigns them to
 * the target's fields and routes clicks on the follow layout and media icon to onFollowClick and
 * onClickIvMedia. unbind reverses every assignment and listener.
 */
package com.ixriza.news.news.content.detail.view;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.news.R;
import com.ixriza.news.base.component.view.MeasureDraweeView;
import com.ixriza.news.news.content.video.helper.FollowView;

public class ContentHeaderView_ViewBinding<T extends ContentHeaderView> implements Unbinder {
    protected T target;
    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    private View layoutFollowView;
    private View mediaView;

    public ContentHeaderView_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.layout_follow, "field 'mLayoutFollow' and method 'onFollowClick'");
        target.mLayoutFollow = Utils.castView(view, R.id.layout_follow, "field 'mLayoutFollow'", FollowView.class);
        layoutFollowView = view;
        // The debouncing listener filters rapid repeat clicks before calling into the target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFollowClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_media, "field 'mIvMedia' and method 'onClickIvMedia'");
        target.mIvMedia = Utils.castView(view, R.id.iv_media, "field 'mIvMedia'", MeasureDraweeView.class);
        mediaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickIvMedia();
            }
        });
        target.mTvMedia = Utils.findRequiredViewAsType(source, R.id.tv_media, "field 'mTvMedia'", AppCompatTextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", AppCompatTextView.class);
        target.mTvBreakingLabel = Utils.findRequiredViewAsType(source, R.id.tv_breaking_label, "field 'mTvBreakingLabel'", AppCompatTextView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mLayoutFollow = null;
        target.mIvMedia = null;
        target.mTvMedia = null;
        target.mTvTime = null;
        target.mTvBreakingLabel = null;

        // Listeners are removed so the views no longer reference or call the target.
        layoutFollowView.setOnClickListener(null);
        layoutFollowView = null;
        mediaView.setOnClickListener(null);
        mediaView = null;

        this.target = null;
    }
}
