package com.ixriza.news.news.follow;

import static com.ixriza.news.news.follow.FollowScreens.followed;
import static com.ixriza.news.news.follow.FollowScreens.next;
import static com.ixriza.news.news.follow.FollowScreens.row;
import static com.ixriza.news.news.follow.FollowScreens.shows;
import static com.ixriza.news.news.follow.FollowScreens.tap;
import static com.ixriza.news.news.follow.FollowScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixriza.localapi.LocalApi;
import com.ixriza.news.R;
import com.ixriza.news.main.MainActivity;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.content.search.SearchResultActivity;
import com.ixriza.news.news.follow.category.CategoryDetailActivity;
import com.ixriza.news.news.home.NewsFragment;
import com.ixriza.news.news.follow.detail.MediaDetailActivity;
import com.ixriza.news.news.follow.guide.MediaGroupMediaGuidanceActivity;
import com.ixriza.news.news.follow.search.MediaSearchResultActivity;
import com.ixriza.news.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Following media and search against the local API stand-in, from a first start: the guide's
 * picks, the follow tab's feed and categories, the followed list, a media's page, unfollow, the
 * follow tab's media search and a follow from its results, then search from the feed's search bar.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FollowSearchTest {

    private LocalApi api;

    @Test
    public void guideFollowTabCategoriesUnfollowAndSearch() throws Exception {
        api = AppStart.startApi();
        AppStart.writeDomains(api.getBaseUrl());

        // The guide: pick a category, then follow one of its media.
        Activity groups = FollowScreens.toGuide();
        assertTrue(String.valueOf(texts(groups)), shows(groups, "Sports"));
        tap(groups, "Sports");
        groups.findViewById(R.id.layout_bottom).performClick();
        Activity picks = next(MediaGroupMediaGuidanceActivity.class);
        assertTrue(String.valueOf(texts(picks)), shows(picks, "Sports Desk"));
        assertEquals("[2]", last("media/getGroupedRecommendMedias").getString("groupIds"));
        assertFalse(texts(picks).contains("World Desk"));
        row(picks, "Sports Desk").performClick();
        assertTrue(AppStart.idleUntil(() -> followed().contains(41L), 20000));
        picks.findViewById(R.id.layout_bottom).performClick();

        // The main screen opens on the follow tab: the followed feed (mediaId -1) holds the media's articles.
        MainActivity main = next(MainActivity.class);
        View followTab = fragment(main, MediaFollowedFragment.class).getView();
        assertTrue(String.valueOf(texts(followTab)), shows(followTab, "Home side wins the derby in extra time"));
        assertEquals(-1, last("media/feed").getLong("mediaId", 0));
        assertFalse(texts(followTab).contains("Harbour city opens its new flood barrier"));

        // Category detail: follow a media of another category; the followed feed takes it in.
        ViewPager pages = main.findViewById(R.id.vp_media_container);
        pages.setCurrentItem(1);
        assertTrue(String.valueOf(texts(followTab)), shows(followTab, "Current affairs"));
        tap(main, "Current affairs");
        Activity category = next(CategoryDetailActivity.class);
        assertTrue(String.valueOf(texts(category)), shows(category, "World Desk"));
        assertEquals(1, last("media/getMediaListByGroup").getLong("groupId", 0));
        row(category, "World Desk").findViewById(R.id.follow_view_media).performClick();
        assertTrue(AppStart.idleUntil(() -> followed().contains(31L), 20000));
        category.finish();
        pages.setCurrentItem(0);
        assertTrue(String.valueOf(texts(followTab)), shows(followTab, "Harbour city opens its new flood barrier"));

        // The followed list, then one media's page: its own feed and its push switch.
        NewsNavigator.openFollowedMedia(main);
        Activity list = next(MediaFollowedListActivity.class);
        assertTrue(String.valueOf(texts(list)), shows(list, "Sports Desk"));
        assertTrue(String.valueOf(texts(list)), shows(list, "World Desk"));
        row(list, "Sports Desk").performClick();
        Activity detail = next(MediaDetailActivity.class);
        assertTrue(String.valueOf(texts(detail)), shows(detail, "Cup final moved to the larger stadium"));
        assertEquals(41, last("media/feed").getLong("mediaId", 0));
        assertFalse(texts(detail).contains("Harbour city opens its new flood barrier"));
        CheckBox push = detail.findViewById(R.id.cb_push_switch);
        push.setChecked(!push.isChecked());
        assertTrue(AppStart.idleUntil(() -> !api.requests("message/mediaPushOpen").isEmpty(), 20000));
        assertEquals(push.isChecked() ? "on" : "off", last("message/mediaPushOpen").getString("status"));
        detail.finish();
        // Reopened, the page shows the server's switch state without posting it back.
        int posts = api.requests("message/mediaPushOpen").size();
        AppStart.idle(800);
        row(list, "Sports Desk").performClick();
        Activity again = next(MediaDetailActivity.class);
        assertTrue(String.valueOf(texts(again)), shows(again, "Cup final moved to the larger stadium"));
        AppStart.idle(500);
        assertTrue(((CheckBox) again.findViewById(R.id.cb_push_switch)).isChecked());
        assertEquals(posts, api.requests("message/mediaPushOpen").size());
        again.finish();

        // Unfollow from the list: MEDIA_INFO and the server's follows lose it.
        AppStart.idle(300);
        row(list, "Sports Desk").findViewById(R.id.follow_view_media).performClick();
        assertTrue(AppStart.idleUntil(() -> !followed().contains(41L), 20000));
        assertEquals(41, last("article/cancelFollowMedia").getLong("mediaId", 0));
        list.finish();

        // The follow tab's search box: the media found, and a follow from the results with its toast.
        fragment(main, MediaFollowedFragment.class).mTvSearch.performClick();
        Activity mediaSearch = next(MediaSearchResultActivity.class);
        submit(mediaSearch, "desk");
        assertTrue(String.valueOf(texts(mediaSearch)), shows(mediaSearch, "Sports Desk"));
        assertTrue(String.valueOf(texts(mediaSearch)), shows(mediaSearch, "Health Desk"));
        ShadowToast.reset();
        AppStart.idle(800);
        row(mediaSearch, "Sports Desk").findViewById(R.id.fv_follow).performClick();
        assertTrue(AppStart.idleUntil(() -> ShadowToast.showedCustomToast(
                mediaSearch.getString(R.string.news_content_follow_success_message), R.id.tv_msg), 20000));
        assertTrue(followed().contains(41L));
        mediaSearch.finish();

        // Search from the news tab's search bar: its hot words (a tapped one searches), a word of two titles, one of two pages, a word of none, no word (the first hot word).
        tap(main, main.getString(R.string.news_discover_tab_title));
        fragment(main, NewsFragment.class).mTvSearch.performClick();
        SearchResultActivity search = next(SearchResultActivity.class);
        assertTrue(String.valueOf(texts(search)), shows(search, "solar farm"));
        search.findViewById(R.id.fl_hot_words).performClick(); // between the words: hides the keyboard only
        assertTrue(String.valueOf(texts(search)), shows(search, "solar farm"));
        AppStart.idle(800);
        tap(search, "derby");
        assertTrue(String.valueOf(texts(search)), shows(search, "Home side wins the derby in extra time"));
        assertEquals("Y", last("search/article").getString("isHotWord"));
        submit(search, "record");
        assertTrue(String.valueOf(texts(search)), shows(search, "Record crowds at the spring book fair"));
        FollowScreens.scrollToEnd(search.getWindow().getDecorView());
        assertTrue(String.valueOf(texts(search)), shows(search, "Young sprinter breaks the national record"));
        submit(search, "in"); // two pages, the words sent with the first only
        assertTrue(String.valueOf(texts(search)), AppStart.idleUntil(() -> {
            for (RecyclerView results : AppStart.find(search.getWindow().getDecorView(), RecyclerView.class)) {
                if (results.isShown()) results.scrollBy(0, 2000);
            }
            return texts(search).contains("A short guide to drinking enough water");
        }, 20000));
        submit(search, "zebra");
        assertTrue(String.valueOf(texts(search)), shows(search, search.getString(R.string.news_no_search_result_info).replace("${1}", "zebra")));
        assertFalse(texts(search).contains("Record crowds at the spring book fair"));
        submit(search, "");
        assertTrue(String.valueOf(texts(search)), shows(search, "Harbour city opens its new flood barrier"));
        assertEquals("flood barrier", last("search/article").getString("keywords"));
        api.stop();
    }

    private LocalApi.Request last(String path) {
        List<LocalApi.Request> list = api.requests(path);
        return list.get(list.size() - 1);
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void submit(Activity screen, String keyword) {
        AppStart.idle(800); // a user's pace: the app drops taps within 700 ms of the last
        EditText box = screen.findViewById(R.id.et_search_content);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppStart.idle(300);
    }
}
