/*
 * Connects QAGuideResultFragment to its inflated layout. The constructor finds the tip, result and
 * chest views by id and stores them in the fragment's fields, then wires the tv_go_to_qa view to
 * goToQa through a debounced listener. unbind reverses this by clearing the fields and the
 * listener. It may run only once, and a second call throws IllegalStateException.
 */
package com.ixriza.news.answer.business.guide.result;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.news.answer.R;
import com.ixriza.news.base.component.view.MeasureDraweeView;

public class QAGuideResultFragment_ViewBinding<T extends QAGuideResultFragment> implements Unbinder {
  protected T target;

  private View goToQaView;

  public QAGuideResultFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", AppCompatTextView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", AppCompatTextView.class);
    target.mIvChest = Utils.findRequiredViewAsType(source, R.id.iv_chest, "field 'mIvChest'", MeasureDraweeView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_to_qa, "method 'goToQa'");
    goToQaView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap cannot start the mall page
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goToQa();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTip = null;
    target.mTvResult = null;
    target.mIvChest = null;

    // Removing the listener drops its captured reference to the fragment, so the fragment is not
    // held after unbind.
    goToQaView.setOnClickListener(null);
    goToQaView = null;

    this.target = null;
  }
}
