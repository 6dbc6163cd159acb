package com.ixriza.news.news.content.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixriza.localapi.LocalApi;
import com.ixriza.news.R;
import com.ixriza.news.base.api.http.SimpleCallback;
import com.ixriza.news.base.data.DaoManager;
import com.ixriza.news.base.data.dao.FavoriteInfoDao;
import com.ixriza.news.base.data.dao.HistoryReadInfoDao;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.itemview.BoardContentItemView;
import com.ixriza.news.news.content.ContentJobs;
import com.ixriza.news.settings.history.HistoryReadingActivity;
import com.ixriza.news.settings.history.ReadHistoryManager;
import com.ixriza.news.settings.history.data.HistoryReadInfo;
import com.ixriza.news.start.AppStart;

import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Favorites (issue 13), on the app's DAOs, against the local API stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h1200dp-xhdpi")
public class FavoriteTest {

    private LocalApi api;
    private AppStart app;

    @After
    public void stop() {
        api.stop();
    }

    @Test
    public void favorTwoListRemoveToggleAndClear() throws Exception {
        api = AppStart.startApi();
        app = ContentJobs.launch(api, true);
        List<BoardContentItemView> feed = ContentJobs.find(app.screen.getWindow().getDecorView(), BoardContentItemView.class);
        ContentInfo first = feed.get(0).contentInfo, second = feed.get(1).contentInfo, third = feed.get(2).contentInfo;
        favor(first, false);
        favor(second, false);
        FavoriteInfoDao dao = DaoManager.getInstance().getFavoriteInfoDao();
        AppStart.idleUntil(() -> dao.count() == 2, 5000);

        // The favorites screen: newest first, from the server's list.
        Activity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        AppStart.idleUntil(() -> titles(favorites).size() == 2 && !api.requests("content/getFavorites").isEmpty(), 5000);
        AppStart.idle(500);
        assertEquals(Arrays.asList(title(second), title(first)), titles(favorites));

        // Removing one: the screen, the table and the server drop it.
        FavoriteActions.removeFavorite(second, "favorites", null, null);
        AppStart.idleUntil(() -> titles(favorites).size() == 1 && dao.count() == 1, 5000);
        assertEquals(Arrays.asList(title(first)), titles(favorites));

        // Toggled twice: favored then unfavored, nothing of it is left.
        favor(third, false);
        favor(third, true);
        AppStart.idleUntil(() -> dao.count() == 1, 5000);
        assertEquals(first.getContentSelfId(), ((FavoriteInfo) dao.loadAll().get(0)).getContentSelfId());

        FavoriteActions.clearFavorites(); // removing all, as a user change or clearAllContents does
        AppStart.idleUntil(() -> dao.count() == 0, 5000);
        assertEquals(0, dao.count());
    }

    private void favor(ContentInfo content, boolean favorited) {
        ContentJobs.pastThrottle();
        boolean[] done = {false};
        FavoriteActions.toggleFavorite((BaseDividerActivity) app.screen, content, favorited, "feed", new SimpleCallback() {
            @Override
            public void onResult(Object result) {
                done[0] = true;
            }
        });
        assertTrue(AppStart.idleUntil(() -> done[0], 5000));
    }

    private static String title(ContentInfo content) {
        return content.getArticleInfo().getTitle();
    }

    private static List<String> titles(Activity screen) {
        List<String> titles = new ArrayList<>();
        for (TextView t : ContentJobs.find(screen.getWindow().getDecorView(), TextView.class)) {
            if (t.getId() == R.id.tv_title) titles.add(t.getText().toString());
        }
        return titles;
    }
}
