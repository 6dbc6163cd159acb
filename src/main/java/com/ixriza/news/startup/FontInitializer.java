/*
 * Sets the process-wide Calligraphy default, using FontUtils' normal font and the fontPath
 * attribute. It must run before views are inflated through Calligraphy for the font to apply.
 */
package com.ixriza.news.startup;

import android.content.Context;

import com.ixriza.news.R;
import com.ixriza.news.base.api.startup.StartupTask;
import com.ixriza.news.base.util.FontUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * 设置字体路径
 */
public final class FontInitializer implements StartupTask {

    @Override
    public void preload(Context context) {
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(FontUtils.getNormalFontPath())
                .setFontAttrId(R.attr.fontPath)
                .build());
    }
}
