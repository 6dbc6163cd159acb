/*
 * Keeps settings from the private "sp_settings" preferences: push and hot-topic settings are
 * parsed from JSON on first access and then served from memory, and the font size field is filled
 * in by SettingsManager.
 */
package com.ixriza.news.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.push.PushSettingData;
import com.ixriza.news.settings.fontsize.FontSize;

public final class SettingsPrefs {
  private PushSettingData pushSetting;
  HotPotSetting hotPotSetting;
  /**
   * Opened when the store is created, which needs the application instance to exist.
   */
  SharedPreferences preferences = NewsApplication.getInstance()
      .getSharedPreferences("sp_settings", Context.MODE_PRIVATE);
  /**
   * 新闻内容字号 默认中号字
   */
  public FontSize fontSize;

  /**
   * Parsed once: missing, empty or unreadable JSON gives a default object, and later changes to
   * the stored JSON are not re-read once a value is cached.
   */
  public final PushSettingData getPushSetting() {
    if (pushSetting != null) {
      return pushSetting;
    }
    String json = preferences.getString("PushSetting_v2", null);
    if (!TextCheckUtils.isEmpty(json)) {
      try {
        pushSetting = new Gson().fromJson(json, PushSettingData.class);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (pushSetting == null) {
      pushSetting = new PushSettingData();
    }
    return pushSetting;
  }

  /**
   * Same lazy parse and default rule as getPushSetting, from the "HotPotSetting" key.
   */
  public final HotPotSetting getHotPotSetting() {
    if (hotPotSetting != null) {
      return hotPotSetting;
    }
    String json = preferences.getString("HotPotSetting", null);
    if (!TextCheckUtils.isEmpty(json)) {
      try {
        hotPotSetting = new Gson().fromJson(json, HotPotSetting.class);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (hotPotSetting == null) {
      hotPotSetting = new HotPotSetting();
    }
    return hotPotSetting;
  }
}
