/*
 * Butter Knife binding for TopicActivity. The constructor finds each required view by id, casts it
 * to the field's type, and throws with the field name if a view is missing. The favorite and tip
 * views also get debouncing click listeners that call onFavorite and goBack. Those two views are
 * kept in fields so that unbind can detach their listeners after it nulls every target field.
 * Calling unbind a second time throws.
 */
package com.ixriza.news.news.content.topic;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;
import com.ixriza.news.news.content.detail.view.FavoriteView;

public class TopicActivity_ViewBinding<T extends TopicActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View favoriteView;

  private View tipView;

  public TopicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
        "field 'mRecyclerView'", BaseRecyclerView.class);
    // The same local view variable is reused for the tip view further down, so each view is saved
    // to its own field right after lookup.
    View view = Utils.findRequiredView(source, R.id.view_favorite, "field 'mFavoriteView' and method 'onFavorite'");
    target.mFavoriteView = Utils.castView(view, R.id.view_favorite,
        "field 'mFavoriteView'", FavoriteView.class);
    favoriteView = view;
    // Butter Knife's DebouncingOnClickListener swallows repeated rapid clicks before they reach
    // onFavorite.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onFavorite();
      }
    });

    target.mMoreView = Utils.findRequiredView(source, R.id.iv_more, "field 'mMoreView'");
    target.mBackView = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackView'");
    target.mShareView = Utils.findRequiredView(source, R.id.iv_share, "field 'mShareView'");
    target.mWhatsAppShareView = Utils.findRequiredView(source, R.id.iv_whatsapp_share, "field 'mWhatsAppShareView'");
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment,
        "field 'mTvComment'", TextView.class);
    target.mIvComment = Utils.findRequiredViewAsType(source, R.id.comment_iv,
        "field 'mIvComment'", ImageView.class);
    target.mCommentInputView = Utils.findRequiredView(source, R.id.comment_input_view,
        "field 'mCommentInputView'");
    view = Utils.findRequiredView(source, R.id.tv_new_news_tip,
        "field 'mTip' and method 'goBack'");
    target.mTip = Utils.castView(view, R.id.tv_new_news_tip,
        "field 'mTip'", AppCompatTextView.class);
    tipView = view;
    // Taps on the new-news tip call goBack, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mFavoriteView = null;
    target.mMoreView = null;
    target.mBackView = null;
    target.mShareView = null;
    target.mWhatsAppShareView = null;
    target.mTvComment = null;
    target.mIvComment = null;
    target.mCommentInputView = null;
    target.mTip = null;

    // Listeners are cleared before the references are dropped, so the released views no longer
    // call into the target.
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    tipView.setOnClickListener(null);
    tipView = null;

    this.target = null;
  }
}
