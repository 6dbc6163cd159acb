package com.ixriza.news.answer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixriza.localapi.LocalApi;
import com.ixriza.news.answer.business.main.QAMainActivity;
import com.ixriza.news.start.AppStart;
import com.ixriza.user.login2.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** What the quiz tests share: the app started, the quiz home opened from the main screen, and what a user sees and taps. */
abstract class QuizScreens {

    static final File ROUND = new File("src/test/resources/com/ixriza/news/answer/round.json");

    LocalApi api;
    AppStart app;

    /**
     * The app started against the local API stand-in (its quiz server playing ROUND), a user
     * signed in on the device (the user store as a Facebook login through the local API leaves it), then the main screen's
     * answer entry tapped: the quiz home, once its user card is filled.
     */
    ActivityController<?> openHome() throws Exception {
        // Host fact: Robolectric's MediaPlayer plays any source it is told about (the quiz's music),
        // here a track longer than the test: the shadow's loop of a short track floods the looper.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        api = AppStart.startApi();
        api.quiz().roundFile = ROUND;
        AppStart.writeDomains(api.getBaseUrl());
        app = new AppStart();
        app.launch();
        UserSession.INSTANCE.saveUser(post("user/fbLogin", "{}", "{\"accessToken\":\"fb-token-ada\"}"));
        UserSession.INSTANCE.loadUser();
        app.screen.findViewById(com.ixriza.news.R.id.question_enter).performClick();
        ActivityController<?> home = next(QAMainActivity.class);
        assertTrue(AppStart.idleUntil(() -> text(home.get(), R.id.tv_coin_sum).length() > 0, 20000));
        return home;
    }

    /** One call to the local API as a device sends it (common header, params in reqdata): the reply's data, or its rtncode when refused. */
    String post(String path, String common, String params) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(api.getBaseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("common", common);
        c.getOutputStream().write(("{\"reqdata\":\"" + URLEncoder.encode(params, "UTF-8") + "\"}").getBytes(StandardCharsets.UTF_8));
        JsonObject reply = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        return "SUCCESS".equals(reply.get("rtncode").getAsString())
                ? URLDecoder.decode(reply.get("rspdata").getAsString(), "UTF-8") : reply.get("rtncode").getAsString();
    }

    /** Starts the next activity of this type the app asked for. */
    ActivityController<?> next(Class<? extends Activity> type) {
        return next(type, null);
    }

    /** Starts the next activity of this type the app asked for; the screen below it (if any) stopped as it covers it. */
    ActivityController<?> next(Class<? extends Activity> type, ActivityController<?> below) {
        Intent[] intent = new Intent[1];
        AppStart.idleUntil(() -> {
            Intent i = shadowOf(app.application).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(type.getName())) intent[0] = i;
            return intent[0] != null;
        }, 60000);
        assertNotNull(type.getSimpleName() + " not started", intent[0]);
        if (below != null) below.pause().stop();
        ActivityController<?> c = Robolectric.buildActivity(type, intent[0]).setup();
        AppStart.idle(200);
        return c;
    }

    /** Taps the option at this position of the question shown, once the question's title has this text in it. */
    static boolean tapOption(Activity activity, String title, int position) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            View page = f.isVisible() ? f.getView() : null;
            RecyclerView options = page == null ? null : page.findViewById(R.id.rv_options);
            if (options == null || options.getChildCount() <= position) continue;
            TextView question = page.findViewById(R.id.tv_question);
            if (!question.getText().toString().contains(title)) continue;
            options.getChildAt(position).performClick();
            return true;
        }
        return false;
    }

    static <T> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return type.cast(f);
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        View v = parent.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }
}
