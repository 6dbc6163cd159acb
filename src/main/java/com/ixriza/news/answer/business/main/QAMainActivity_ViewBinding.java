/*
 * Connects QAMainActivity to its layout. The constructor looks up the recycler view, root layout,
 * load container and header by id and assigns them to the activity's fields. It then routes taps
 * on iv_left_rule_icon to enterRule and on iv_back to goBack through debounced listeners, and
 * keeps both click views so unbind can remove the listeners. unbind clears the four fields and
 * both listeners. It may run only once; a second call throws IllegalStateException because target
 * is then null.
 */
package com.ixriza.news.answer.business.main;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.answer.R;

public class QAMainActivity_ViewBinding<T extends QAMainActivity> implements Unbinder {
  protected T target;

  private View enterRuleView;

  private View goBackView;

  public QAMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or has another type, and the quoted
    // text names the field or method in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", BaseRecyclerView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", ConstraintLayout.class);
    target.mLoadViewGroup = Utils.findRequiredViewAsType(source, R.id.vg_load, "field 'mLoadViewGroup'", ViewGroup.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_left_rule_icon, "method 'enterRule'");
    enterRuleView = view;
    // Debounced, so a rapid double tap does not open the rule page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.enterRule();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'goBack'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mLayoutRoot = null;
    target.mLoadViewGroup = null;
    target.mHeader = null;

    // Clearing the listeners drops their captured reference to the activity, so a click view still
    // held elsewhere does not keep the activity alive.
    enterRuleView.setOnClickListener(null);
    enterRuleView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;

    // Nulling target marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
