package com.ixriza.news.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ixriza.news.answer.business.guide.QAUserGuideActivity;
import com.ixriza.news.answer.business.main.QAMainActivity;
import com.ixriza.news.answer.business.qa.QuestionActivity;
import com.ixriza.news.answer.business.qa.fragments.ResultQAFragment;
import com.ixriza.news.answer.widget.dialog.QACommentDialog;
import com.ixriza.news.deeplink.DeeplinkActivity;
import com.ixriza.news.main.TabItemView;
import com.ixriza.news.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * The live quiz as a new user meets it: the quiz home filled, the invite code shared and used by a
 * friend, the new-user guide's coin, then the round the quiz server plays, to its result (one answer
 * wrong and made good by the friend's resurrection, one right), a live comment, and
 * the quiz home again from the settings tab and from an `answer` deeplink.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h760dp")
public class QuizRoundTest extends QuizScreens {

    @Test
    public void homeGuideAndRound() throws Exception {
        ActivityController<?> home = openHome();
        // The activity, the signed-in user and the ranking cards, as the stand-in computed them.
        assertEquals("300", text(home.get(), R.id.tv_total_coin));
        assertEquals("0", text(home.get(), R.id.tv_coin_sum));

        // The invite code the user shares, used on a friend's device: a resurrection for the user.
        home.get().findViewById(R.id.tv_invite).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        String code = text(share.getWindow().getDecorView(), R.id.tv_invite_code);
        share.dismiss();
        assertEquals("", post("answer/useInvitationCode", "{\"deviceId\":\"friend-device\",\"sessionId\":\"\"}",
                "{\"invitationCode\":\"" + code + "\"}"));
        RecyclerView cards = home.get().findViewById(R.id.recyclerview);
        cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
        assertTrue(AppStart.idleUntil(() -> "Ada".equals(text(home.get(), R.id.tv_first_name)), 5000));

        // A new user before the start gets the guide: its question answered right, its coins given.
        ActivityController<?> guide = next(QAUserGuideActivity.class, home);
        assertTrue(AppStart.idleUntil(() -> tapOption(guide.get(), "blue and yellow", 1), 20000));
        assertTrue(AppStart.idleUntil(() -> !api.requests("answer/incrNewUserCoin").isEmpty(), 20000));
        guide.pause().stop().destroy();
        home.restart().resume();
        assertTrue(AppStart.idleUntil(() -> "5".equals(text(home.get(), R.id.tv_coin_sum))
                && "1".equals(text(home.get(), R.id.tv_life_sum)), 10000));

        // The round: the start pushed opens the live screen over the home. The first question
        // answered wrong (graded so by the server): the app spends the resurrection
        // (answer/useResurrectionCoin) and, once the server takes it, keeps the user in; the
        // second answered right; the result screen: a winner.
        ActivityController<?> live = next(QuestionActivity.class, home);
        assertTrue(AppStart.idleUntil(() -> tapOption(live.get(), "closest to the sun", 0), 60000));
        assertEquals("1", text(live.get(), R.id.tv_relive_num));
        assertTrue(AppStart.idleUntil(() -> "0".equals(text(live.get(), R.id.tv_relive_num)), 30000));
        assertTrue(AppStart.idleUntil(() -> tapOption(live.get(), "leap year", 2), 60000));
        assertTrue(AppStart.idleUntil(() -> fragment(live.get(), ResultQAFragment.class) != null, 60000));
        assertTrue(fragment(live.get(), ResultQAFragment.class).isWinner);
        // Its tip: the user's right answers and the coins won (both questions' and the bonus share).
        assertEquals("2 correct answers. You won 330 coins", text(live.get(), R.id.tv_tip));

        // The live comments: the comment button's dialog sends the words typed, the list shows them.
        live.get().findViewById(R.id.tv_comment).performClick();
        QACommentDialog[] dialog = new QACommentDialog[1];
        assertTrue(AppStart.idleUntil(() -> (dialog[0] = fragment(live.get(), QACommentDialog.class)) != null, 5000));
        EditText words = dialog[0].getDialog().findViewById(R.id.et_comment);
        words.setText("Good luck all");
        words.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView comments = live.get().findViewById(R.id.rv_comment);
        assertTrue(AppStart.idleUntil(() -> comments.getChildCount() > 0
                && "Good luck all".equals(text(comments.getChildAt(comments.getChildCount() - 1), R.id.tv_content)), 10000));
        // The server's echo of the user's own comment (its userId the signed-in user's) is not listed again.
        assertFalse("own comment listed twice", AppStart.idleUntil(() -> count(comments, "Good luck all") > 1, 3000));

        // Back home, the coins the round gave: both questions' and the winner's share of the bonus.
        live.pause().stop().destroy();
        home.restart().resume();
        assertTrue(AppStart.idleUntil(() -> "335".equals(text(home.get(), R.id.tv_coin_sum)), 10000));

        // The other ways in: the settings tab's quiz row, and an `answer` deeplink.
        home.pause().stop().destroy();
        View settingsTab = tab(app.screen.getWindow().getDecorView(), app.screen.getString(com.ixriza.news.R.string.news_settings_tab_title));
        AppStart.idle(800);
        settingsTab.performClick();
        assertTrue(AppStart.idleUntil(() -> app.screen.findViewById(com.ixriza.news.R.id.qa_enter) != null
                && app.screen.findViewById(com.ixriza.news.R.id.qa_enter).isShown(), 10000));
        AppStart.idle(800);
        app.screen.findViewById(com.ixriza.news.R.id.qa_enter).performClick();
        ActivityController<?> fromSettings = next(QAMainActivity.class);
        assertTrue(AppStart.idleUntil(() -> "335".equals(text(fromSettings.get(), R.id.tv_coin_sum)), 20000));
        fromSettings.pause().stop().destroy();

        for (Intent i; (i = shadowOf(app.application).getNextStartedActivity()) != null; ) {
            assertNotEquals("a second quiz home asked for", QAMainActivity.class.getName(), i.getComponent().getClassName());
        }
        Intent link = new Intent(app.application, DeeplinkActivity.class)
                .setData(Uri.parse("ixriza://open?action=answer&params=%7B%7D"));
        Robolectric.buildActivity(DeeplinkActivity.class, link).setup();
        ActivityController<?> fromLink = next(QAMainActivity.class);
        assertTrue(AppStart.idleUntil(() -> "335".equals(text(fromLink.get(), R.id.tv_coin_sum)), 20000));
    }

    /** The rows of the comment list with these words. */
    private static int count(RecyclerView comments, String words) {
        int n = 0;
        for (int i = 0; i < comments.getChildCount(); i++) {
            if (words.equals(text(comments.getChildAt(i), R.id.tv_content))) n++;
        }
        return n;
    }

    /** The main screen's tab with this title. */
    private static View tab(View v, String title) {
        if (v instanceof TabItemView && title.equals(text(v, com.ixriza.news.R.id.tv_title))) return v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = tab(((ViewGroup) v).getChildAt(i), title);
            if (found != null) return found;
        }
        return null;
    }
}
