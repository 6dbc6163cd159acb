package com.ixriza.news.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixriza.localapi.LocalApi;
import com.ixriza.news.R;
import com.ixriza.news.base.api.domain.ApiDomain;
import com.ixriza.news.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * The start with the API down: the main screen still opens, its first tab shows the load error state.
 * The domain failover is on and NewsApi's cached domain list holds the dead address, then a live
 * stand-in; a refused connection is no failed response to DomainFailoverInterceptor (the IOException
 * passes through it), so the app stays on the dead domain and never asks the live one.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartApiDownTest {

    @Test
    public void startWithApiDownShowsErrorState() throws Exception {
        LocalApi api = AppStart.startApi();
        String baseUrl = api.getBaseUrl();
        api.stop();
        LocalApi live = AppStart.startApi();
        AppStart.writeDomains(baseUrl);
        // What a device keeps after a config with domainSwitch "on" (DomainSwitchCache, DomainListCache).
        Path dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.ixriza.news-dataDir");
        Path prefs = dataDir.resolve("shared_prefs/config_domains.xml");
        String xml = new String(Files.readAllBytes(prefs), StandardCharsets.UTF_8);
        Files.write(prefs, xml.replace("</map>", "    <boolean name=\"DomainSwitch\" value=\"true\" />\n</map>")
                .getBytes(StandardCharsets.UTF_8));
        Files.createDirectories(dataDir.resolve("files"));
        Files.write(dataDir.resolve("files/NewsApi"),
                ("[\"" + baseUrl + "\",\"" + live.getBaseUrl() + "\"]").getBytes(StandardCharsets.UTF_8));
        AppStart app = new AppStart();
        app.launch();

        assertTrue(app.screen instanceof MainActivity);
        assertTrue(app.waitForFeed(30000));
        assertTrue(app.articleTitles().isEmpty());
        List<String> tips = app.loadStateTips();
        assertTrue(String.valueOf(tips), tips.contains(app.application.getString(R.string.news_server_error_message))
                || tips.contains(app.application.getString(R.string.news_no_internet_connection_message)));
        assertEquals(baseUrl, ApiDomain.NewsApi.getCurrentDomain());
        assertTrue(String.valueOf(live.requests()), live.requests().isEmpty());
        live.stop();
    }
}
