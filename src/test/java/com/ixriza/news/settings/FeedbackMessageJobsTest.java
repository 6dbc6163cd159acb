package com.ixriza.news.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixriza.localapi.LocalApi;
import com.ixriza.localapi.LocalApi.Request;
import com.ixriza.news.R;
import com.ixriza.news.base.component.user.UserHelper;
import com.ixriza.news.settings.feedback.FeedbackDetailActivity;
import com.ixriza.news.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Feedback and the message center against the local API stand-in (one app start per
 * JVM): the list empty at first; blank feedback not sent; feedback sent; once signed in, its
 * message counted on the settings tab; the list shows it; tapping it marks it read and opens the
 * feedback's thread, where a reply is sent and shown; the list then shows the reply's message,
 * titled with the user's nickname (one with a "$" in it). Each tap through the app's click guard
 * comes 800 ms after the last one, as a user's taps are apart.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FeedbackMessageJobsTest {

    private static final String FEEDBACK = "Please add a larger font";
    private static final String REPLY = "Thanks, on every screen please";

    @Test
    public void feedbackThenMessageCountThenThread() throws Exception {
        LocalApi api = AppStart.startApi();
        AppStart.writeDomains(api.getBaseUrl());
        AppStart app = new AppStart();
        app.launch();
        Activity main = app.screen;
        JobScreens.openSettingsTab(main);

        // error path: nothing for this device yet, the message center shows its empty state
        JobScreens.loginWithFacebook(main, "fb-token-ada");
        AppStart.idle(800);
        main.findViewById(R.id.layout_message).performClick();
        Activity empty = JobScreens.startNext();
        assertTrue(AppStart.idleUntil(() -> JobScreens.withText(empty, empty.getString(R.string.news_no_message_tooltip)) != null, 5000));
        empty.finish();
        main.findViewById(R.id.tv_login_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        assertTrue(AppStart.idleUntil(() -> !UserHelper.isLoggedIn(), 5000));

        // feedback: blank text is not sent; text is
        AppStart.idle(800);
        main.findViewById(R.id.settings_item_feedback).performClick();
        Activity feedback = JobScreens.startNext();
        TextView submit = JobScreens.withText(feedback, feedback.getString(R.string.news_feedback_submit_button));
        EditText text = (EditText) feedback.findViewById(R.id.et_feedback);
        text.setText("   ");
        AppStart.idle(800);
        submit.performClick();
        AppStart.idle(800);
        assertTrue(api.requests("support/feedback").isEmpty());
        assertFalse(feedback.isFinishing());
        text.setText(FEEDBACK);
        AppStart.idle(800);
        submit.performClick();
        assertTrue(AppStart.idleUntil(feedback::isFinishing, 5000));
        assertEquals("user", api.requests("support/feedback").get(0).getString("feedbackType"));
        // the app's confirmation, posted for 1 s after the send, runs now (the form it was sent
        // from still on top), not in the middle of the login below
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // signed in again (as Jo$1 this time): the new message counted on the settings tab
        JobScreens.loginWithFacebook(main, "fb-token-jo");
        TextView badge = (TextView) main.findViewById(R.id.tv_new_message);
        assertTrue(AppStart.idleUntil(() -> "1".contentEquals(badge.getText()), 5000));

        // the list shows it (the badge cleared); a tap marks it read and opens the thread
        AppStart.idle(800);
        main.findViewById(R.id.layout_message).performClick();
        Activity list = JobScreens.startNext();
        assertTrue(AppStart.idleUntil(() -> JobScreens.withText(list, FEEDBACK) != null, 5000));
        assertTrue(AppStart.idleUntil(() -> badge.getVisibility() == View.GONE, 5000));
        View item = JobScreens.withText(list, FEEDBACK);
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        AppStart.idle(800);
        item.performClick();
        assertTrue(AppStart.idleUntil(() -> !api.requests("message/setMessageRead").isEmpty(), 5000));
        Activity thread = JobScreens.startNext();
        assertTrue(thread instanceof FeedbackDetailActivity);
        assertTrue(AppStart.idleUntil(() -> JobScreens.withText(thread, FEEDBACK) != null, 5000));

        // the reply: typed in the thread's input, sent with the thread's id, shown under the feedback
        thread.findViewById(R.id.comment_input_view).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.comment_et)).setText(REPLY);
        AppStart.idle(800);
        input.findViewById(R.id.send_button).performClick();
        assertTrue(AppStart.idleUntil(() -> JobScreens.withText(thread, REPLY) != null, 5000));
        Request reply = api.requests("support/feedback").get(1);
        assertEquals(REPLY, reply.getString("content"));
        assertEquals(((FeedbackDetailActivity) thread).getIntent().getLongExtra("id", -1), reply.getLong("feedbackId", -2));

        // the reply's message, ["%s replied","Jo$1"], shows the nickname as it is
        thread.finish();
        list.finish();
        AppStart.idle(800);
        main.findViewById(R.id.layout_message).performClick();
        Activity replied = JobScreens.startNext();
        assertTrue(AppStart.idleUntil(() -> JobScreens.withText(replied, "Jo$1 replied") != null, 5000));
        api.stop();
    }
}
