package com.ixriza.news.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.ixriza.localapi.LocalApi;
import com.ixriza.news.answer.api.socket.SocketClient;
import com.ixriza.news.answer.business.qa.QuestionActivity;
import com.ixriza.news.answer.business.qa.fragments.WaitQAFragment;
import com.ixriza.news.answer.widget.dialog.LoadingTipDialog;
import com.ixriza.news.answer.widget.dialog.QAErrorDialog;
import com.ixriza.news.answer.web.CoinMallWebViewActivity;
import com.ixriza.news.answer.web.RuleWebViewActivity;
import com.ixriza.news.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.time.Duration;

/**
 * The quiz home's side pages and error paths: the rules page and the coin mall at the config's
 * addresses (the mall page's script calls made by hand: Robolectric runs no JavaScript); an invite
 * code nobody holds; the quiz socket dropped; getIp failing (the error dialog's cancel and retry);
 * a status request the server never answers (the socket's 10 s timeout, on the main looper's clock).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h760dp")
public class QuizErrorsTest extends QuizScreens {

    @Test
    public void pagesAndErrors() throws Exception {
        ActivityController<?> home = openHome();

        // The rule icon: the rules page at the config's activeRule.
        AppStart.idle(800);
        home.get().findViewById(R.id.iv_left_rule_icon).performClick();
        ActivityController<?> rules = next(RuleWebViewActivity.class, home);
        assertEquals(api.getBaseUrl() + "answer/rules.html", shown(rules.get().findViewById(R.id.web_view)));
        rules.pause().stop().destroy();
        home.restart().resume();

        // The coin mall (through Sonic) at mallRule; the page's onLoaded closes the loading dialog,
        // its shareQA shares the user's invite code.
        AppStart.idle(800);
        home.get().findViewById(R.id.tv_coin_mall).performClick();
        ActivityController<?> mall = next(CoinMallWebViewActivity.class, home);
        WebView page = mall.get().findViewById(R.id.web_view);
        assertEquals(api.getBaseUrl() + "answer/mall.html", shown(page));
        assertTrue(AppStart.idleUntil(() -> fragment(mall.get(), LoadingTipDialog.class) != null, 5000));
        call(page, "sonic", "onLoaded");
        assertTrue(AppStart.idleUntil(() -> fragment(mall.get(), LoadingTipDialog.class) == null, 5000));
        call(page, "android", "shareQA");
        Dialog share = ShadowDialog.getLatestDialog();
        String code = mall.get().getIntent().getStringExtra("invite_code");
        assertFalse(code.isEmpty());
        assertEquals(code, text(share.getWindow().getDecorView(), R.id.tv_invite_code));
        share.dismiss();
        mall.pause().stop().destroy();
        home.restart().resume();

        // A code no player holds: refused, the user's lives unchanged.
        EditText codeInput = home.get().findViewById(R.id.et_invite);
        codeInput.setText("WRONG1");
        home.get().findViewById(R.id.tv_confirm_invite_code).performClick();
        assertTrue(AppStart.idleUntil(() -> !api.requests("answer/useInvitationCode").isEmpty(), 10000));
        LocalApi.Request invite = api.requests("answer/useInvitationCode").get(0);
        assertEquals("WRONG1", invite.getString("invitationCode"));
        assertEquals("FAIL", invite.code);
        assertEquals("0", text(home.get(), R.id.tv_life_sum));

        // The quiz server goes away: the socket's read error opens the error dialog.
        api.quiz().server().stop();
        assertTrue(AppStart.idleUntil(() -> fragment(home.get(), QAErrorDialog.class) != null, 20000));
        tap(fragment(home.get(), QAErrorDialog.class), R.id.tv_cancel);

        // The live screen with the server still down: getIp fails, its error dialog's cancel closes the screen.
        ActivityController<?> live = openLive(home);
        tap(fragment(live.get(), QAErrorDialog.class), R.id.tv_cancel);
        assertTrue(AppStart.idleUntil(() -> live.get().isFinishing(), 5000));
        live.pause().stop().destroy();
        home.restart().resume();

        // Again; a new server starts (its socket answering nothing yet) and the dialog's retry
        // fetches its address and connects. The status request gets no answer: 10 s on, its error
        // dialog; once the server answers, that dialog's retry gets the status (the round's wait stage).
        ActivityController<?> again = openLive(home);
        api.quiz().restart().silent = true;
        int ipCalls = api.requests("getIp").size();
        tap(fragment(again.get(), QAErrorDialog.class), R.id.tv_retry);
        assertTrue(AppStart.idleUntil(() -> api.requests("getIp").size() > ipCalls
                && !(api.requests("getIp").get(ipCalls).answer instanceof LocalApi.Raw)
                && fragment(again.get(), QAErrorDialog.class) == null, 10000));
        assertTrue(AppStart.idleUntil(() -> SocketClient.InstanceHolder.getInstance().connectionField.isConnected(), 10000));
        assertTrue(AppStart.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return fragment(again.get(), QAErrorDialog.class) != null;
        }, 15000));
        assertTrue(fragment(again.get(), WaitQAFragment.class) == null);
        api.quiz().server().silent = false;
        tap(fragment(again.get(), QAErrorDialog.class), R.id.tv_retry);
        assertTrue(AppStart.idleUntil(() -> fragment(again.get(), WaitQAFragment.class) != null, 10000));
    }

    /** The live screen as the home opens it, once getIp's error dialog is up on it. */
    private ActivityController<?> openLive(ActivityController<?> home) {
        QuestionActivity.launch(home.get(), "", 0);
        ActivityController<?> live = next(QuestionActivity.class, home);
        assertTrue(AppStart.idleUntil(() -> fragment(live.get(), QAErrorDialog.class) != null, 10000));
        assertTrue(api.requests("getIp").get(api.requests("getIp").size() - 1).answer instanceof LocalApi.Raw);
        return live;
    }

    /** The address a web view shows: loaded, or (Sonic's page fetched ahead) given as data on that base. */
    private static String shown(WebView view) {
        ShadowWebView web = shadowOf(view);
        return web.getLastLoadedUrl() != null ? web.getLastLoadedUrl() : web.getLastLoadDataWithBaseURL().baseUrl;
    }

    /** What the page's script does: one method of a JavaScript interface the screen added. */
    private static void call(WebView view, String name, String method) throws Exception {
        Object bridge = shadowOf(view).getJavascriptInterface(name);
        Method m = bridge.getClass().getMethod(method);
        m.setAccessible(true);
        m.invoke(bridge);
        AppStart.idle(200);
    }

    private static void tap(QAErrorDialog dialog, int button) {
        AppStart.idle(800);
        dialog.getDialog().findViewById(button).performClick();
    }
}
