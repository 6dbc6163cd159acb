package com.ixriza.news.news.content.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixriza.localapi.LocalApi;
import com.ixriza.news.R;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.itemview.BoardContentItemView;
import com.ixriza.news.news.content.ContentJobs;
import com.ixriza.news.news.content.comment.view.CommentItemView;
import com.ixriza.news.start.AppStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** Comments against the local API stand-in, a user logged in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h1200dp-xhdpi")
public class CommentTest {

    private LocalApi api;
    private AppStart app;
    private ContentInfo content;

    @After
    public void stop() {
        api.stop();
    }

    private Activity open(Runnable starter) throws Exception {
        starter.run();
        return ContentJobs.startNext(app);
    }

    private void start() throws Exception {
        api = AppStart.startApi();
        app = ContentJobs.launch(api, true);
        content = ContentJobs.find(app.screen.getWindow().getDecorView(), BoardContentItemView.class).get(0).contentInfo;
    }

    /** Opens the comment input of the screen (or a row's reply), types and sends. */
    private void send(View input, String text) {
        ContentJobs.pastThrottle();
        input.performClick();
        ContentJobs.pastThrottle(); // a reply click counts in the app's click throttle too
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment_et)).setText(text);
        dialog.findViewById(R.id.send_button).performClick();
        AppStart.idle(300);
    }

    private List<String> comments(Activity screen) {
        return ContentJobs.texts(screen.getWindow().getDecorView(), R.id.tv_content);
    }

    @Test
    public void postReplyLikeDeleteAndKeepDraft() throws Exception {
        start();
        Activity list = open(() -> CommentActions.startCommentListActivity(app.screen, content,
                content.generateReportParams("feed"), "feed"));
        View root = list.getWindow().getDecorView();
        // (the input is ignored while the list loads: until its answer has come, not only its request)
        assertTrue(AppStart.idleUntil(() -> !api.requests("comment/getCommentList").isEmpty()
                && !((CommentListActivity) list).presenter.isLoading(), 5000));

        // An empty comment is not sent.
        send(root.findViewById(R.id.comment_input_view), "   ");
        assertTrue(api.requests("comment/createComment").isEmpty());

        // Posted, then listed.
        send(root.findViewById(R.id.comment_input_view), "Well written");
        AppStart.idleUntil(() -> comments(list).contains("Well written"), 5000);
        assertEquals(Collections.singletonList("Well written"), comments(list));
        assertEquals(String.valueOf(content.getContentSelfId()), api.requests("comment/createComment").get(0).getString("contentId"));

        // A reply shows under its comment.
        CommentItemView item = ContentJobs.find(root, CommentItemView.class).get(0);
        send(item.findViewById(R.id.tv_reply), "Agreed");
        AppStart.idleUntil(() -> comments(list).size() == 2, 5000);
        assertEquals(Arrays.asList("Well written", "Agreed"), comments(list));
        assertEquals("reply", api.requests("comment/createComment").get(1).getString("actionType"));
        // (the stand-in gives no nickname to a session it did not sign in: the reply shows without a name)
        assertEquals(Arrays.asList("", ""), ContentJobs.texts(item, R.id.tv_username));

        // The detail screen: the comment and its replies (a tap on a reply opens it).
        ContentJobs.pastThrottle();
        ContentJobs.click(item, "Agreed");
        Activity detail = open(() -> { });
        AppStart.idleUntil(() -> comments(detail).size() == 2, 5000);
        assertEquals(Arrays.asList("Well written", "Agreed"), comments(detail));
        // A reply there with the same link twice: each copy is a link.
        String links = "See www.example.com/a and www.example.com/a";
        send(detail.findViewById(R.id.comment_input_view), links);
        AppStart.idleUntil(() -> comments(detail).contains(links), 5000);
        Spanned shown = (Spanned) ContentJobs.find(detail.getWindow().getDecorView(), TextView.class).stream()
                .filter(t -> t.getText().toString().equals(links)).findFirst().get().getText();
        assertEquals(Arrays.asList(4, 26), Arrays.stream(shown.getSpans(0, shown.length(), URLSpan.class))
                .map(shown::getSpanStart).sorted().collect(Collectors.toList()));
        detail.finish();

        // Like.
        ContentJobs.pastThrottle();
        item.findViewById(R.id.layout_like).performClick();
        AppStart.idleUntil(() -> !api.requests("comment/likeComment").isEmpty(), 5000);
        assertEquals("1", ContentJobs.texts(item, R.id.tv_like_sum).get(0));

        // A failed send keeps the draft; sent again it is a resend.
        api.route("comment/createComment", r -> {
            throw new LocalApi.ApiError("SERVER_BUSY", "try later");
        });
        int toasts = ShadowToast.shownToastCount();
        send(root.findViewById(R.id.comment_input_view), "Second thought");
        // the draft is kept once the app has had the failure (its toast), not when the request is in
        assertTrue(AppStart.idleUntil(() -> api.requests("comment/createComment").size() == 4
                && ShadowToast.shownToastCount() > toasts, 5000));
        ContentJobs.pastThrottle();
        root.findViewById(R.id.comment_input_view).performClick();
        AppStart.idle(100);
        assertEquals("Second thought", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.comment_et)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.send_button).performClick();
        AppStart.idleUntil(() -> api.requests("comment/createComment").size() == 5, 5000);
        assertEquals("1", api.requests("comment/createComment").get(4).getString("isResend"));

        // Deleted from the more menu: gone from the list.
        ContentJobs.pastThrottle();
        item.findViewById(R.id.iv_more).performClick();
        ContentJobs.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), list.getString(R.string.news_delete_button));
        ContentJobs.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), list.getString(R.string.news_ok_button));
        AppStart.idleUntil(() -> comments(list).isEmpty() && api.requests("comment/deleteComment").size() == 1, 5000);
        assertEquals(Collections.emptyList(), comments(list));
    }
}
