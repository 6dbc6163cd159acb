/*
 * Binds the four views of CoinMallWebViewActivity from a source view by id and clears them again.
 * The constructor assigns each field with a required lookup that fails, naming the quoted field,
 * when a view is missing or has the wrong type.
 */
package com.ixriza.news.answer.web;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.app.framework.component.view.FastWebView;
import com.ixriza.news.answer.R;
import com.ixriza.news.base.component.header.DefaultHeader;

public class CoinMallWebViewActivity_ViewBinding<T extends CoinMallWebViewActivity> implements Unbinder {
  protected T target;

  public CoinMallWebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source,
        R.id.web_view, "field 'mWebView'", FastWebView.class);
    target.mDefaultHeader = Utils.findRequiredViewAsType(source,
        R.id.header, "field 'mDefaultHeader'", DefaultHeader.class);
    target.mLayoutRoot = Utils.findRequiredView(source,
        R.id.layout_root, "field 'mLayoutRoot'");
    target.mFrameLayout = Utils.findRequiredViewAsType(source,
        R.id.fl_content, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Nulling each field releases the activity's references to its views.
    target.mWebView = null;
    target.mDefaultHeader = null;
    target.mLayoutRoot = null;
    target.mFrameLayout = null;

    this.target = null;
  }
}
