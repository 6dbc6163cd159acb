/*
 * Connects MediaDetailActivity's view fields to the views under a given root, by id, and sends
 * clicks on layout_follow_bg to onFollowClick through a debouncing listener. Every lookup is
 * required, so a missing id or a wrong view type fails while binding, and the error names the
 * field or method. unbind() clears every field and the click listener. It may run only once: a
 * second call throws IllegalStateException.
 */
package com.ixriza.news.news.follow.detail;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.BaseDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.news.content.video.helper.FollowView;

public class MediaDetailActivity_ViewBinding<T extends MediaDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind() can remove the click listener set in the constructor.
   */
  private View followBgView;

  public MediaDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mIvMedia = Utils.findRequiredViewAsType(source, R.id.iv_media, "field 'mIvMedia'", UIModeDraweeView.class);
    target.mTvMedia = Utils.findRequiredViewAsType(source, R.id.tv_media, "field 'mTvMedia'", TextView.class);
    target.mTvMediaIntro = Utils.findRequiredViewAsType(source, R.id.tv_media_intro, "field 'mTvMediaIntro'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", UIModeTextView.class);
    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", BaseDraweeView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", BaseDraweeView.class);
    target.mFollowView = Utils.findRequiredViewAsType(source, R.id.layout_follow, "field 'mFollowView'", FollowView.class);
    target.mLayoutLoadState = Utils.findRequiredViewAsType(source, R.id.layout_load_state, "field 'mLayoutLoadState'", ViewGroup.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    View view;
    // The click goes on layout_follow_bg, not on the FollowView bound from layout_follow. Taps on
    // that background view start a follow or unfollow.
    view = Utils.findRequiredView(source, R.id.layout_follow_bg, "method 'onFollowClick'");
    followBgView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap reaches onFollowClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView){
        target.onFollowClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target also serves as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvMedia = null;
    target.mTvMedia = null;
    target.mTvMediaIntro = null;
    target.mTvTitle = null;
    target.mIvTitle = null;
    target.mIvRight = null;
    target.mFollowView = null;
    target.mLayoutLoadState = null;
    target.mCoordinatorLayout = null;
    target.mToolbar = null;
    target.mAppBarLayout = null;

    // Clearing the listener removes the view's reference to the anonymous listener, which holds
    // the activity.
    followBgView.setOnClickListener(null);
    followBgView = null;

    this.target = null;
  }
}
