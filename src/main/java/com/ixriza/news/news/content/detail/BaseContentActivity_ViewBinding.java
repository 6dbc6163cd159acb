/*
 * Binds the activity's annotated views and click handlers against a source view. The constructor
 * finds each required view by id, casts it to the field's type and stores it on the target. For
 * click-bound ids it also installs a debouncing listener that calls the target method. unbind
 * reverses this by clearing the fields and listeners, and it may run only once.
 */
package com.ixriza.news.news.content.detail;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.news.R;
import com.ixriza.news.news.content.detail.view.FavoriteView;

public class BaseContentActivity_ViewBinding<T extends BaseContentActivity> implements Unbinder {
    /**
     * unbind sets this to null, so a second unbind throws.
     */
    protected T target;
    /**
     * These views are kept only so unbind can detach their click listeners.
     */
    private View backView;
    private View tipView;
    private View favoriteClickView;
    private View commentInputClickView;
    private View commentClickView;

    /**
     * findRequiredView fails with a message naming the field or method when an id is missing from
     * the bound layout, so every id used here must exist there.
     */
    public BaseContentActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mLayoutHeader = Utils.findRequiredView(source, R.id.layout_header, "field 'mLayoutHeader'");
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onBack'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        // ButterKnife's debouncing listener drops a second click posted before the first is
        // handled, on top of the activity's own ClickGuard check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_new_news_tip, "field 'mTip' and method 'goBack'");
        target.mTip = Utils.castView(view, R.id.tv_new_news_tip, "field 'mTip'", AppCompatTextView.class);
        tipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.goBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_favorite, "field 'mFavoriteView' and method 'onFavorite'");
        target.mFavoriteView = Utils.castView(view, R.id.view_favorite, "field 'mFavoriteView'", FavoriteView.class);
        favoriteClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onFavorite();
            }
        });
        // These four are fields only, with no click binding.
        target.mWhatsAppShare = Utils.findRequiredViewAsType(source, R.id.iv_whatsapp_share, "field 'mWhatsAppShare'", ImageView.class);
        target.mRlBottomLike = Utils.findRequiredViewAsType(source, R.id.bottom_like, "field 'mRlBottomLike'", RelativeLayout.class);
        target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mTvLike'", TextView.class);
        target.mIvLike = Utils.findRequiredViewAsType(source, R.id.like_iv, "field 'mIvLike'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.comment_input_view, "field 'mCommentInputView' and method 'onCommentInput'");
        target.mCommentInputView = view;
        commentInputClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onCommentInput();
            }
        });
        target.mLayoutComment = Utils.findRequiredView(source, R.id.layout_comment, "field 'mLayoutComment'");
        // comment_iv has a click handler but no field.
        view = Utils.findRequiredView(source, R.id.comment_iv, "method 'onComment'");
        commentClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onComment();
            }
        });
    }

    @Override
    public void unbind() {
        T t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            t.mLayoutHeader = null;
            t.mIvBack = null;
            t.mTip = null;
            t.mFavoriteView = null;
            t.mWhatsAppShare = null;
            t.mRlBottomLike = null;
            t.mTvLike = null;
            t.mIvLike = null;
            t.mCommentInputView = null;
            t.mLayoutComment = null;

            // Removing the listeners drops the anonymous listeners that hold the target, so these
            // views stop referencing the activity.
            backView.setOnClickListener(null);
            backView = null;

            tipView.setOnClickListener(null);
            tipView = null;
            favoriteClickView.setOnClickListener(null);
            favoriteClickView = null;
            commentInputClickView.setOnClickListener(null);
            commentInputClickView = null;
            commentClickView.setOnClickListener(null);
            commentClickView = null;

            target = null;
            return;
        }
    }
}
