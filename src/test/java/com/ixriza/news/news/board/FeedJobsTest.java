package com.ixriza.news.news.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;
import static com.ixriza.news.start.AppStart.find;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixriza.localapi.LocalApi;
import com.ixriza.news.R;
import com.ixriza.news.base.component.load.LoadStateView;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.board.data.BoardChannel;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.itemview.BoardContentItemView;
import com.ixriza.news.news.board.manage.BoardManageActivity;
import com.ixriza.news.news.board.view.BoardView;
import com.ixriza.news.news.home.BoardTabView;
import com.ixriza.news.news.home.NewsFragment;
import com.ixriza.news.news.region.RegionChooseActivity;
import com.ixriza.news.news.region.RegionManager;
import com.ixriza.news.start.AppStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/** The feed, channel management and region choice of the main screen against the local API stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = {com.ixriza.news.start.ShadowSoLoader.class, com.ixriza.news.start.ShadowSubscriberMethodFinder.class},
        instrumentedPackages = {"com.facebook.soloader", "org.greenrobot.eventbus"})
public class FeedJobsTest {

    private LocalApi api;
    private AppStart app;

    private void launch() throws Exception {
        api = AppStart.startApi();
        AppStart.writeDomains(api.getBaseUrl());
        app = new AppStart();
        app.launch();
        assertTrue(app.waitForFeed(30000));
    }

    @After
    public void stop() {
        if (api != null) api.stop();
    }

    /** One app start per JVM (the app's singletons live as long as it), so one test walks all the jobs. */
    @Test
    public void feedChannelsAndRegion() throws Exception {
        launch();
        AppStart.idle(1000);
        List<LocalApi.Request> loads = feeds(0);
        LocalApi.Request first = loads.get(loads.size() - 1);
        assertEquals("auto", first.getString("mode"));
        List<String> shown = app.articleTitles();
        assertFalse(shown.isEmpty());
        assertEquals(titles(first).subList(0, shown.size()), shown);
        // The search bar shows the first hot word the stand-in serves (search/hotWord).
        assertTrue(AppStart.idleUntil(() -> "flood barrier".contentEquals(news().mTvSearch.getText()), 10000));
        assertFalse(api.requests("search/hotWord").isEmpty());

        // Scrolling to the end asks for the page after the last item's featured time.
        RecyclerView list = find(app.shownBoardPage(), RecyclerView.class).get(0);
        list.smoothScrollBy(0, 20000);
        assertTrue(AppStart.idleUntil(() -> "more".equals(feeds(0).get(feeds(0).size() - 1).getString("mode")), 10000));
        LocalApi.Request more = feeds(0).get(feeds(0).size() - 1);
        assertEquals(((Number) last(first).get("featuredTime")).longValue(), more.getLong("minFeaturedTime", 0));
        AppStart.idle(500);
        list.smoothScrollBy(0, 20000);
        AppStart.idle(500);
        List<String> served = titles(more);
        assertTrue(app.articleTitles().contains(served.get(served.size() - 1)));

        // A pull (manualRefresh, the swipe layout's listener) asks only for what is newer than the first card:
        // no card shows twice.
        SwipeRefreshLayout swipe = app.shownBoardPage().findViewById(R.id.swiperefreshlayout);
        ((BoardFragment) app.shownBoardFragment()).manualRefresh();
        assertTrue(AppStart.idleUntil(() -> "pull".equals(feeds(0).get(feeds(0).size() - 1).getString("mode")) && !swipe.isRefreshing(), 10000));
        List<String> ids = new ArrayList<>();
        for (ContentInfo c : find(app.shownBoardPage(), BoardView.class).get(0).getAdapter().items) ids.add(c.getType() + c.getContentSelfId());
        assertEquals(ids.toString(), new TreeSet<>(ids).size(), ids.size());

        // The card's "more" dialog: not interested → the card goes and the device no longer gets it.
        List<BoardContentItemView> cards = find(app.shownBoardPage(), BoardContentItemView.class);
        String disliked = cards.get(0).titleView.getText().toString();
        cards.get(0).findViewById(R.id.iv_more).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        clickRow(sheet, 0);
        AppStart.idleUntil(() -> !api.requests("content/dislike").isEmpty(), 5000);
        AppStart.idle(300);
        assertFalse(app.articleTitles().contains(disliked));
        assertEquals(1, api.feed().dislikes.size());

        // Board detail of an empty board: the empty view. Of a board the stand-in answers with an
        // error status: the retry view, whose tap (the board served again) loads the board.
        assertEquals(app.application.getString(R.string.news_no_data_tooltip), tipOf(openBoard(8, "Weather")));
        api.feed().failingBoards.add(6L);
        Activity health = openBoard(6, "Health");
        String serverError = app.application.getString(R.string.news_server_error_message);
        assertTrue(AppStart.idleUntil(() -> serverError.equals(tipOf(health)), 10000));
        api.feed().failingBoards.clear();
        AppStart.idle(800);
        visibleState(health).performClick();
        assertTrue(AppStart.idleUntil(() -> feeds(6).size() >= 2 && tipOf(health) == null, 10000));
        LocalApi.Request retried = feeds(6).get(feeds(6).size() - 1);
        assertEquals("SUCCESS", retried.code);
        assertEquals(titles(retried), titlesIn(health.getWindow().getDecorView()));
        channelSaveAndRegionChoice();
        cardKinds();

        // The API down: the Featured page, built again, shows the items kept in CONTENT_INFO; a tap on
        // its tab refreshes it, which fails (the error toast) and leaves them shown.
        List<String> featured = new ArrayList<>();
        for (LocalApi.Request r : feeds(0)) featured.addAll(titles(r));
        api.stop();
        AppStart.idle(800);
        BoardTabView featuredTab = find(app.screen.getWindow().getDecorView(), BoardTabView.class).get(0);
        featuredTab.performClick();
        assertTrue(AppStart.idleUntil(() -> !app.articleTitles().isEmpty(), 10000));
        List<String> cached = app.articleTitles();
        assertTrue(cached + " of " + featured, featured.containsAll(cached));
        assertFalse(cached.contains(disliked));
        ShadowToast.reset();
        AppStart.idle(800);
        featuredTab.performClick();
        assertTrue(AppStart.idleUntil(() -> serverError.equals(toast()), 15000));
        assertEquals(cached, app.articleTitles());
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null || toast.getView() == null ? null
                : ((TextView) toast.getView().findViewById(R.id.tv_msg)).getText().toString();
    }

    /**
     * Board 9 holds one item of each kind the stand-in serves (article cover, gallery, video and the
     * list templates; survey, post, breaking, breaking video, event, both topics, theme, medias, both
     * hot spots, both goods): scrolled through, each is drawn by the card ItemViewFactory maps it to.
     */
    private void cardKinds() {
        Activity detail = boardDetail(9, "Cards");
        assertTrue(AppStart.idleUntil(() -> !feeds(9).isEmpty(), 10000));
        RecyclerView list = find(detail.getWindow().getDecorView(), RecyclerView.class).get(0);
        Set<String> expected = new TreeSet<>(Arrays.asList("CoverCardView", "GalleryCardView", "VideoCardView",
                "SurveyView", "PostView", "BreakingView", "BreakingVideoView", "EventView", "TopicFlatView",
                "TopicIncludeView", "ThemeView", "MediasView", "ThumbTemplateView", "MultiThumbTemplateView",
                "LargeTemplateView", "HotSpotNormalView", "HotSpotTextView", "ECTextView", "ECThumbView"));
        Set<String> drawn = new TreeSet<>();
        for (int i = 0; i < 60 && !drawn.equals(expected); i++) {
            AppStart.idle(200);
            for (BoardContentItemView card : find(list, BoardContentItemView.class)) {
                if (card.getParent() == list) drawn.add(card.getClass().getSimpleName());
            }
            // At the end of the list a user pulls back a little and scrolls on: that asks for the next page.
            if (!list.canScrollVertically(1)) list.scrollBy(0, -600);
            list.smoothScrollBy(0, 300);
        }
        assertEquals(expected, drawn);
    }

    private Activity boardDetail(long id, String name) {
        BoardChannel board = new BoardChannel();
        board.setId(id);
        board.setName(name);
        NewsNavigator.openBoardDetail(app.screen, board);
        return Robolectric.buildActivity(BoardDetailActivity.class,
                shadowOf(app.application).getNextStartedActivity()).setup().get();
    }

    private Activity openBoard(long id, String name) {
        Activity detail = boardDetail(id, name);
        AppStart.idleUntil(() -> !feeds(id).isEmpty() && tipOf(detail) != null, 10000);
        return detail;
    }

    private static LoadStateView visibleState(Activity activity) {
        for (LoadStateView v : find(activity.getWindow().getDecorView(), LoadStateView.class)) {
            if (v.isShown()) return v;
        }
        return null;
    }

    private static String tipOf(Activity activity) {
        LoadStateView state = visibleState(activity);
        if (state == null) return null;
        for (TextView t : find(state, TextView.class)) {
            if (t.getText().length() > 0) return t.getText().toString();
        }
        return null;
    }

    private void channelSaveAndRegionChoice() {
        // Channel management: Local added, World removed, Sports dragged past Technology; leaving the
        // screen saves the device's boards in that order.
        app.shownBoardPage().getRootView().findViewById(R.id.tv_board_manage).performClick();
        ActivityController<BoardManageActivity> manage = Robolectric.buildActivity(BoardManageActivity.class,
                shadowOf(app.application).getNextStartedActivity()).setup();
        AppStart.idleUntil(() -> !api.requests("article/getRecommendBoards").isEmpty(), 10000);
        AppStart.idle(800);
        clickNamed(manage.get().findViewById(R.id.rv_recommended), "Local");
        AppStart.idle(800);
        clickNamed(manage.get().findViewById(R.id.rv_my), "World");
        AppStart.idle(300);
        drag(manage.get().findViewById(R.id.rv_my), 0, 1);
        manage.pause().stop().destroy();
        AppStart.idleUntil(() -> !api.requests("article/subscribeBoards").isEmpty(), 10000);
        AppStart.idle(300);
        assertEquals("[5,4,7,1]", api.requests("article/subscribeBoards").get(0).getString("boardIds"));
        assertEquals(Arrays.asList("Technology", "Sports", "Mixed", "Local"), app.channelNames().subList(1, app.channelNames().size()));

        // The Local tab asks for a region; the choice is sent and the region board shows its news.
        find(app.screen.getWindow().getDecorView(), BoardTabView.class).get(4).performClick();
        AppStart.idleUntil(() -> app.shownBoardPage() != null && app.shownBoardPage().findViewById(R.id.tv_go) != null, 10000);
        app.shownBoardPage().findViewById(R.id.tv_go).performClick();
        Intent choose = shadowOf(app.application).getNextStartedActivity();
        assertEquals("1", choose.getStringExtra("open_source"));
        ActivityController<RegionChooseActivity> regions = Robolectric.buildActivity(RegionChooseActivity.class, choose).setup();
        AppStart.idleUntil(() -> !api.requests("sys/getRegions").isEmpty(), 10000);
        AppStart.idle(800);
        clickNamed(regions.get().findViewById(R.id.recyclerview), "Coast");
        AppStart.idleUntil(() -> regions.get().isFinishing(), 10000);
        assertEquals(12L, api.feed().regions.values().iterator().next().longValue());
        assertEquals(12L, RegionManager.getInstance().selectedRegion.getId());
        AppStart.idleUntil(() -> app.articleTitles().contains("Coast ferry adds a late sailing"), 10000);
        assertEquals(Arrays.asList("Coast ferry adds a late sailing"), app.articleTitles());
    }

    /** A long press on cell {@code from} picks it up (its background grows); moved just past cell {@code to}, let go. */
    private static void drag(RecyclerView list, int from, int to) {
        View a = list.getLayoutManager().findViewByPosition(from), b = list.getLayoutManager().findViewByPosition(to);
        ViewGroup.MarginLayoutParams bg = (ViewGroup.MarginLayoutParams) a.findViewById(R.id.bg_view).getLayoutParams();
        float x = a.getLeft() + a.getWidth() / 2f, y = a.getTop() + a.getHeight() / 2f;
        float dx = b.getLeft() - a.getLeft(), dy = b.getTop() - a.getTop();
        dx += Math.signum(dx) * 8; // the touch helper swaps only once the cell is past the target's edge
        dy += Math.signum(dy) * 8;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        assertTrue(AppStart.idleUntil(() -> bg.leftMargin < 0, 5000));
        for (int i = 0; i < 2; i++) { // the first move is the one the touch helper takes the gesture on
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        assertTrue(AppStart.idleUntil(() -> bg.leftMargin > 0, 5000));
    }

    private static void clickNamed(View list, String name) {
        for (View row : find(list, View.class)) {
            if (row.getParent() == list) {
                for (TextView t : find(row, TextView.class)) {
                    if (name.contentEquals(t.getText())) {
                        row.performClick();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void clickRow(Dialog sheet, int row) {
        ViewGroup content = (ViewGroup) sheet.getWindow().getDecorView().findViewById(android.R.id.content);
        ViewGroup container = (ViewGroup) content.getChildAt(0);
        container.getChildAt(row).performClick();
    }

    private NewsFragment news() {
        for (Fragment f : ((FragmentActivity) app.screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) return (NewsFragment) f;
        }
        return null;
    }


    private static List<String> titlesIn(View root) {
        List<String> titles = new ArrayList<>();
        for (BoardContentItemView item : find(root, BoardContentItemView.class)) {
            if (item.titleView != null && item.isShown()) titles.add(item.titleView.getText().toString());
        }
        return titles;
    }

    private List<LocalApi.Request> feeds(long boardId) {
        List<LocalApi.Request> found = new ArrayList<>();
        for (LocalApi.Request r : api.requests("article/feed")) {
            if (r.getLong("boardId", -1) == boardId) found.add(r);
        }
        return found;
    }

    private static Map<?, ?> last(LocalApi.Request feed) {
        List<?> list = (List<?>) ((Map<?, ?>) feed.answer).get("list");
        return (Map<?, ?>) ((Map<?, ?>) list.get(list.size() - 1)).get("content");
    }

    private static List<String> titles(LocalApi.Request feed) {
        List<String> titles = new ArrayList<>();
        for (Object item : (List<?>) ((Map<?, ?>) feed.answer).get("list")) {
            titles.add((String) ((Map<?, ?>) ((Map<?, ?>) item).get("content")).get("title"));
        }
        return titles;
    }

}
