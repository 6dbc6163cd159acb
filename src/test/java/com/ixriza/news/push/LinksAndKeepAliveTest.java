package com.ixriza.news.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.firebase.iid.FirebaseInstanceId;
import com.huawei.hms.support.api.push.PushReceiver;
import com.ixriza.business.framework.alive.LiveJobService;
import com.ixriza.localapi.LocalApi;
import com.ixriza.news.base.config.ConfigCache;
import com.ixriza.news.main.MainActivity;
import com.ixriza.news.news.content.comment.CommentDetailActivity;
import com.ixriza.news.news.content.detail.temp.H5ContentActivity;
import com.ixriza.news.news.content.event.EventWebActivity;
import com.ixriza.news.news.content.topic.TopicActivity;
import com.ixriza.news.news.content.video.VideoPlayerActivity;
import com.ixriza.news.news.content.web.WebViewActivity;
import com.ixriza.news.push.type.google.AppFcmListenerService;
import com.ixriza.news.settings.hotnews.HotNewsService;
import com.ixriza.news.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Deeplinks and keep-alive against the local API stand-in, through the app's own classes. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LinksAndKeepAliveTest {

    @Test
    public void deeplinksOpenTheirScreensAndLeavingSchedulesTheKeepAliveJob() throws Exception {
        // The hot news widget switched on by the config, and by the user in the settings.
        // A copy of the stand-in's data files, news.json changed.
        File dir = Files.createTempDirectory("localapi").toFile();
        for (File f : AppStart.DATA.getParentFile().listFiles((d, name) -> name.endsWith(".json"))) {
            Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
        }
        File data = new File(dir, AppStart.DATA.getName());
        Files.write(data.toPath(), new String(Files.readAllBytes(AppStart.DATA.toPath()), StandardCharsets.UTF_8)
                .replace("\"hotWidgetSwitch\": \"off\"", "\"hotWidgetSwitch\": \"on\"").getBytes(StandardCharsets.UTF_8));
        LocalApi api = LocalApi.start(data);
        AppStart.writeDomains(api.getBaseUrl());
        AppStart app = new AppStart();
        app.launch();
        AppStart.idleUntil(() -> ConfigCache.Holder.getInstance().apiSettings.get() != null, 10000);
        app.application.getSharedPreferences("sp_settings", 0).edit().putString("HotPotSetting", "{\"isEnable\":true}").commit();

        // The user leaves the app.
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnPause(app.screen);
        instrumentation.callActivityOnStop(app.screen);
        JobScheduler scheduler = (JobScheduler) app.application.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(1, scheduler.getAllPendingJobs().size());
        assertEquals(600000, scheduler.getAllPendingJobs().get(0).getMinLatencyMillis());

        while (shadowOf(app.application).getNextStartedService() != null) ;
        LiveJobService service = Robolectric.buildService(LiveJobService.class).create().get();
        assertTrue(service.onStartJob(null));
        List<String> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(app.application).getNextStartedService()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        // API 26 and up: PushService is left alone (background starts are refused there); the hot
        // news service is started in the foreground.
        assertEquals(Collections.singletonList(HotNewsService.class.getName()), started);

        // Deeplinks: each action the router knows opens its screen; an unknown one falls back.
        assertEquals(H5ContentActivity.class.getName(), deeplink(app.application, "article", "{\"id\":102,\"type\":\"text\"}"));
        assertEquals(WebViewActivity.class.getName(), deeplink(app.application, "url", "{\"url\":\"" + api.getBaseUrl() + "page\"}"));
        String base = api.getBaseUrl();
        String[][] links = {
                {"comment", "{\"id\":201,\"type\":\"article\"}", CommentDetailActivity.class.getName()},
                {"topic", "{\"id\":301}", TopicActivity.class.getName()},
                {"event", "{\"id\":401,\"url\":\"" + base + "event/401.html\"}", EventWebActivity.class.getName()},
                {"survey", "{\"id\":501,\"contentUrl\":\"" + base + "content/survey/501\"}", H5ContentActivity.class.getName()},
                {"article", "{\"id\":203,\"type\":\"video\",\"videoId\":\"" + base + "video/203.mp4\",\"videoTime\":95,\"videoSource\":\"local\"}",
                        VideoPlayerActivity.class.getName()}};
        for (String[] link : links) {
            assertEquals(link[0], link[2], deeplink(app.application, link[0], link[1]));
        }
        assertNull(deeplink(app.application, "unknown", "{\"id\":1}"));
        // A breaking-news link: the router's source goes in "source"; the link carries no source url.
        Intent bn = link(app.application, "bn", "{\"id\":102,\"type\":\"text\"}");
        assertEquals(H5ContentActivity.class.getName(), bn.getComponent().getClassName());
        assertEquals("shareLink", bn.getStringExtra("source"));
        assertNull(bn.getStringExtra("source_url"));
        api.stop();
    }

    /**
     * Opens the link as a browser's tap would: the activity the package manager resolves for it
     * (DeeplinkActivity) started with it; the class of the screen it opens (not the main screen), or null.
     */
    private static String deeplink(Application application, String action, String params) throws Exception {
        Intent next = link(application, action, params);
        return next == null ? null : next.getComponent().getClassName();
    }

    /** As {@link #deeplink}, the intent of the screen the link opens, or null. */
    private static Intent link(Application application, String action, String params) throws Exception {
        Uri link = new Uri.Builder().scheme("ixriza").authority("open")
                .appendQueryParameter("action", action).appendQueryParameter("params", params).build();
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo resolved = application.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        Robolectric.buildActivity(Class.forName(resolved.name).asSubclass(Activity.class),
                view.setClassName(resolved.packageName, resolved.name)).setup();
        // (as the task's root it routes the link 800 ms of the looper's clock later: 16 idle steps)
        return nextStartedOtherThanMain(application, 5000);
    }

    /** The next activity the app started other than the main screen, null if none within the timeout. */
    static Intent nextStartedOtherThanMain(Application application, long timeoutMillis) {
        Intent[] found = new Intent[1];
        AppStart.idleUntil(() -> {
            Intent next;
            while ((next = shadowOf(application).getNextStartedActivity()) != null) {
                if (!MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        }, timeoutMillis);
        return found[0];
    }

}
