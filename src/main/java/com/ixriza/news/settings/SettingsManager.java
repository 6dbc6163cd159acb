/*
 * Holds the app's settings store as a single lazily created instance and adds static helpers for
 * the settings screen. Construction restores the saved font size, setFontSize persists a new one
 * and reports it to analytics. The static methods open the terms and privacy pages from the
 * app-center config, start the feedback screens, and map a FontSize to its display label.
 */
package com.ixriza.news.settings;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.skin.SkinManager;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.R;
import com.ixriza.news.base.api.stats.AnalyticsManager;
import com.ixriza.news.base.config.ConfigCache;
import com.ixriza.news.base.config.model.appcenter.AppSettings;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.settings.feedback.FeedbackActivity;
import com.ixriza.news.settings.feedback.FeedbackDetailActivity;
import com.ixriza.news.settings.fontsize.FontSize;

import java.io.File;

public final class SettingsManager {
  /**
   * Name of the image cache subdirectory placed under the external cache directory by
   * getImageCacheDir.
   */
  public static String imageDir = "images";
  public SettingsPrefs settingsStore;

  /**
   * Restores the font size from its stored enum name: a missing or empty value gives MIDDLE. A
   * name matching no FontSize constant makes valueOf throw, so the bad entry is removed and MIDDLE
   * is used.
   */
  private SettingsManager() {
    this.settingsStore = new SettingsPrefs();
    SettingsPrefs settingsPrefs = settingsStore;
    try {
      String fontSizeValue = settingsPrefs.preferences.getString("FontSize", null);
      if (!TextUtils.isEmpty(fontSizeValue)) {
        settingsPrefs.fontSize = FontSize.valueOf(fontSizeValue);
      } else {
        settingsPrefs.fontSize = FontSize.MIDDLE;
      }
    } catch (Exception e) {
      e.printStackTrace();
      settingsPrefs.preferences.edit().remove("FontSize").apply();
      settingsPrefs.fontSize = FontSize.MIDDLE;
    }
  }

  /**
   * The holder class is initialized on the first call, so the instance and its preference read are
   * created only then and only once.
   */
  public static SettingsManager getInstance() {
    return InstanceHolder.instance;
  }

  /**
   * Updates memory first, then saves the enum name, e.g. "LARGE", while analytics gets the
   * lowercase label "large". SLARGE is reported as "huge", and any other constant is reported with
   * a null type.
   */
  public final void setFontSize(FontSize fontSize) {
    SettingsPrefs settingsPrefs = settingsStore;
    settingsPrefs.fontSize = fontSize;
    settingsPrefs.preferences.edit().putString("FontSize", fontSize.name()).apply();
    String value = null;
    switch (fontSize) {
      case SMALL:
        value = "small";
        break;
      case MIDDLE:
        value = "medium";
        break;
      case LARGE:
        value = "large";
        break;
      case SLARGE:
        value = "huge";
        break;
    }
    ArrayMap<String, Object> eventParameters = new ArrayMap<>();
    eventParameters.put("type", value);
    AnalyticsManager.getInstance().reportEvent("setTextSizeFinished", eventParameters, false);
  }

  public static void notifyLightModeChanged() {
    ArrayMap<String, Object> eventParameters = new ArrayMap<>();
    // Reports "dayTime" when the default skin is active, otherwise "nightTime".
    eventParameters.put("type", SkinManager.SkinManagerHolder.instance.defaultSkin ? "dayTime" : "nightTime");
    AnalyticsManager.getInstance().reportEvent("setLightModeFinished", eventParameters, false);
  }

  public static File getImageCacheDir(Context context) {
    return new File(context.getExternalCacheDir(), imageDir);
  }

  public static void openTermsOfService(Context context) {
    AppSettings appSettings = ConfigCache.Holder.getInstance().appCenterSetting.get();
    if (appSettings == null) {
      return;
    }
    String contentUrl = appSettings.getCopyrightUrl();
    contentUrl = TextCheckUtils.isEmpty(contentUrl) ? "http://www.news.example/terms-of-service/" : contentUrl;
    NewsNavigator.getInstance().openWebView(context, contentUrl);
  }

  public static void openPrivacyPolicy(Context context) {
    AppSettings appSettings = ConfigCache.Holder.getInstance().appCenterSetting.get();
    if (appSettings == null) {
      return;
    }
    // Same fallback rule as the terms page, using the privacy URL.
    String contentUrl = appSettings.getPrivacyUrl();
    contentUrl = TextCheckUtils.isEmpty(contentUrl) ? "http://www.news.example/privacy-policy/" : contentUrl;
    NewsNavigator.getInstance().openWebView(context, contentUrl);
  }

  public static void openFeedback(Context context, String bizType) {
    Intent intent = new Intent(context, FeedbackActivity.class);
    // The receiving activity reads the business type from the "feedbackType" extra.
    intent.putExtra("feedbackType", bizType);
    context.startActivity(intent);
  }

  public static void openFeedbackDetail(Context context, long id) {
    Intent intent = new Intent(context, FeedbackDetailActivity.class);
    intent.putExtra("id", id);
    context.startActivity(intent);
  }

  public static String getFontSizeName(FontSize fontSize) {
    Resources res = NewsApplication.getInstance().getResources();
    if (fontSize == FontSize.SMALL) {
      return res.getString(R.string.news_text_size_small);
    } else if (fontSize == FontSize.MIDDLE) {
      return res.getString(R.string.news_text_size_medium);
    } else if (fontSize == FontSize.LARGE) {
      return res.getString(R.string.news_text_size_large);
    } else if (fontSize == FontSize.SLARGE) {
      return res.getString(R.string.news_text_size_huge);
    }
    // Reached for null or any FontSize constant not listed above.
    return "";
  }

  private static final class InstanceHolder {
    private static SettingsManager instance = new SettingsManager();
  }
}
