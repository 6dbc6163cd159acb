package com.ixriza.news.news.content.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixriza.localapi.LocalApi;
import com.ixriza.news.R;
import com.ixriza.news.base.data.DaoManager;
import com.ixriza.news.base.data.dao.FavoriteInfoDao;
import com.ixriza.news.main.TabItemView;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.itemview.BoardContentItemView;
import com.ixriza.news.news.content.ContentJobs;
import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.news.base.paging.BasePagedPresenter;
import com.ixriza.news.news.board.view.BoardView;
import com.ixriza.news.news.content.detail.BaseContentActivity;
import com.ixriza.news.news.home.BoardTabView;
import com.ixriza.news.start.AppStart;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/** Favorites through the content page's button and the settings tab's favorites screen, against the stand-in. */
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
        app = ContentJobs.launch(api, true); // favorites need a logged-in user
        // The "Mixed" board's first cards: an article, a gallery, a video (pages the stand-in holds).
        for (BoardTabView tab : ContentJobs.find(app.screen.getWindow().getDecorView(), BoardTabView.class)) {
            if ("Mixed".contentEquals(((TextView) tab.findViewById(R.id.tv_name)).getText())) tab.performClick();
        }
        assertTrue(AppStart.idleUntil(() -> card(203) != null, 10000));
        BoardContentItemView firstCard = card(201), secondCard = card(202), thirdCard = card(203);
        ContentInfo first = firstCard.contentInfo, second = secondCard.contentInfo;
        tapFavorite(open(firstCard), "content/favor", 1);
        tapFavorite(open(secondCard), "content/favor", 2);
        FavoriteInfoDao dao = DaoManager.getInstance().getFavoriteInfoDao();
        assertTrue(AppStart.idleUntil(() -> dao.count() == 2, 5000)); // FAVORITE_INFO in step

        // The favorites screen, from the settings tab's row: newest first, from the server's list.
        Activity main = app.screen;
        for (TabItemView tab : ContentJobs.find(main.getWindow().getDecorView(), TabItemView.class)) {
            if (main.getString(R.string.news_settings_tab_title).contentEquals(((TextView) tab.findViewById(R.id.tv_title)).getText())) tab.performClick();
        }
        assertTrue(AppStart.idleUntil(() -> main.findViewById(R.id.tv_favorite).isShown(), 5000));
        ContentJobs.pastThrottle();
        main.findViewById(R.id.tv_favorite).performClick();
        Activity favorites = ContentJobs.startNext(app);
        // (the screen shows the table's rows, then the server's list, which it writes back to the table on the app's pool)
        Field loader = BoardView.class.getDeclaredField("loader");
        loader.setAccessible(true);
        BasePagedPresenter list = (BasePagedPresenter) loader.get(ContentJobs.find(favorites.getWindow().getDecorView(), FavoriteBoardView.class).get(0));
        ThreadPoolExecutor pool = ThreadPools.getInstance().limitedPool;
        assertTrue(AppStart.idleUntil(() -> !api.requests("content/getFavorites").isEmpty() && !list.loading
                && pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && titles(favorites).size() == 2, 5000));
        assertEquals(Arrays.asList(title(second), title(first)), titles(favorites));

        // Removing one by a long press and the dialog's delete: the screen, the table and the server drop it.
        View row = ContentJobs.find(favorites.getWindow().getDecorView(), TextView.class).stream()
                .filter(t -> title(second).contentEquals(t.getText())).findFirst().get();
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        assertTrue(AppStart.idleUntil(() -> titles(favorites).size() == 1 && dao.count() == 1, 5000));
        assertEquals(Arrays.asList(title(first)), titles(favorites));

        // Toggled twice on a page: favored then unfavored, nothing of it is left.
        Activity third = open(thirdCard); // the video's page, a BaseContentActivity
        assertTrue(third instanceof BaseContentActivity);
        tapFavorite(third, "content/favor", 3);
        tapFavorite(third, "content/removeFavor", 2);
        // (the table's writes are queued on the app's pool: wait until they have all run)
        AppStart.idleUntil(() -> favoriteIds(dao).equals(Arrays.asList(first.getContentSelfId())), 5000);
        assertEquals(Arrays.asList(first.getContentSelfId()), favoriteIds(dao));

        FavoriteActions.clearFavorites(); // removing all, as the app does on a user change
        AppStart.idleUntil(() -> dao.count() == 0, 5000);
        assertEquals(0, dao.count());
    }

    private BoardContentItemView card(long id) {
        for (BoardContentItemView card : ContentJobs.find(app.screen.getWindow().getDecorView(), BoardContentItemView.class)) {
            if (card.contentInfo != null && card.contentInfo.getContentSelfId() == id) return card;
        }
        return null;
    }

    /** Opens the feed card's content page by a tap on the card. */
    private Activity open(View card) throws Exception {
        ContentJobs.pastThrottle();
        while (!card.hasOnClickListeners()) card = (View) card.getParent();
        card.performClick();
        return ContentJobs.startNext(app);
    }

    /**
     * Taps the page's favorite button once the page has its data (H5ContentActivity binds it through
     * DetailActionBinder then; BaseContentActivity's onFavorite asks isDataReady), and waits for the
     * server's n-th request and the answer shown.
     */
    private void tapFavorite(Activity page, String path, int n) {
        View button = page.findViewById(R.id.view_favorite), icon = button.findViewById(R.id.iv_favorite);
        assertTrue(AppStart.idleUntil(() -> page instanceof BaseContentActivity ? ((BaseContentActivity) page).isDataReady() : button.hasOnClickListeners(), 10000));
        ContentJobs.pastThrottle();
        button.performClick();
        assertTrue(AppStart.idleUntil(() -> api.requests(path).size() == n && icon.getVisibility() == View.VISIBLE, 5000));
    }

    private static List<Long> favoriteIds(FavoriteInfoDao dao) {
        List<Long> ids = new ArrayList<>();
        for (Object info : dao.loadAll()) ids.add(((FavoriteInfo) info).getContentSelfId());
        return ids;
    }

    private static String title(ContentInfo content) {
        return content.getArticleInfo().getTitle();
    }

    private static List<String> titles(Activity screen) {
        return ContentJobs.texts(screen.getWindow().getDecorView(), R.id.tv_title);
    }
}
