package com.ixriza.news.start;

import static org.junit.Assert.assertTrue;

import com.ixriza.localapi.LocalApi;
import com.ixriza.news.R;
import com.ixriza.news.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/** The start with the API down: the main screen still opens, its first tab shows the load error state. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartApiDownTest {

    @Test
    public void startWithApiDownShowsErrorState() throws Exception {
        LocalApi api = AppStart.startApi();
        String baseUrl = api.getBaseUrl();
        api.stop();
        AppStart.writeDomains(baseUrl);
        AppStart app = new AppStart();
        app.launch();

        assertTrue(app.screen instanceof MainActivity);
        assertTrue(app.waitForFeed(30000));
        assertTrue(app.articleTitles().isEmpty());
        List<String> tips = app.loadStateTips();
        assertTrue(String.valueOf(tips), tips.contains(app.application.getString(R.string.news_server_error_message))
                || tips.contains(app.application.getString(R.string.news_no_internet_connection_message)));
    }
}
