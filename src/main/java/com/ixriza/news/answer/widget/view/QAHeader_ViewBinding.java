/*
 * ButterKnife binding for QAHeader, looked up by its name when QAHeader calls
 * ButterKnife.bind(this). The constructor finds each id under source, checks its type and stores
 * it in the matching target field. It also gives the back and share buttons debounced click
 * listeners that call target.back() and target.share(). Those two views are kept so unbind can
 * detach their listeners. unbind then clears every field and the target, and it may run only once.
 */
package com.ixriza.news.answer.widget.view;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ixriza.news.answer.R;

public class QAHeader_ViewBinding<T extends QAHeader> implements Unbinder {

    /**
     * Set to null by unbind; a null target marks the binding as already cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    private View backView;
    private View shareView;

    public QAHeader_ViewBinding(final T target, View source) {
        this.target = target;

        // Fails with an error naming the quoted field if the id is missing or has another type, so
        // the layout and the fields must match.
        target.mIvReliveHeart = Utils.findRequiredViewAsType(source,
                                                   R.id.iv_relive,
                                                   "field 'mIvReliveHeart'",
                                                   LottieAnimationView.class);
        target.mIvReliveCopyHeart = Utils.findRequiredViewAsType(source,
                                                       R.id.iv_relive_copy,
                                                       "field 'mIvReliveCopyHeart'",
                                                       AppCompatImageView.class);
        target.mIvTotalCoin = Utils.findRequiredViewAsType(source,
                                                 R.id.iv_coin,
                                                 "field 'mIvTotalCoin'",
                                                 AppCompatImageView.class);
        // Looked up as a plain View because the same view serves both a field and a click method;
        // the text names both for the error message.
        View view = Utils.findRequiredView(source,
                                       R.id.iv_back,
                                       "field 'mIvBack' " +
                                       "and method 'back'");
        target.mIvBack = Utils.castView(view,
                                            R.id.iv_back,
                                            "field 'mIvBack'",
                                            AppCompatImageView.class);
        backView = view;
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not call
        // back twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source,
                                  R.id.iv_share,
                                  "field 'mIvShare' and method " +
                                  "'share'");
        target.mIvShare = Utils.castView(view,
                                             R.id.iv_share,
                                             "field 'mIvShare'",
                                             AppCompatImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.share();
            }
        });
        target.mTvReliveNum = Utils.findRequiredViewAsType(source,
                                                 R.id.tv_relive_num,
                                                 "field 'mTvReliveNum'",
                                                 AppCompatTextView.class);
        target.mTvCoinNum = Utils.findRequiredViewAsType(source,
                                               R.id.tv_coin_num,
                                               "field 'mTvCoinNum'",
                                               AppCompatTextView.class);
        target.mTvOnlineNum = Utils.findRequiredViewAsType(source,
                                                 R.id.tv_online_num,
                                                 "field 'mTvOnlineNum'",
                                                 AppCompatTextView.class);
    }

    @Override
    public final void unbind() {
        // A local copy, so the check and every clearing step use one reference.
        T t = target;
        if (t == null) {
            // A second unbind fails loudly instead of doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }

        t.mIvReliveHeart = null;
        t.mIvReliveCopyHeart = null;
        t.mIvTotalCoin = null;
        t.mIvBack = null;
        t.mIvShare = null;
        t.mTvReliveNum = null;
        t.mTvCoinNum = null;
        t.mTvOnlineNum = null;

        // Removing the listeners stops the views holding callbacks that point back to the header.
        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;

        // Cleared last, which marks the binding as spent for the check above.
        target = null;
    }
}
