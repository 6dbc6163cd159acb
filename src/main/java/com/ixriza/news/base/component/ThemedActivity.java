/*
 * Chooses the day or night theme from SkinManager's shared dayMode flag and matches the window
 * background, status-bar color and status-bar lightness to it.
 */
package com.ixriza.news.base.component;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.ixriza.business.framework.skin.SkinManager;
import com.ixriza.business.framework.skin.StyleBinder;
import com.ixriza.bussiness.framework.core.component.PresenterActivity;
import com.ixriza.news.base.R;

public abstract class ThemedActivity extends PresenterActivity {

  @Override public void onCreate(Bundle savedInstanceState) {
    // setTheme must come before super.onCreate so that views built during creation use the chosen
    // theme.
    if (shouldApplyTheme()) {
      setTheme(getThemeRes());
    }
    super.onCreate(savedInstanceState);
    if (shouldApplyTheme()) {
      final View view = getContentContainer();
      if (view != null) {
        // The background is applied after super.onCreate, once the container view exists.
        StyleBinder.applyBackground(view, R.color.window_bg);
      }
    }
  }

  protected boolean shouldApplyTheme() {
    return true;
  }

  protected int getThemeRes() {
    return isNightMode() ? R.style.NewsThemeNight : R.style.NewsTheme;
  }

  public boolean isNightMode() {
    return !SkinManager.SkinManagerHolder.instance.defaultSkin;
  }

  @Override
  public int getStatusBarColor() {
    // Below API 23 the same color is returned in both modes.
    if (Build.VERSION.SDK_INT < 23) {
      return R.color.bg_for_night;
    } else if (SkinManager.SkinManagerHolder.instance.defaultSkin) {
      return R.color.window_bg;
    } else {
      return R.color.zznight_window_bg;
    }
  }

  @Override
  public boolean isLightStatusBar() {
    return !isNightMode();
  }
}
