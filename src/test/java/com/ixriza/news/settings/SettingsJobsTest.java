package com.ixriza.news.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ixriza.business.framework.skin.SkinManager;
import com.ixriza.localapi.LocalApi;
import com.ixriza.news.R;
import com.ixriza.news.settings.fontsize.FontSize;
import com.ixriza.news.start.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Issue 15: the settings tab, feedback, message center and hot news against the local API stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsJobsTest {

    private LocalApi api;
    private AppStart app;

    @Before
    public void start() throws Exception {
        api = AppStart.startApi();
        AppStart.writeDomains(api.getBaseUrl());
        app = new AppStart();
    }

    @After
    public void stop() {
        api.stop();
    }

    /** Night mode, font size and clear cache, each from its row of the settings tab. */
    @Test
    public void nightModeFontSizeAndClearCache() throws Exception {
        File cached = new File(SettingsManager.getImageCacheDir(RuntimeEnvironment.getApplication()), "cached-image");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        app.launch();
        JobScreens.openSettingsTab(app.screen);

        // night mode: the switch sets the night skin and keeps it
        CheckBox night = switchOf(R.id.settings_item_night_node);
        assertFalse(night.isChecked());
        night.performClick();
        AppStart.idle(300);
        assertFalse(SkinManager.SkinManagerHolder.instance.defaultSkin);
        assertFalse(app.application.getSharedPreferences("skin_sp", 0).getBoolean("is_def_skin", true));

        // font size: the sheet's "large" row sets it, saves it and shows it on the row
        row(R.id.settings_item_font_size).performClick();
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup rows = (ViewGroup) sheet.getChildAt(0);
        rows.getChildAt(6).performClick();
        AppStart.idle(100);
        assertEquals(FontSize.LARGE, SettingsManager.getInstance().settingsStore.fontSize);
        assertEquals(app.application.getString(R.string.news_text_size_large), valueOf(R.id.settings_item_font_size));

        // clear cache: the size shown, then cleared
        assertEquals("2 KB", valueOf(R.id.settings_item_clear_cache));
        row(R.id.settings_item_clear_cache).performClick();
        assertEquals("0 B", valueOf(R.id.settings_item_clear_cache));
        assertTrue(AppStart.idleUntil(() -> !cached.exists(), 5000));
    }

    private SettingsItem row(int id) {
        return (SettingsItem) app.screen.findViewById(id);
    }

    private CheckBox switchOf(int id) {
        return (CheckBox) row(id).findViewById(R.id.cb_switch);
    }

    private String valueOf(int id) {
        return row(id).getValue();
    }
}
