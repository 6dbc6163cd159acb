package com.ixriza.news.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixriza.localapi.LocalApi;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The app's start against the local API stand-in: launcher intent → main screen → first tab's feed. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartTest {

    @Test
    public void startOpensMainScreenWithFirstChannelFeed() throws Exception {
        LocalApi api = AppStart.startApi();
        AppStart.writeDomains(api.getBaseUrl());
        AppStart app = new AppStart();
        app.launch();

        assertTrue(RuntimeEnvironment.getApplication() instanceof NewsApplication);
        assertSame(RuntimeEnvironment.getApplication(), NewsApplication.getInstance());
        assertTrue(app.screen instanceof MainActivity);
        assertTrue(app.waitForFeed(30000));

        // The channel tabs: the app's featured tab, then the channels the stand-in listed (their
        // request runs beside the featured feed's, so its answer may come after the feed).
        assertTrue(AppStart.idleUntil(() -> !api.requests("article/getSubscribeBoards").isEmpty(), 5000));
        List<String> channels = new ArrayList<>();
        for (Object c : list(api.requests("article/getSubscribeBoards").get(0).answer)) {
            channels.add((String) ((Map<?, ?>) c).get("name"));
        }
        assertTrue(String.valueOf(app.channelNames()), AppStart.idleUntil(
                () -> channels.equals(app.channelNames().subList(1, app.channelNames().size())), 5000));

        // The first tab shows, in order, the articles served for the first channel (board 0).
        List<String> served = new ArrayList<>();
        for (LocalApi.Request feed : api.requests("article/feed")) {
            if (feed.getLong("boardId", -1) == 0) {
                for (Object item : list(feed.answer)) {
                    served.add((String) ((Map<?, ?>) ((Map<?, ?>) item).get("content")).get("title"));
                }
                break;
            }
        }
        List<String> shown = app.articleTitles();
        assertFalse(shown.isEmpty());
        assertEquals(served.subList(0, shown.size()), shown);
        api.stop();
    }

    private static List<?> list(Object answer) {
        return (List<?>) ((Map<?, ?>) answer).get("list");
    }
}
