/*
 * Connects the views of a QuestionActivity layout to its fields with Butter Knife and sends taps
 * on the comment text to the activity's onViewClicked. The constructor looks up the comment list,
 * comment text, header and root layout in the given source view and fails if any one is missing.
 * The click listener is debounced, so rapid repeated taps do not each reach the activity. unbind
 * later clears those fields and the listener, and must be called at most once per binding.
 */
package com.ixriza.news.answer.business.qa;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.news.answer.R;
import com.ixriza.news.answer.widget.view.QAHeader;

public class QuestionActivity_ViewBinding<T extends QuestionActivity> implements Unbinder {
  protected T target;

  private View clickedView;

  public QuestionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", RecyclerView.class);
    View clickedView = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onViewClicked'");
    target.mTvComment = Utils.castView(clickedView, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    this.clickedView = clickedView;
    clickedView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.qa_header, "field 'mHeader'", QAHeader.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mRootLayout'", ConstraintLayout.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind throws here, before clickedView, which is already null by then, would be
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvComment = null;
    target.mTvComment = null;
    target.mHeader = null;
    target.mRootLayout = null;

    clickedView.setOnClickListener(null);
    clickedView = null;

    this.target = null;
  }
}
