/*
 * Opens feed items, then checks the read history that the app stores in HistoryReadInfoDao and
 * shows in HistoryReadingActivity. Items are read in order, then the history screen is checked for
 * newest-first order. The table is then filled past its limit to see the oldest rows dropped on
 * the next read, and finally the whole history is cleared. The test starts the API and the app
 * itself and keeps them in fields, so that stop() can shut the API down after the test.
 */
package com.ixriza.news.news.content.favorite;

import static org.junit.Assert.assertEquals;

import com.ixriza.localapi.LocalApi;
import com.ixriza.news.R;
import com.ixriza.news.base.data.DaoManager;
import com.ixriza.news.base.data.dao.HistoryReadInfoDao;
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
import java.util.List;

/** Reading history, on the app's DAOs, against the local API stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h1200dp-xhdpi")
public class ReadHistoryTest {

    private LocalApi api;
    private AppStart app;

    @After
    public void stop() {
        api.stop();
    }

    @Test
    public void openedContentsListedNewestFirstTrimmedAndCleared() throws Exception {
        api = AppStart.startApi();
        app = ContentJobs.launch(api, false);
        HistoryReadInfoDao dao = DaoManager.getInstance().getHistoryReadInfoDao();
        List<String> opened = new ArrayList<>();
        // Each title is put at index 0, so items 0, 1 and 2 give the expected list [t2, t1, t0],
        // newest first.
        for (int i = 0; i < 3; i++) {
            ContentJobs.pastThrottle(); // the feed rebinds an item once read: find it afresh
            BoardContentItemView item = ContentJobs.find(app.screen.getWindow().getDecorView(), BoardContentItemView.class).get(i);
            opened.add(0, title(item.contentInfo));
            item.performClick();
        }
        // Records are written off the main thread, so the test waits until all three are stored
        // before building the history screen.
        AppStart.idleUntil(() -> dao.count() == 3, 5000);
        // The history screen is built directly and not reached through the app's navigation.
        Activity history = Robolectric.buildActivity(HistoryReadingActivity.class).setup().get();
        AppStart.idleUntil(() -> !titles(history).isEmpty(), 5000);
        assertEquals(opened, titles(history));

        // Past READ_MAX_COUNT the oldest records are trimmed when the next read is recorded.
        List<HistoryReadInfo> old = new ArrayList<>();
        // Adds 100 records with ids 9000 to 9099 and read times 1000 to 1099, so id 9000 is the
        // oldest.
        for (int i = 0; i < 100; i++) {
            ContentInfo c = new ContentInfo();
            c.setType("article");
            c.setContentSelfId(9000 + i);
            HistoryReadInfo info = new HistoryReadInfo(c);
            info.setReadTime(1000 + i);
            old.add(info);
        }
        dao.insertInTx(old);
        // The static flag is cleared so the next recorded read runs the trim check again.
        ReadHistoryManager.trimChecked = false;
        ContentJobs.pastThrottle();
        // Before this read the table holds 103 rows (3 real and 100 old). Afterwards the test
        // expects exactly 100.
        ContentJobs.find(app.screen.getWindow().getDecorView(), BoardContentItemView.class).get(0).performClick();
        AppStart.idleUntil(() -> dao.count() == 100, 5000);
        assertEquals(100, dao.count());
        // The row with the earliest read time, id 9000, must be one of those removed.
        assertEquals(0, dao.queryBuilder().where(HistoryReadInfoDao.Properties.ContentSelfId.eq(9000)).count());

        NewsNavigator.clearHistory();
        AppStart.idleUntil(() -> dao.count() == 0, 5000);
        assertEquals(0, dao.count());
    }

    private static String title(ContentInfo content) {
        return content.getArticleInfo().getTitle();
    }

    /**
     * Collects every tv_title text in view-tree order, which the assertion compares against the
     * expected newest-first order.
     */
    private static List<String> titles(Activity screen) {
        List<String> titles = new ArrayList<>();
        for (TextView t : ContentJobs.find(screen.getWindow().getDecorView(), TextView.class)) {
            if (t.getId() == R.id.tv_title) titles.add(t.getText().toString());
        }
        return titles;
    }
}
