package com.ixriza.news.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixriza.business.framework.datareport.FlushTask;
import com.ixriza.business.framework.datareport.ReportDispatcher;
import com.ixriza.business.framework.datareport.protobuf.DataEvent;
import com.ixriza.bussiness.framework.core.component.network.NetworkReceiver;
import com.ixriza.localapi.LocalApi;
import com.ixriza.news.base.api.domain.ApiDomain;
import com.ixriza.news.base.api.stats.ReportSession;
import com.ixriza.news.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Analytics against the local API stand-in: events batched to v3/report, a failed batch cached and resent. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReportJobsTest {

    @Test
    public void eventsArriveDecodedAndAFailedBatchIsResentOnReconnect() throws Exception {
        LocalApi api = AppStart.startApi();
        AppStart.writeDomains(api.getBaseUrl());
        AppStart app = new AppStart();
        app.launch();

        // A batch (ten items) of the app's own events reaches the stand-in, decoded as DataEvent items.
        // The start's own events are sent first, as the app does when the network comes back.
        ReportDispatcher dispatcher = ReportDispatcher.SingletonHolder.getInstance();
        dispatcher.executor.execute(new FlushTask(dispatcher));
        report("first", 10);
        assertTrue(AppStart.idleUntil(() -> received(api, "first").size() == 10, 10000));
        DataEvent.ReportItem item = received(api, "first").get(0);
        assertEquals("0", item.getXcontextMap().get("index"));
        assertEquals("android", item.getDevice().getPlatform());
        assertFalse(item.getXwho().isEmpty());

        // The report server is down: the batch fails and is kept.
        String up = ApiDomain.DataReport.getCurrentDomain();
        ApiDomain.DataReport.setDomains(new String[]{unreachableBaseUrl()}, true);
        // Events the app reported since the first batch (ads, the feed) go first (kept as well),
        // so the ten below make a batch of their own.
        dispatcher.executor.execute(new FlushTask(dispatcher));
        report("second", 10);
        AppStart.idle(3000);
        assertEquals(0, received(api, "second").size());

        // Back: the network comes back and the kept batch is sent again.
        ApiDomain.DataReport.setDomains(new String[]{up}, true);
        // Only the quiz screen watches the network (NetworkAwareActivity); its receiver, registered as it does:
        app.application.registerReceiver(new NetworkReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        setConnected(app, false);
        setConnected(app, true);
        assertTrue(AppStart.idleUntil(() -> received(api, "second").size() == 10, 10000));
        api.stop();
    }

    private static void report(String what, int count) {
        for (int i = 0; i < count; i++) {
            ReportSession.AnalyticsManager.getInstance().reportEvent(what, Collections.<String, Object>singletonMap("index", i), false);
        }
    }

    private static List<DataEvent.ReportItem> received(LocalApi api, String what) {
        List<DataEvent.ReportItem> found = new ArrayList<>();
        for (DataEvent.ReportItem item : api.news().reports) {
            if (what.equals(item.getXwhat())) found.add(item);
        }
        return found;
    }

    /** The device's network goes down or up, and the system says so. */
    private static void setConnected(AppStart app, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.application.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, connected, connected));
        app.application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppStart.idle(300);
    }

    private static String unreachableBaseUrl() throws java.io.IOException {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + s.getLocalPort() + "/";
        }
    }
}
