/*
 * Wires QAGuideHeader's annotated fields and click methods to the views in its inflated layout.
 * The constructor looks up every view by id in source, stores it in the target's field and
 * attaches debouncing click listeners that call back() and share(). unbind later clears those
 * fields and listeners, and may run only once.
 */
package com.ixriza.news.answer.business.guide;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ixriza.news.answer.R;

public class QAGuideHeader_ViewBinding<T extends QAGuideHeader> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can detach the click listeners from the same views.
     */
    private View backView;
    private View shareView;

    public QAGuideHeader_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted string names the field in that error.
        target.mIvReliveHeart = Utils.findRequiredViewAsType(source, R.id.iv_relive, "field 'mIvReliveHeart'", LottieAnimationView.class);
        target.mIvReliveCopyHeart = Utils.findRequiredViewAsType(source, R.id.iv_relive_copy, "field 'mIvReliveCopyHeart'", AppCompatImageView.class);
        target.mIvTotalCoin = Utils.findRequiredViewAsType(source, R.id.iv_coin, "field 'mIvTotalCoin'", AppCompatImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'back'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", AppCompatImageView.class);
        backView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // runs back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'share'");
        target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", AppCompatImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
        target.mTvReliveNum = Utils.findRequiredViewAsType(source, R.id.tv_relive_num, "field 'mTvReliveNum'", AppCompatTextView.class);
        target.mTvCoinNum = Utils.findRequiredViewAsType(source, R.id.tv_coin_num, "field 'mTvCoinNum'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mIvReliveHeart = null;
        target.mIvReliveCopyHeart = null;
        target.mIvTotalCoin = null;
        target.mIvBack = null;
        target.mIvShare = null;
        target.mTvReliveNum = null;
        target.mTvCoinNum = null;

        // Removing the listeners drops their references to target, so these views no longer hold
        // the header.
        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;

        this.target = null;
    }
}
