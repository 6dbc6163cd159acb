package com.ixriza.news.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ixriza.localapi.LocalApi;
import com.ixriza.news.answer.widget.dialog.QAErrorDialog;
import com.ixriza.news.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The quiz home's error paths: an invite code nobody holds; the quiz socket dropped. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h760dp")
public class QuizErrorsTest extends QuizScreens {

    @Test
    public void wrongInviteCodeAndDroppedSocket() throws Exception {
        ActivityController<?> home = openHome();

        // A code no player holds: refused, the user's lives unchanged.
        EditText code = home.get().findViewById(R.id.et_invite);
        code.setText("WRONG1");
        home.get().findViewById(R.id.tv_confirm_invite_code).performClick();
        assertTrue(AppStart.idleUntil(() -> !api.requests("answer/useInvitationCode").isEmpty(), 10000));
        LocalApi.Request invite = api.requests("answer/useInvitationCode").get(0);
        assertEquals("WRONG1", invite.getString("invitationCode"));
        assertEquals("FAIL", invite.code);
        assertEquals("0", text(home.get(), R.id.tv_life_sum));

        // The quiz server goes away: the socket's read error opens the error dialog.
        api.quiz().server().stop();
        assertTrue(AppStart.idleUntil(() -> fragment(home.get(), QAErrorDialog.class) != null, 20000));
    }
}
