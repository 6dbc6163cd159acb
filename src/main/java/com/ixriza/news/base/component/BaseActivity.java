/*
 * Base activity that forces the window to left-to-right, attaches the presenter, tunes swipe-back,
 * inflates an optional layout and keeps an optional EventBus subscriber registered between
 * onCreate and onDestroy. Subclasses supply the layout through getLayoutResId and the subscriber
 * through createEvent, and both default to nothing. The base context is wrapped twice, audio first
 * and then Calligraphy fonts. Starting another activity and finishing this one each play a slide
 * animation paired with a hold.
 */
package com.ixriza.news.base.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.bussiness.framework.core.component.presenter.StateViewFactory;
import com.ixriza.bussiness.framework.core.component.swipe.SwipeBackLayout;
import com.ixriza.news.base.R;
import com.ixriza.news.base.component.context.AudioContextWrapper;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.component.header.DefaultHeader;
import com.ixriza.news.base.component.load.LoadStateFactory;
import com.ixriza.news.base.component.uimode.view.UIModeConstraintLayout;

import org.greenrobot.eventbus.EventBus;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends UserActivity {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set before any content is inflated, so the views created below inherit left-to-right
    // direction even under a right-to-left locale.
    ViewCompat.setLayoutDirection(getWindow().getDecorView(), ViewCompat.LAYOUT_DIRECTION_LTR);
    if (hasPresenter() && presenter != null) {
      presenter.attach(getContentContainer());
    }
    SwipeBackLayout backLayout = getSwipeBackLayout();
    if (backLayout != null) {
      backLayout.setSensitivity(this);
    }
    int layoutResId = getLayoutResId();
    // Zero, the default, means nothing is inflated here and the subclass handles its own content.
    if (layoutResId > 0) {
      setContentView(layoutResId);
    }
    // Created after the content view exists and kept in the field, so onDestroy unregisters the
    // very instance registered here.
    event = createEvent();
    if (event != null) {
      EventBus.getDefault().register(event);
    }
  }

  protected Event event;

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The isRegistered check keeps unregister from running for an instance the bus does not hold.
    if (event != null && EventBus.getDefault().isRegistered(event)) {
      EventBus.getDefault().unregister(event);
    }
  }

  protected int getLayoutResId() {
    return 0;
  }

  protected Event createEvent() {
    return null;
  }

  @Override public StateViewFactory createPresenterCallback() {
    return new LoadStateFactory();
  }

  @Override public View createContentView() {
    final UIModeConstraintLayout defaultHeader = new DefaultHeader(this);
    defaultHeader.setBackgroundSkin(R.color.base_header_bg);
    return defaultHeader;
  }

  public void setLoading(boolean loading) {
  }

  /**
   * Does nothing until a subclass that watches the network overrides it.
   */
  @Override public void onNetworkChanged(boolean connected) {
  }

  /**
   * When true, a touch outside the focused text field hides the soft keyboard.
   */
  protected boolean autoHideInputMethod;

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    if (autoHideInputMethod && ev.getAction() == MotionEvent.ACTION_DOWN) {
      View focused = getCurrentFocus();
      if (focused instanceof EditText) {
        Rect bounds = new Rect();
        focused.getGlobalVisibleRect(bounds);
        if (!bounds.contains((int) ev.getRawX(), (int) ev.getRawY())) {
          DeviceUtils.hideSoftInput(focused);
        }
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  public final DefaultHeader getHeader() {
    return contentView instanceof DefaultHeader ? (DefaultHeader) contentView : null;
  }

  @Override protected void attachBaseContext(Context newBase) {
    try {
      // AudioContextWrapper sits innermost, so the Calligraphy wrapper passes service lookups
      // through to it.
      newBase = CalligraphyContextWrapper.wrap(new AudioContextWrapper(newBase));
      super.attachBaseContext(newBase);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void startActivityForResult(Intent intent, int requestCode) {
    try {
      super.startActivityForResult(intent, requestCode);
      // Reached only when the start did not throw: the new screen slides in while this one holds
      // still.
      overridePendingTransition(R.anim.slide_in_from_left, R.anim.hold);
    } catch (SecurityException e) {
      e.printStackTrace();
    }
  }

  @Override public void finish() {
    super.finish();
    overridePendingTransition(R.anim.hold, R.anim.slide_out_to_left);
  }
}
