/*
 * Checks that the first start's follow guide still shows bundled default groups and media when the
 * API cannot be reached. The local API is started only to get a free base URL and is stopped at
 * once. That URL is then written as the app's domains, so every request fails.
 */
package com.ixriza.news.news.follow;

import static com.ixriza.news.news.follow.FollowScreens.next;
import static com.ixriza.news.news.follow.FollowScreens.shows;
import static com.ixriza.news.news.follow.FollowScreens.tap;
import static com.ixriza.news.news.follow.FollowScreens.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixriza.localapi.LocalApi;
import com.ixriza.news.R;
import com.ixriza.news.news.follow.guide.MediaGroupMediaGuidanceActivity;
import com.ixriza.news.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The first start's follow guide with the API down: both steps show the bundled defaults. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FollowGuideOfflineTest {

    @Test
    public void guideWithServerDownShowsBundledDefaults() throws Exception {
        LocalApi api = AppStart.startApi();
        String baseUrl = api.getBaseUrl();
        api.stop();
        AppStart.writeDomains(baseUrl);

        Activity groups = FollowScreens.toGuide();
        // The screen's texts are used as the failure message, so a failing run shows what
        // appeared.
        assertTrue(String.valueOf(texts(groups)), shows(groups, "Science and health"));
        tap(groups, "Sports");
        groups.findViewById(R.id.layout_bottom).performClick();

        // Picking "Sports" and tapping the bottom bar leads to the media step, which must also
        // fall back to defaults.
        Activity media = next(MediaGroupMediaGuidanceActivity.class);
        assertTrue(String.valueOf(texts(media)), shows(media, "World Desk"));
        assertTrue(String.valueOf(texts(media)), shows(media, "Sports Desk"));
    }
}
