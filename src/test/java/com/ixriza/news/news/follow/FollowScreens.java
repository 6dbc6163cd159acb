package com.ixriza.news.news.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixriza.news.base.data.DaoManager;
import com.ixriza.news.main.splash.SplashActivity;
import com.ixriza.news.news.follow.data.MediaInfo;
import com.ixriza.news.news.follow.guide.MediaGroupMediaGuidanceActivity;
import com.ixriza.news.start.AppStart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What the follow tests do on the screens (on top of AppStart): start what the app asked for, read and tap. */
final class FollowScreens {

    /** From the launcher's splash to the follow guide a first start opens. */
    static Activity toGuide() {
        Robolectric.buildActivity(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)).setup();
        return next(MediaGroupMediaGuidanceActivity.class);
    }

    /** Starts the activity the app asked for last, which must be of the given type. */
    static <T extends Activity> T next(Class<T> type) {
        Intent[] intent = new Intent[1];
        assertTrue(type.getSimpleName(), AppStart.idleUntil(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 30000));
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        T a = Robolectric.buildActivity(type, intent[0]).setup().get();
        AppStart.idle(300);
        return a;
    }

    static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    static boolean shows(View root, String text) {
        return AppStart.idleUntil(() -> texts(root).contains(text), 20000);
    }

    /** The media ids of the local MEDIA_INFO table. */
    static List<Long> followed() {
        List<Long> ids = new ArrayList<>();
        for (Object m : DaoManager.getInstance().getMediaInfoDao().loadAll()) ids.add(((MediaInfo) m).getMediaId());
        return ids;
    }

    /** The list row (the child of a RecyclerView) that shows the text. */
    static View row(Activity screen, String text) {
        View v = textView(screen.getWindow().getDecorView(), text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        if (v == null) throw new AssertionError("no row " + text);
        return v;
    }

    /** Taps the text, or the nearest of its parents that takes taps. */
    static void tap(Activity screen, String text) {
        View v = textView(screen.getWindow().getDecorView(), text);
        while (v != null && !v.hasOnClickListeners() && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        if (v == null) throw new AssertionError("nothing to tap: " + text);
        v.performClick();
        AppStart.idle(300);
    }

    /** Scrolls the shown lists of the screen to their last item. */
    static void scrollToEnd(View v) {
        if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getAdapter() != null) {
            ((RecyclerView) v).scrollToPosition(((RecyclerView) v).getAdapter().getItemCount() - 1);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scrollToEnd(((ViewGroup) v).getChildAt(i));
        }
    }

    /** The texts of the shown text views of the screen. */
    static List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    static List<String> texts(View root) {
        List<String> found = new ArrayList<>();
        collect(root, found);
        return found;
    }

    private static void collect(View v, List<String> found) {
        if (v instanceof TextView && v.isShown()) found.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), found);
        }
    }

    private static View textView(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = textView(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
