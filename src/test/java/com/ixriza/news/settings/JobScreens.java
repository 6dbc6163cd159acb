package com.ixriza.news.settings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixriza.news.R;
import com.ixriza.news.main.TabItemView;
import com.ixriza.news.start.AppStart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What the tests of issues 15 and 16 do on the app's screens, as a user would. */
final class JobScreens {

    private JobScreens() {
    }

    /** Taps the main screen's settings tab and waits until the tab has bound its rows. */
    static SettingsItem openSettingsTab(Activity main) {
        String title = main.getString(R.string.news_settings_tab_title);
        for (View tab : find(main.getWindow().getDecorView(), TabItemView.class)) {
            if (title.contentEquals(((TextView) tab.findViewById(R.id.tv_title)).getText())) {
                tab.performClick();
            }
        }
        assertTrue(AppStart.idleUntil(() -> ((SettingsItem) main.findViewById(R.id.settings_item_night_node))
                .findViewById(R.id.cb_switch).getVisibility() == View.VISIBLE, 5000));
        return (SettingsItem) main.findViewById(R.id.settings_item_night_node);
    }

    /** Starts the activity the app asked for last (after idling for it), as Android would. */
    static Activity startNext() {
        Intent[] next = new Intent[1];
        AppStart.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000);
        assertNotNull("no activity started", next[0]);
        try {
            Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next[0]).setup().get();
            AppStart.idle(200);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static List<View> find(View v, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(v)) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return found;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
