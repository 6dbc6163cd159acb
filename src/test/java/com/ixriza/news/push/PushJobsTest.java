/*
 * Starts the local API server, launches the app and waits for its push token, then feeds Firebase
 * messages into AppFcmListenerService through fcm() and Huawei "notification opened" events as
 * broadcasts. It checks the notifications posted, that PushActivity routes a tap to
 * H5ContentActivity or, on a bad payload, to the launch screen, that messages are dropped without
 * a msgId or once the switch is off, and which display and click reports the server receives. The
 * NotificationManager's count carries across steps (1, then 2, then still 2), so the switch has to
 * be turned off only after the messages that must be shown.
 */
package com.ixriza.news.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.iid.FirebaseInstanceId;
import com.huawei.hms.support.api.push.PushReceiver;
import com.ixriza.business.framework.alive.LiveJobService;
import com.ixriza.localapi.LocalApi;
import com.ixriza.news.base.config.ConfigCache;
import com.ixriza.news.deeplink.DeeplinkActivity;
import com.ixriza.news.news.content.detail.temp.H5ContentActivity;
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

/** Push messages (Firebase, Huawei) against the local API stand-in, through the app's own classes. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushJobsTest {

    /**
     * One article action for id 101; %s is the logo URL, such as images + "101-cover.png" for m1,
     * or "" for the Huawei payload so its text can be compared exactly with the extra PushActivity
     * receives.
     */
    private static final String ARTICLE_101 = "[{\"action\":\"article\",\"params\":{\"id\":101,\"type\":\"text\",\"logo\":\"%s\"}}]";

    @Test
    public void pushMessagesAreNotifiedAndTheirTapsOpenTheArticle() throws Exception {
        LocalApi api = AppStart.startApi();
        AppStart.writeDomains(api.getBaseUrl());
        AppStart app = new AppStart();
        app.launch();
        // Waits up to 20 s for the server to store a token, so registration is done before any
        // message arrives and the stored token can be checked against Firebase's.
        AppStart.idleUntil(() -> !api.news().pushTokens.isEmpty(), 20000);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), api.news().pushTokens.values().iterator().next());

        // The images' host is down (and the host has no native image decoder): shown without them.
        String images = unreachableBaseUrl();
        NotificationManager nm = (NotificationManager) app.application.getSystemService(Context.NOTIFICATION_SERVICE);
        // m1 has a push image and a logo, both on the unreachable host; quote() makes "custom" a
        // JSON string holding the array, not a nested array.
        fcm("m1", "{\"title\":\"Breaking\",\"body\":\"Harbour city opens its new flood barrier\",\"pushImage\":\""
                + images + "101.png\",\"custom\":" + quote(String.format(ARTICLE_101, images + "101-cover.png")) + "}");
        AppStart.idleUntil(() -> !shadowOf(nm).getAllNotifications().isEmpty(), 10000);
        // Exactly one notification, so the failed image loads neither held it back nor posted it
        // twice.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // The saved intent of the content PendingIntent is what a tap would send.
        Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(PushActivity.class.getName(), tap.getComponent().getClassName());

        Activity push = Robolectric.buildActivity(PushActivity.class, tap).setup().get();
        // Skips MainActivity starts and takes the first other screen PushActivity opened.
        Intent content = LinksAndKeepAliveTest.nextStartedOtherThanMain(app.application, 5000);
        assertEquals(H5ContentActivity.class.getName(), content.getComponent().getClassName());
        assertTrue(push.isFinishing());

        // A text-only message (no push image, no logo) is posted too.
        fcm("m3", "{\"title\":\"Weather\",\"body\":\"Clear skies all week\",\"custom\":"
                + quote("[{\"action\":\"article\",\"params\":{\"id\":102,\"type\":\"text\"}}]") + "}");
        // The text-only message m3 raises the count to 2.
        AppStart.idleUntil(() -> shadowOf(nm).getAllNotifications().size() == 2, 10000);
        assertEquals(2, shadowOf(nm).getAllNotifications().size());

        // A Huawei notification opened: HMS hands its payload to MsgReceiver.
        String custom = String.format(ARTICLE_101, "");
        // pushMsg nests the article JSON as a string under custom.custom, with msgId h1.
        app.application.sendBroadcast(new Intent(PushReceiver.ACTION_EVENT).setPackage(app.application.getPackageName())
                .putExtra("event_type", PushReceiver.Event.NOTIFICATION_OPENED.name())
                .putExtra("pushMsg", "[{\"custom\":{\"custom\":" + quote(custom) + ",\"msgId\":\"h1\"}}]"));
        Intent[] opened = new Intent[1];
        // The lambda stores each start in opened[0] as it polls, so the array carries the result
        // out.
        AppStart.idleUntil(() -> (opened[0] = shadowOf(app.application).getNextStartedActivity()) != null, 5000);
        assertEquals(PushActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(custom, opened[0].getBundleExtra("PushExtra").getString("custom"));
        Robolectric.buildActivity(PushActivity.class, opened[0]).setup();
        content = LinksAndKeepAliveTest.nextStartedOtherThanMain(app.application, 5000);
        assertEquals(H5ContentActivity.class.getName(), content.getComponent().getClassName());

        // A bad payload: no message id, so PushActivity only opens the app as the launcher does.
        app.application.sendBroadcast(new Intent(PushReceiver.ACTION_EVENT).setPackage(app.application.getPackageName())
                .putExtra("event_type", PushReceiver.Event.NOTIFICATION_OPENED.name()).putExtra("pushMsg", "not json"));
        AppStart.idleUntil(() -> (opened[0] = shadowOf(app.application).getNextStartedActivity()) != null, 5000);
        Robolectric.buildActivity(PushActivity.class, opened[0]).setup();
        // With no msgId, the screen started must be the one the launcher would open.
        assertEquals(app.application.getPackageManager().getLaunchIntentForPackage(app.application.getPackageName()).getComponent(),
                LinksAndKeepAliveTest.nextStartedOtherThanMain(app.application, 1500).getComponent());

        // A message without msgId is dropped; so is every message once the switch is off.
        fcm("", "{\"body\":\"no id\"}");
        PushManager.getInstance().applySwitch(false);
        fcm("m2", "{\"body\":\"after the switch\",\"pushImage\":\"" + images + "x.png\",\"custom\":"
                + quote(String.format(ARTICLE_101, images + "y.png")) + "}");
        // Waits for the switch request to reach the server, then idles 2 s more so a late m2
        // notification would have time to appear.
        AppStart.idleUntil(() -> !api.requests("push/v1/switchToggle").isEmpty(), 5000);
        AppStart.idle(2000);
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
        assertFalse(api.news().pushSwitches.values().iterator().next());

        // The notification's display (its image status) and the two taps were reported, each with its channel.
        List<String> reports = new ArrayList<>();
        AppStart.idleUntil(() -> {
            reports.clear();
            // Each report becomes "event sortedBodyKeys msgId channel", with "-" when it has no
            // pushChannel; for example the Huawei tap gives "click [isInApp, msgId] h1 huawei".
            api.news().pushReports.values().forEach(l -> l.forEach(r -> reports.add(r.get("event").getAsString() + " "
                    + new java.util.TreeSet<>(r.getAsJsonObject("eventBody").keySet()) + " " + r.getAsJsonObject("eventBody").get("msgId").getAsString()
                    + " " + (r.has("pushChannel") ? r.get("pushChannel").getAsString() : "-"))));
            // Sorting makes the comparison independent of arrival order; the list is rebuilt on
            // each poll until at least four have arrived.
            Collections.sort(reports);
            return reports.size() >= 4;
        }, 20000);
        // Only the two taps carry a channel; the displays of m1 and m3 carry a status; no entry
        // for m2, the empty-id message or the bad payload is expected.
        assertEquals(java.util.Arrays.asList("click [isInApp, msgId] h1 huawei", "click [isInApp, msgId] m1 fcm",
                "display [isInApp, msgId, status] m1 -", "display [isInApp, msgId, status] m3 -"), reports);
        api.stop();
    }

    /**
     * Builds the MESSAGING_EVENT intent with msgId and the payload in "u", then creates the
     * service and delivers it as start id 1.
     */
    private static void fcm(String msgId, String u) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("msgId", msgId).putExtra("u", u);
        Robolectric.buildService(AppFcmListenerService.class, message).create().startCommand(0, 1);
    }

    private static String quote(String json) {
        // Gson writes a String as an escaped JSON string literal, for example [{"a":1}] becomes
        // "[{\"a\":1}]".
        return new com.google.gson.Gson().toJson(json);
    }

    private static String unreachableBaseUrl() throws java.io.IOException {
        // Port 0 has the system pick a free loopback port; the socket closes when the try block
        // ends, so the returned URL points at a port with nothing listening.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + s.getLocalPort() + "/";
        }
    }
}
