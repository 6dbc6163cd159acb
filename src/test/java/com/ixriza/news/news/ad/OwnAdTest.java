package com.ixriza.news.news.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixriza.news.start.AppStart.find;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixriza.business.framework.datareport.FlushTask;
import com.ixriza.business.framework.datareport.ReportDispatcher;
import com.ixriza.business.framework.datareport.protobuf.DataEvent;
import com.ixriza.localapi.LocalApi;
import com.ixriza.news.R;
import com.ixriza.news.base.config.ConfigCache;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.itemview.BoardContentItemView;
import com.ixriza.news.news.board.itemview.DefaultItemView;
import com.ixriza.news.news.board.itemview.card.ad.AdIxrizaView;
import com.ixriza.news.news.board.itemview.card.ad.AdTrackingView;
import com.ixriza.news.news.home.BoardTabView;
import com.ixriza.news.start.AppStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;


/**
 * Ads against the local API stand-in (ads.json): the ad SDKs set up from the config's ad places,
 * the app's own ad card in the World feed with its impression and its click, and the feed's other
 * ad items (a third-party one on a blacklisted feed unit, one with no place id).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = {com.ixriza.news.start.ShadowSoLoader.class, com.ixriza.news.start.ShadowSubscriberMethodFinder.class},
        instrumentedPackages = {"com.facebook.soloader", "org.greenrobot.eventbus"})
public class OwnAdTest {

    private LocalApi api;
    private AppStart app;

    @After
    public void stop() {
        if (api != null) api.stop();
    }

    @Test
    public void ownAdCardShownTrackedAndClicked() throws Exception {
        api = AppStart.startApi();
        AppStart.writeDomains(api.getBaseUrl());
        app = new AppStart();
        app.launch();
        assertTrue(app.waitForFeed(30000));
        // The ad places the config brought are kept; the SDKs are set up from them when the app
        // is opened again (the main screen's destroy releases them, the splash sets them up).
        assertTrue(AppStart.idleUntil(() -> ConfigCache.Holder.getInstance().adPlaces.get() != null, 10000));
        app.screen.finish();
        app.launch();
        assertTrue(app.waitForFeed(30000));
        // Each provider registered loads the feed's first ad unit on a feed load; the stand-ins fill none.
        for (String sdk : new String[]{"admob", "applovin", "mobvista"}) {
            assertTrue(sdk, waitReported("adLoadFinished", "sdkId", sdk));
        }

        AppStart.idle(800);
        for (BoardTabView tab : find(app.screen.getWindow().getDecorView(), BoardTabView.class)) {
            if ("World".contentEquals(((TextView) tab.findViewById(R.id.tv_name)).getText())) tab.performClick();
        }
        assertTrue(AppStart.idleUntil(() -> card(AdIxrizaView.class, 901) != null, 10000));
        AdIxrizaView card = card(AdIxrizaView.class, 901);
        assertEquals("Plan your trip with Ferry Times", card.titleView.getText().toString());
        assertEquals("Ferry Times", ((TextView) card.findViewById(R.id.tv_media)).getText().toString());
        // Its impression: the feed's display event for the ad, with its SDK and place.
        assertTrue(waitReported("contentDisplay", "adPlaceId", "own-feed"));
        assertEquals("ixrizaAd", report("contentDisplay", "adPlaceId", "own-feed").get("sdkId"));

        // Its button opens the tracking link with the tracking fields added; the click is reported
        // with the same click id.
        AppStart.idle(800);
        TextView install = card.findViewById(R.id.tv_download);
        assertEquals("Install", install.getText().toString());
        install.performClick();
        Intent opened = shadowOf(app.application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        Uri link = opened.getData();
        assertTrue(link.toString().startsWith(api.getBaseUrl() + "ad/click/901?campaign_id=c17&network_id=n1&site_id=s2&creative_id=cr5&"));
        assertFalse(link.getQueryParameter("click_id").isEmpty());
        assertTrue(waitReported("trackingAdClick", "clickId", link.getQueryParameter("click_id")));
        assertTrue(waitReported("adDownloadClick", "adPlaceId", "own-feed"));

        // Further down: the admob item sits on a feed unit the blacklist keeps from loading (an
        // empty tracking card), and the ad with no place id gets no card and no display event.
        RecyclerView list = find(app.shownBoardPage(), RecyclerView.class).get(0);
        boolean tracking = false, noPlace = false;
        for (int i = 0; !(tracking && noPlace) && i < 20; i++) {
            list.scrollBy(0, 150);
            AppStart.idle(100);
            tracking |= !find(app.shownBoardPage(), AdTrackingView.class).isEmpty();
            noPlace |= card(DefaultItemView.class, 903) != null;
        }
        assertTrue(tracking);
        assertTrue(noPlace);
        assertTrue(waitReported("adPlaceDisplay", "status", "fail"));
        AppStart.idle(1000);
        flush();
        AppStart.idle(1000);
        assertEquals(null, report("contentDisplay", "textCreative", "An ad with no place id"));
        assertEquals(null, report("adLoadFinished", "adPlaceId", "admob-feed"));
    }

    /** The laid-out card of the shown board page bound to the ad of that id. */
    private <T extends BoardContentItemView> T card(Class<T> type, long adId) {
        View page = app.shownBoardPage();
        if (page == null) return null;
        for (T v : find(page, type)) {
            ContentInfo info = v.contentInfo;
            if (info != null && info.isAd() && info.getAdInfo().getId() == adId) return v;
        }
        return null;
    }


    /** Sends what the app's report queue holds, as it does when its batch is full. */
    private static void flush() {
        ReportDispatcher dispatcher = ReportDispatcher.SingletonHolder.getInstance();
        dispatcher.executor.execute(new FlushTask(dispatcher));
    }

    private boolean waitReported(String what, String key, String value) {
        for (int i = 0; i < 10 && report(what, key, value) == null; i++) {
            flush();
            AppStart.idleUntil(() -> report(what, key, value) != null, 1000);
        }
        return report(what, key, value) != null;
    }

    /** The context of the first event of that name with that value, as the stand-in decoded it. */
    private java.util.Map<String, String> report(String what, String key, String value) {
        for (DataEvent.ReportItem item : api.news().reports) {
            if (what.equals(item.getXwhat()) && value.equals(item.getXcontextMap().get(key))) return item.getXcontextMap();
        }
        return null;
    }

}
