/*
 * Fills SurveyView's four view fields from the inflated layout by id and type, failing if any of
 * them is absent, and clears them again in unbind. unbind throws if the binding was already
 * cleared, so it may run only once.
 */
package com.ixriza.news.news.board.itemview.card.survey;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.news.board.itemview.CoverView;
import com.ixriza.news.news.board.itemview.MediaIconView;

public class SurveyView_ViewBinding<T extends SurveyView> implements Unbinder {
  protected T target;

  public SurveyView_ViewBinding(T target, View source) {
    this.target = target;

    // Each view must have the stated type, for example tv_media must be a UIModeTextView, or the
    // typed lookup fails.
    target.mCoverView = Utils.findRequiredViewAsType(source, R.id.cover_view, "field 'mCoverView'", CoverView.class);
    target.mTvMediaName = Utils.findRequiredViewAsType(source, R.id.tv_media, "field 'mTvMediaName'", UIModeTextView.class);
    target.mIvMedia = Utils.findRequiredViewAsType(source, R.id.iv_media, "field 'mIvMedia'", MediaIconView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", UIModeTextView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCoverView = null;
    target.mTvMediaName = null;
    target.mIvMedia = null;
    target.mTvTag = null;

    this.target = null;
  }
}
