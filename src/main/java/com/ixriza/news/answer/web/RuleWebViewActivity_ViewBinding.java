/*
 * Binds RuleWebViewActivity's WebView and content frame by id and wires the back icon to its back
 * method. The constructor's required lookups fail when a view is missing. unbind clears the
 * fields, detaches the click listener and nulls the target, so it can run only once.
 */
package com.ixriza.news.answer.web;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.bussiness.framework.core.component.view.ProgressWebView;
import com.ixriza.news.answer.R;

public class RuleWebViewActivity_ViewBinding<T extends RuleWebViewActivity> implements Unbinder {
  protected T target;

  private View iv_back;

  public RuleWebViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source,
        R.id.web_view, "field 'mWebView'", ProgressWebView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source,
        R.id.fl_content, "field 'mFrameLayout'", FrameLayout.class);
    // Lookup failures name "method 'back'", since this view exists only to carry the click
    // handler.
    iv_back = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so back runs once per tap burst.
    iv_back.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.back();
      }
    });
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mWebView = null;
    target.mFrameLayout = null;

    // Detaches the listener so the view no longer holds the activity through it.
    iv_back.setOnClickListener(null);
    iv_back = null;


    this.target = null;
  }
}
