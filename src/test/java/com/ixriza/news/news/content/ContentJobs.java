package com.ixriza.news.news.content;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ixriza.localapi.LocalApi;
import com.ixriza.news.start.AppStart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the content jobs' tests share: the app started against the stand-in, views by type. */
public final class ContentJobs {

    /** The user the app finds stored (USER_CENTER, as UserSession keeps one after a login). */
    public static final String USER = "{\"userInfo\":{\"userId\":\"7\",\"nickname\":\"Reader\",\"sessionid\":\"s7\"}}";

    /** Starts the stand-in and the app up to its main screen, with a stored user when loggedIn. */
    public static AppStart launch(LocalApi api, boolean loggedIn) throws Exception {
        AppStart.writeDomains(api.getBaseUrl());
        if (loggedIn) {
            Path prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.ixriza.news-dataDir").resolve("shared_prefs");
            String xml = "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n    <string name=\"user_string\">"
                    + USER.replace("\"", "&quot;") + "</string>\n</map>\n";
            Files.write(prefs.resolve("USER_CENTER.xml"), xml.getBytes(StandardCharsets.UTF_8));
        }
        AppStart app = new AppStart();
        app.launch();
        if (!app.waitForFeed(30000)) throw new AssertionError("no feed");
        return app;
    }

    /** Lets the app's click throttles (700 ms, on the app's clock and on the wall clock) pass. */
    public static void pastThrottle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        AppStart.idle(800);
    }

    /** Starts the activity the app asked for last (Robolectric only records the intent). */
    public static Activity startNext(AppStart app) throws Exception {
        Intent intent = Shadows.shadowOf(app.application).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        AppStart.idle(300);
        return screen;
    }

    /** Clicks the shown text (or the row holding it) under root. */
    public static void click(View root, String text) {
        for (android.widget.TextView t : find(root, android.widget.TextView.class)) {
            if (t.getText().toString().equals(text)) {
                View v = t;
                while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" shown");
    }

    /** The texts of the shown views with that id under root, top to bottom. */
    public static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (android.widget.TextView t : find(root, android.widget.TextView.class)) {
            if (t.getId() == id) texts.add(t.getText().toString());
        }
        return texts;
    }

    public static <T> List<T> find(View v, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(v, type, found);
        return found;
    }

    private static <T> void collect(View v, Class<T> type, List<T> found) {
        if (type.isInstance(v) && v.isShown()) found.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, found);
        }
    }
}
