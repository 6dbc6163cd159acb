/*
 * Walks one post from the feed through its gallery, its like and its report against a local API,
 * checking both what the screens show and what the API recorded. A post with three pictures is
 * parsed from JSON and opened through NewsNavigator. Each screen the app asks for is then started
 * by ContentJobs.startNext and read through its decor view. ContentJobs.pastThrottle comes before
 * each tap that opens something or sends a request.
 */
package com.ixriza.news.news.content.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixriza.localapi.LocalApi;
import com.ixriza.news.R;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.app.framework.http.GsonHolder;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.content.ContentJobs;
import com.ixriza.news.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Posts and the content report: PostActivity, its pictures in GalleryActivity, its like and its more menu to ReportActivity. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h1200dp-xhdpi")
public class PostReportTest {

    @Test
    public void postShownLikedThenReportedWithReasons() throws Exception {
        LocalApi api = AppStart.startApi();
        AppStart app = ContentJobs.launch(api, false);
        // The post has id 701 and a like count of 2. Its share URL and its three picture URLs are
        // built on the API's base URL, so every load goes to the local server.
        ContentInfo content = GsonHolder.gson.fromJson("{\"type\":\"post\",\"style\":\"post\",\"contentSet\":\"1\",\"content\":"
                + "{\"id\":701,\"type\":\"text\",\"content\":\"Morning at the harbour\",\"userName\":\"Sam\",\"likeCount\":2,"
                + "\"shareUrl\":\"" + api.getBaseUrl() + "s/701\",\"images\":[" + picture(api, 1) + "," + picture(api, 2) + "," + picture(api, 3) + "]}}", ContentInfo.class);
        NewsNavigator.openContent(app.screen, content, "feed", false);
        // startNext starts the activity that openContent asked for, which becomes the post page
        // read below.
        Activity post = ContentJobs.startNext(app);
        View page = post.getWindow().getDecorView();
        assertTrue(ContentJobs.find(page, TextView.class).stream().anyMatch(t -> t.getText().toString().equals("Morning at the harbour")));
        // The post shown, no loading view is left over it.
        assertEquals(0, ((ViewGroup) post.findViewById(R.id.layout_load_state)).getChildCount());

        // A tap on the second picture opens the gallery there; a swipe moves on to the third (the pager runs backwards).
        ContentJobs.find(page, View.class).stream().filter(v -> Integer.valueOf(1).equals(v.getTag())).findFirst().get().performClick();
        // The view tagged 1 is the second picture, at index 1, so the gallery opens showing page
        // "2" of a total of "3".
        Activity gallery = ContentJobs.startNext(app);
        assertEquals(Arrays.asList("2", "3"), Arrays.asList(text(gallery, R.id.tv_page), text(gallery, R.id.tv_sum)));
        ViewPager pager = gallery.findViewById(R.id.viewpager);
        // Lowering the index by one brings up picture 3, which changes the page label only after
        // the main looper has run.
        pager.setCurrentItem(pager.getCurrentItem() - 1);
        assertTrue(AppStart.idleUntil(() -> text(gallery, R.id.tv_page).equals("3"), 5000));
        // Only picture 3 carries alt text in picture(), so its caption proves the gallery moved to
        // the right picture.
        assertEquals("Pier at dusk", text(gallery, R.id.tv_content));

        // Like: shown at once, sent to the server.
        ContentJobs.pastThrottle();
        // page is still the post's own view tree, so the like is tapped on the post and not in the
        // gallery.
        page.findViewById(R.id.like_iv).performClick();
        AppStart.idleUntil(() -> !api.requests("content/like").isEmpty(), 5000);
        // get(0) fails the test if no like request arrived within the wait above.
        assertEquals("701", api.requests("content/like").get(0).getString("contentId"));
        // The like count goes from the post's likeCount of 2 to 3.
        assertTrue(ContentJobs.texts(page, R.id.tv_like).contains("3"));

        // More menu: report.
        ContentJobs.pastThrottle();
        ContentJobs.find(page, View.class).stream().filter(v -> v.getId() == R.id.iv_more).findFirst().get().performClick();
        // The report entry is found in the more menu's dialog by the text of its button.
        ContentJobs.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.screen.getString(R.string.news_content_report_button));
        Activity report = ContentJobs.startNext(app);

        View root = report.getWindow().getDecorView();
        ((CheckBox) root.findViewWithTag("fake")).setChecked(true);
        // A long reason near the 1000-character cap, added to in the middle: kept at the cap.
        EditText reason = root.findViewById(R.id.et_other_reason);
        // 995 characters plus the 10 inserted below make 1005, so the assertion of 1000 shows that
        // the field cuts input at its cap.
        reason.setText("a".repeat(995));
        reason.setSelection(10);
        reason.getText().insert(5, "bbbbbbbbbb");
        assertEquals(1000, reason.length());
        reason.setText("Wrong date");
        ContentJobs.click(root, report.getString(R.string.news_report_submit_button));
        AppStart.idleUntil(() -> !api.requests("content/report").isEmpty(), 5000);
        LocalApi.Request sent = api.requests("content/report").get(0);
        // The ticked "fake" box and the typed reason together make the type "fake,other".
        assertEquals("fake,other", sent.getString("type"));
        assertEquals("Wrong date", sent.getString("reason"));
        assertEquals("701", sent.getString("contentId"));
        assertEquals("post", sent.getString("contentType"));
        api.stop();
    }

    /**
     * Builds one 400 by 300 image object for picture n, and only for n == 3 adds the alt text that
     * the gallery shows as its caption.
     */
    private static String picture(LocalApi api, int n) {
        return "{\"url\":\"" + api.getBaseUrl() + "p/" + n + ".jpg\",\"width\":400,\"height\":300" + (n == 3 ? ",\"alt\":\"Pier at dusk\"}" : "}");
    }

    /**
     * Reads a TextView's text by id, and throws if the id belongs to another kind of view.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
