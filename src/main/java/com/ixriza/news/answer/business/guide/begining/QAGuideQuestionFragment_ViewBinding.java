/*
 * Looks up each bound view in the inflated layout by id and assigns it to the matching fragment
 * field. A required view that is missing or of the wrong type causes a failure. unbind nulls those
 * fields and may be called only once; a second call throws IllegalStateException.
 */
package com.ixriza.news.answer.business.guide.begining;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ixriza.news.answer.R;
import com.ixriza.news.answer.widget.view.CircularProgressView;

import butterknife.internal.Utils;

public class QAGuideQuestionFragment_ViewBinding<T extends QAGuideQuestionFragment> implements Unbinder {
  protected T target;

  public QAGuideQuestionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the view is missing.
    target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mTvQuestion'", TextView.class);
    target.mRvOptions = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'mRvOptions'", RecyclerView.class);
    target.mCircularProgressView =
        Utils.findRequiredViewAsType(source, R.id.cpv_timer, "field 'mCircularProgressView'", CircularProgressView.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    target.mTvCoins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'mTvCoins'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvQuestion = null;
    target.mRvOptions = null;
    target.mCircularProgressView = null;
    target.mIvStatus = null;
    target.mTvCoins = null;

    // Clearing target is what makes a second unbind throw above.
    this.target = null;
  }
}
