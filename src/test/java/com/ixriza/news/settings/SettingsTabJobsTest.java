package com.ixriza.news.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixriza.business.framework.skin.SkinManager;
import com.ixriza.localapi.LocalApi;
import com.ixriza.news.base.config.ConfigCache;
import com.ixriza.news.R;
import com.ixriza.news.news.content.detail.temp.H5ContentActivity;
import com.ixriza.news.news.content.web.WebViewActivity;
import com.ixriza.news.news.region.RegionChooseActivity;
import com.ixriza.news.push.PushManager;
import com.ixriza.news.settings.fontsize.FontSize;
import com.ixriza.news.settings.hotnews.HotNewsService;
import com.ixriza.news.settings.hotnews.WidgetActivity;
import com.ixriza.news.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/**
 * The settings tab against the local API stand-in (one app start per JVM): night mode,
 * font size, clear cache, the hot news switch with its notification ("widget"), the push switch,
 * the terms and privacy pages, and the region chosen from the tab (with the server's hot widget
 * switch for it).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsTabJobsTest {

    @Test
    public void nightModeFontSizeClearCacheAndHotNews() throws Exception {
        LocalApi api = AppStart.startApi();
        AppStart.writeDomains(api.getBaseUrl());
        File cached = new File(SettingsManager.getImageCacheDir(RuntimeEnvironment.getApplication()), "cached-image");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        AppStart app = new AppStart();
        app.launch();
        Activity main = app.screen;
        JobScreens.openSettingsTab(main);

        // night mode: the switch sets the night skin and keeps it
        CheckBox night = switchOf(main, R.id.settings_item_night_node);
        assertFalse(night.isChecked());
        night.performClick();
        AppStart.idle(300);
        assertFalse(SkinManager.SkinManagerHolder.instance.defaultSkin);
        assertFalse(main.getSharedPreferences("skin_sp", 0).getBoolean("is_def_skin", true));

        // font size: the sheet's "large" row (rows and dividers alternate) sets, keeps and shows it
        row(main, R.id.settings_item_font_size).performClick();
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) sheet.getChildAt(0)).getChildAt(6).performClick();
        AppStart.idle(100);
        assertEquals(FontSize.LARGE, SettingsManager.getInstance().settingsStore.fontSize);
        assertEquals("LARGE", main.getSharedPreferences("sp_settings", 0).getString("FontSize", null));
        assertEquals(main.getString(R.string.news_text_size_large), row(main, R.id.settings_item_font_size).getValue());

        // clear cache: the size shown, then cleared
        assertEquals("2 KB", row(main, R.id.settings_item_clear_cache).getValue());
        AppStart.idle(800);
        row(main, R.id.settings_item_clear_cache).performClick();
        assertEquals("0 B", row(main, R.id.settings_item_clear_cache).getValue());
        assertTrue(AppStart.idleUntil(() -> !cached.exists(), 5000));

        // hot news: the switch starts HotNewsService, which fetches article/hotNews and fills the
        // notification's views with the hottest title; a tap opens it through WidgetActivity
        assertEquals(View.VISIBLE, row(main, R.id.settings_item_hot_pot).getVisibility());
        switchOf(main, R.id.settings_item_hot_pot).performClick();
        Intent start = null;
        for (Intent i; (i = shadowOf(app.application).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && HotNewsService.class.getName().equals(i.getComponent().getClassName())) start = i;
        }
        assertEquals("start", start.getAction());
        HotNewsService service = Robolectric.buildService(HotNewsService.class, start).create().startCommand(0, 1).get();
        assertTrue(AppStart.idleUntil(() -> shadowOf(service).getLastForegroundNotification() != null
                && shadowOf(service).getLastForegroundNotification().contentView != null, 10000));
        Map<?, ?> hottest = (Map<?, ?>) ((List<?>) ((Map<?, ?>) api.requests("article/hotNews").get(0).answer).get("list")).get(0);
        View views = shadowOf(service).getLastForegroundNotification().contentView.apply(app.application, new FrameLayout(app.application));
        TextView title = (TextView) views.findViewById(R.id.tv_messages);
        assertEquals(hottest.get("title"), title.getText().toString());

        title.performClick();
        Activity widget = JobScreens.startNext();
        assertTrue(widget instanceof WidgetActivity);
        Intent opened = null;
        for (int i = 0; i < 4 && (opened == null || !opened.hasExtra("content_source")); i++) {
            AppStart.idle(500);
            Intent next = shadowOf(app.application).getNextStartedActivity();
            if (next != null) opened = next;
        }
        assertEquals(H5ContentActivity.class.getName(), opened.getComponent().getClassName());
        service.onDestroy();

        // push (on since the first start): the switch turned off is applied 700 ms later, on the
        // device and sent (push/v1/switchToggle, kept per device)
        CheckBox push = switchOf(main, R.id.settings_item_push);
        assertTrue(push.isChecked());
        push.performClick();
        assertTrue(AppStart.idleUntil(() -> api.requests("push/v1/switchToggle").stream()
                .anyMatch(r -> "false".equals(r.getString("isTurnOn"))), 5000));
        assertFalse(PushManager.isEnabled());
        // (the start's own sync can go out before the device id is loaded: take the tap's request)
        String device = api.requests("push/v1/switchToggle").stream()
                .filter(r -> "false".equals(r.getString("isTurnOn"))).findFirst().get().getString("deviceId");
        assertEquals(Boolean.FALSE, api.news().pushSwitches.get(device));

        // terms and privacy: each row opens its page, at the address the config's app center gives
        int[] rows = {R.id.settings_item_terms_of_service, R.id.settings_item_privacy_policy};
        String[] pages = {"page/terms-of-service.html", "page/privacy-policy.html"};
        for (int i = 0; i < rows.length; i++) {
            AppStart.idle(800);
            row(main, rows[i]).performClick();
            Activity page = JobScreens.startNext();
            assertTrue(page instanceof WebViewActivity);
            assertEquals(api.getBaseUrl() + pages[i], page.getIntent().getStringExtra("url"));
            page.finish();
        }

        // region: the row opens the region list (sys/getRegions); the one chosen is sent
        // (user/setRegion) and shown on the row
        AppStart.idle(800);
        while (shadowOf(app.application).getNextStoppedService() != null) ;
        row(main, R.id.settings_item_region).performClick();
        Activity regions = JobScreens.startNext();
        assertTrue(regions instanceof RegionChooseActivity);
        assertTrue(AppStart.idleUntil(() -> JobScreens.withText(regions, "Coast") != null, 5000));
        View coast = JobScreens.withText(regions, "Coast");
        while (!(coast.getParent() instanceof RecyclerView)) coast = (View) coast.getParent();
        AppStart.idle(800);
        coast.performClick();
        assertTrue(AppStart.idleUntil(regions::isFinishing, 5000));
        assertEquals(12L, api.feed().regions.get(device).longValue());
        assertTrue(AppStart.idleUntil(() -> "Coast".equals(row(main, R.id.settings_item_region).getValue()), 5000));

        // hot news widget switch: the region's change asks article/hotWidgetSwitch again (with the
        // new region); off there (the stand-in's data), the row is hidden and HotNewsService stopped
        assertTrue(AppStart.idleUntil(() -> row(main, R.id.settings_item_hot_pot).getVisibility() == View.GONE, 5000));
        assertEquals("12", api.requests("article/hotWidgetSwitch").get(0).body.get("regionId").getAsString());
        assertEquals("off", ConfigCache.Holder.getInstance().apiSettings.get().getHotWidgetSwitch());
        assertEquals(HotNewsService.class.getName(), shadowOf(app.application).getNextStoppedService().getComponent().getClassName());
        api.stop();
    }

    private static SettingsItem row(Activity main, int id) {
        return (SettingsItem) main.findViewById(id);
    }

    private static CheckBox switchOf(Activity main, int id) {
        return (CheckBox) row(main, id).findViewById(R.id.cb_switch);
    }
}
