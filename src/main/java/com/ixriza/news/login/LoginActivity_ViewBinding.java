/*
 * Wires LoginActivity's views from a root view. Four fields are looked up and assigned, and three
 * login layouts get click listeners that call the activity's Facebook, Twitter and Google
 * handlers. The constructor must run before those fields are used. unbind reverses every
 * assignment and listener, and it may be called only once.
 */
package com.ixriza.news.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.news.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * The click-bound layouts are kept so that unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View fbLoginLayout;

  private View twLoginLayout;

  private View ggLoginLayout;

  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted description if its id is missing from source, so the
    // layout must contain all seven ids.
    target.mLayoutMain = Utils.findRequiredView(source, R.id.layout_main, "field 'mLayoutMain'");
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
    target.mLayoutBottom = Utils.findRequiredView(source, R.id.layout_bottom, "field 'mLayoutBottom'");
    target.login_tip = Utils.findRequiredViewAsType(source, R.id.login_tip, "field 'login_tip'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_fb_login, "method 'onFacebookLoginClick'");
    fbLoginLayout = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap starts only one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFacebookLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tw_login, "method 'onTwitterLoginClick'");
    twLoginLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTwitterLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gg_login, "method 'onGoogleLoginClick'");
    ggLoginLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoogleLoginClick();
      }
    });
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutMain = null;
    target.mIvTop = null;
    target.mLayoutBottom = null;
    target.login_tip = null;

    fbLoginLayout.setOnClickListener(null);
    fbLoginLayout = null;
    twLoginLayout.setOnClickListener(null);
    twLoginLayout = null;
    ggLoginLayout.setOnClickListener(null);
    ggLoginLayout = null;

    this.target = null;
  }
}
