package com.ixriza.news.news.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixriza.news.start.AppStart.find;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixriza.business.framework.base.device.AdvertisingIdManager;
import com.ixriza.bussiness.framework.core.component.SwipeActivity;
import com.ixriza.bussiness.framework.core.component.swipe.SwipeBackLayout;
import com.ixriza.localapi.LocalApi;
import com.ixriza.news.R;
import com.ixriza.news.base.component.load.LoadStateView;
import com.ixriza.news.base.data.DaoManager;
import com.ixriza.news.base.data.dao.ContentInfoDao;
import com.ixriza.news.base.component.view.AlwaysScrollViewPager;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.content.detail.temp.page.web.WebBridge;
import com.ixriza.news.news.home.BoardTabView;
import com.ixriza.news.settings.SettingsManager;
import com.ixriza.news.settings.fontsize.FontSize;
import com.ixriza.news.settings.history.data.HistoryReadStore;
import com.ixriza.news.start.AppStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.Map;

/** Feed items of the "Mixed" channel opened through NewsNavigator.openContent, against the local API stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = {com.ixriza.news.start.ShadowSoLoader.class, com.ixriza.news.start.ShadowSubscriberMethodFinder.class},
        instrumentedPackages = {"com.facebook.soloader", "org.greenrobot.eventbus"})
public class OpenFromFeedTest {

    private LocalApi api;
    private AppStart app;

    @After
    public void stop() {
        if (api != null) api.stop();
    }

    private void launchToMixed() throws Exception {
        api = AppStart.startApi();
        AppStart.writeDomains(api.getBaseUrl());
        app = new AppStart();
        app.launch();
        assertTrue(app.waitForFeed(30000));
        for (BoardTabView tab : find(app.screen.getWindow().getDecorView(), BoardTabView.class)) {
            if ("Mixed".contentEquals(((TextView) tab.findViewById(R.id.tv_name)).getText())) tab.performClick();
        }
        assertTrue(AppStart.idleUntil(() -> row("Old market hall restored") != null, 10000));
    }

    @Test
    public void articleOpensWithBodyReadAndLike() throws Exception {
        launchToMixed();
        SettingsManager.getInstance().setFontSize(FontSize.SLARGE); // what the settings' font size sheet stores
        ActivityController<Activity> article = open("Old market hall restored");
        assertTrue(AppStart.idleUntil(() -> loadedHtml(article.get()) != null, 10000));
        assertTrue(loadedHtml(article.get()).contains("Old market hall restored"));
        assertTrue(loadedHtml(article.get()).contains("The hall reopens with its iron roof repaired."));
        // The body's second image came with no address: it keeps its place, with an empty one.
        assertTrue(loadedHtml(article.get()).contains("data-original=\"\""));
        assertTrue(loadedHtml(article.get()).contains("<body class=\"large\">"));
        assertEquals(1, api.requests("article/getInfo").size());

        // The template's script tells the app the page is laid out; the related articles follow below it.
        WebView web = find(article.get().getWindow().getDecorView(), WebView.class).get(0);
        ((WebBridge.JsBridge) shadowOf(web).getJavascriptInterface("android")).sendUrl("ixriza://page/0/1");
        assertTrue(AppStart.idleUntil(() -> shows(article.get(), "Derby highlights"), 10000));
        assertEquals(201L, api.requests("article/getRelatedArticleList").get(0).getLong("id", -1));

        View like = article.get().findViewById(R.id.like_iv);
        like.performClick();
        assertTrue(AppStart.idleUntil(() -> !api.requests("content/like").isEmpty(), 5000));
        AppStart.idle(800);
        assertEquals(201L, api.requests("content/like").get(0).getLong("contentId", -1));
        assertEquals("SUCCESS", api.requests("content/like").get(0).code);
        like.performClick();
        assertTrue(AppStart.idleUntil(() -> !api.requests("content/cancelLike").isEmpty(), 5000));
        AppStart.idle(300);
        assertEquals(201L, api.requests("content/cancelLike").get(0).getLong("contentId", -1));

        // A tap at the tracked (right) edge, then a drag from the middle: only a drag from the edge swipes the page away.
        SwipeBackLayout swipe = ((SwipeActivity) article.get()).getSwipeBackLayout();
        int width = swipe.getWidth(), y = swipe.getHeight() / 2;
        touch(swipe, MotionEvent.ACTION_DOWN, width - 2, y);
        touch(swipe, MotionEvent.ACTION_UP, width - 2, y);
        touch(swipe, MotionEvent.ACTION_DOWN, width / 2, y);
        touch(swipe, MotionEvent.ACTION_MOVE, width / 2 - 40, y);
        touch(swipe, MotionEvent.ACTION_MOVE, 2, y);
        assertEquals(0, swipe.getChildAt(0).getLeft());
        touch(swipe, MotionEvent.ACTION_UP, 2, y);
        AppStart.idle(1000);
        assertFalse(article.get().isFinishing());

        // Read after three seconds on the page; the open was put in the reading history.
        AppStart.idle(3100);
        article.pause();
        assertTrue(AppStart.idleUntil(() -> NewsNavigator.isContentRead(201, "article"), 5000));
        assertEquals(201L, HistoryReadStore.loadAll().get(0).getContentSelfId());
        otherPages();
    }

    /** Gallery, video, topic and event items open their own pages. */
    private void otherPages() {
        Activity gallery = open("Spring flowers in pictures").get();
        assertTrue(AppStart.idleUntil(() -> "3".contentEquals(((TextView) gallery.findViewById(R.id.tv_sum)).getText()), 10000));
        assertEquals("1", ((TextView) gallery.findViewById(R.id.tv_page)).getText().toString());
        // A swipe to the next image (the pager runs backwards when the gallery is reversed).
        ViewPager pager = find(gallery.getWindow().getDecorView(), AlwaysScrollViewPager.class).get(0);
        pager.setCurrentItem(pager.getCurrentItem() == 0 ? 1 : pager.getCurrentItem() - 1);
        AppStart.idle(300);
        assertEquals("2", ((TextView) gallery.findViewById(R.id.tv_page)).getText().toString());

        Activity video = open("Derby highlights").get();
        assertEquals("VideoPlayerActivity", video.getClass().getSimpleName());
        // Below the page's own video the related videos follow; a YouTube one plays in raw/player's page.
        assertTrue(AppStart.idleUntil(() -> shows(video, "Goal of the month"), 10000));
        View row = find(video.getWindow().getDecorView(), TextView.class).stream()
                .filter(t -> "Goal of the month".contentEquals(t.getText())).findFirst().get();
        while (row.findViewById(R.id.layout_video_cover) == null) row = (View) row.getParent();
        row.findViewById(R.id.layout_video_cover).performClick();
        View onData = row.findViewById(R.id.tv_video_tip_btn); // on mobile data the player asks first
        assertTrue(AppStart.idleUntil(onData::isShown, 5000));
        onData.performClick();
        WebView player = find(row, WebView.class).get(0);
        assertTrue(shadowOf(player).getLastLoadDataWithBaseURL().data.contains("YTPlayerAPIBridge"));
        // The page's script reports itself ready, then the video playing: the first play marks it read.
        Object bridge = shadowOf(player).getJavascriptInterface("YTPlayerAPIBridge");
        call(bridge, "onPageScriptInit");
        call(bridge, "onStateChange", 1);
        assertTrue(AppStart.idleUntil(() -> !api.requests("article/setArticleReaded").isEmpty(), 5000));
        assertEquals(207L, api.requests("article/setArticleReaded").get(0).getLong("id", -1));

        // A story the server no longer has: the page's error state; a tap on it asks again.
        Activity gone = open("Bridge toll to be scrapped").get();
        assertTrue(AppStart.idleUntil(() -> errorShown(gone), 10000));
        find(gone.getWindow().getDecorView(), LoadStateView.class).get(0).performClick();
        assertTrue(AppStart.idleUntil(() -> infoRequests(206) == 2 && errorShown(gone), 10000));

        // The topic's name sits in its media strip, so the card is tapped beside it.
        Activity topic = open("Election week", true).get();
        assertTrue(AppStart.idleUntil(() -> !api.requests("topic/getInfo").isEmpty() && shows(topic, "Polling stations open early"), 10000));
        assertEquals(301L, api.requests("topic/getInfo").get(0).getLong("topicId", -1));

        Activity event = open("Quiz night this Friday").get();
        assertTrue(AppStart.idleUntil(() -> !api.requests("event/getInfo").isEmpty(), 10000));
        WebView page = find(event.getWindow().getDecorView(), WebView.class).get(0);
        assertEquals(api.getBaseUrl() + "event/401.html", shadowOf(page).getLastLoadedUrl());
        // The page is asked for with the headers the activity builds: the app's device, its platform, a signature.
        Map<String, String> headers = shadowOf(page).getLastAdditionalHttpHeaders();
        assertEquals(Arrays.asList(AdvertisingIdManager.InstanceHolder.getInstance().originalId, "android", true),
                Arrays.asList(headers.get("deviceId"), headers.get("platform"), headers.get("sign").matches("[0-9a-f]{32}")));

        // The hot spot card is the board's seventh item, on the page loaded at the end of the list.
        for (RecyclerView list : find(app.shownBoardPage(), RecyclerView.class)) list.smoothScrollBy(0, 20000);
        Activity hot = open("Heat wave warning issued").get();
        assertEquals("HotSpotDetailActivity", hot.getClass().getSimpleName());
        assertTrue(AppStart.idleUntil(() -> !api.requests("article/hotspotFeed").isEmpty() && shows(hot, "Heat wave warning issued"), 10000));
        // Its list is stored under the hot spot board, the article the feed stored before included.
        assertTrue(AppStart.idleUntil(() -> DaoManager.getInstance().getContentInfoDao().queryBuilder()
                .where(ContentInfoDao.Properties.BoardId.eq(778800L), ContentInfoDao.Properties.ContentSelfId.eq(205L)).count() == 1, 5000));

        // A web-view article opens its source address; a survey its signed survey address.
        Activity web = open("Museum opening hours").get();
        assertTrue(AppStart.idleUntil(() -> (api.getBaseUrl() + "web/208.html").equals(lastUrl(web)), 10000));
        Activity survey = open("How do you get to work?").get();
        assertTrue(AppStart.idleUntil(() -> lastUrl(survey) != null, 10000));
        assertTrue(lastUrl(survey).startsWith(api.getBaseUrl() + "survey/501.html?"));
        assertTrue(lastUrl(survey).contains("entry=contentDetail"));
        assertEquals(501L, api.requests("survey/getInfo").get(0).getLong("surveyId", -1));
    }

    /** Calls the JavaScript interface's method as the page's script does. */
    private static void call(Object bridge, String method, Object... args) {
        try {
            for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
                if (m.getName().equals(method)) {
                    m.setAccessible(true);
                    m.invoke(bridge, args);
                    AppStart.idle(100);
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no " + method);
    }

    private static void touch(View view, int action, int x, int y) {
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static String lastUrl(Activity activity) {
        for (WebView w : find(activity.getWindow().getDecorView(), WebView.class)) {
            if (shadowOf(w).getLastLoadedUrl() != null) return shadowOf(w).getLastLoadedUrl();
        }
        return null;
    }

    private int infoRequests(long id) {
        int n = 0;
        for (LocalApi.Request r : api.requests("article/getInfo")) if (r.getLong("articleId", -1) == id) n++;
        return n;
    }

    private static boolean errorShown(Activity activity) {
        String tip = activity.getString(R.string.news_server_error_message);
        for (LoadStateView v : find(activity.getWindow().getDecorView(), LoadStateView.class)) {
            if (v.isShown() && tip.contentEquals(((TextView) v.findViewById(R.id.tv_tip)).getText())) return true;
        }
        return false;
    }

    private static boolean shows(Activity activity, String text) {
        for (TextView t : find(activity.getWindow().getDecorView(), TextView.class)) {
            if (t.isShown() && text.contentEquals(t.getText())) return true;
        }
        return false;
    }

    private ActivityController<Activity> open(String title) {
        return open(title, false);
    }

    /** Opens the item by a tap on its title, or with onCard on the card itself (away from the title). */
    private ActivityController<Activity> open(String title, boolean onCard) {
        // Rows further down are laid out once the list is scrolled to them.
        for (int i = 0; row(title) == null && i < 20; i++) {
            for (RecyclerView list : find(app.shownBoardPage(), RecyclerView.class)) list.scrollBy(0, 300);
            AppStart.idle(100);
        }
        AppStart.idle(800); // taps closer than 700 ms apart are dropped (ClickGuard)
        View tapped = row(title);
        while (onCard && !(tapped.getParent() instanceof RecyclerView)) tapped = (View) tapped.getParent();
        tapped.performClick();
        Intent intent = shadowOf(app.application).getNextStartedActivity();
        assertNotNull(intent);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            @SuppressWarnings("unchecked")
            ActivityController<Activity> c = (ActivityController<Activity>) Robolectric.buildActivity(type, intent).setup();
            return c;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String loadedHtml(Activity activity) {
        for (WebView w : find(activity.getWindow().getDecorView(), WebView.class)) {
            if (shadowOf(w).getLastLoadDataWithBaseURL() != null) return shadowOf(w).getLastLoadDataWithBaseURL().data;
        }
        return null;
    }


    /** Where a tap on the title lands in the shown board page. */
    private View row(String title) {
        View page = app.shownBoardPage();
        if (page == null) return null;
        for (RecyclerView list : find(page, RecyclerView.class)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                for (TextView t : find(list.getChildAt(i), TextView.class)) {
                    if (!title.contentEquals(t.getText()) || !t.isShown()) continue;
                    // A tap on the title reaches the nearest view that listens for clicks.
                    View v = t;
                    while (v != list.getChildAt(i) && !v.hasOnClickListeners()) v = (View) v.getParent();
                    return v;
                }
            }
        }
        return null;
    }

}
