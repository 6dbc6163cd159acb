package com.ixriza.news.settings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.ixriza.news.R;
import com.ixriza.news.base.component.user.UserHelper;
import com.ixriza.news.login.LoginActivity;
import com.ixriza.news.main.TabItemView;
import com.ixriza.news.start.AppStart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.Collections;

/** What the tests of issues 15 and 16 do on the app's screens, as a user would. */
final class JobScreens {

    private JobScreens() {
    }

    /** Taps the main screen's settings tab and waits until the tab has bound its rows. */
    static SettingsItem openSettingsTab(Activity main) {
        String title = main.getString(R.string.news_settings_tab_title);
        for (View tab : AppStart.find(main.getWindow().getDecorView(), TabItemView.class)) {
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

    /**
     * Taps the settings header, then Facebook on the login screen, hands back Facebook's result
     * and waits for the user to be signed in.
     */
    static LoginActivity loginWithFacebook(Activity main, String token) throws Exception {
        main.findViewById(R.id.tv_username).performClick();
        LoginActivity login = (LoginActivity) startNext();
        login.findViewById(R.id.layout_fb_login).performClick();
        handBackFacebookResult(login, token);
        assertTrue(AppStart.idleUntil(UserHelper::isLoggedIn, 5000));
        return login;
    }

    /**
     * Facebook's sign-in can't finish here: hands the login screen the result Facebook's own
     * activity gives it for a signed-in token (right after the tap that asked for it).
     */
    static void handBackFacebookResult(LoginActivity login, String token) throws Exception {
        ShadowActivity.IntentForResult facebook = shadowOf(login).getNextStartedActivityForResult();
        // Robolectric also lists it among the application's started activities: taken off there
        // too, so startNext never hands back Facebook's screen for a later tap
        shadowOf(login.getApplication()).getNextStartedActivity();
        Parcelable request = facebook.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken accessToken = new AccessToken(token, login.getString(R.string.facebook_app_id), "fb-user",
                Collections.singleton("public_profile"), null, null, null, null, null);
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, accessToken));
        shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_OK, data);
    }


    /** The first TextView of the activity showing exactly this text, or null. */
    static TextView withText(Activity activity, String text) {
        for (View v : AppStart.find(activity.getWindow().getDecorView(), TextView.class)) {
            if (text.contentEquals(((TextView) v).getText())) return (TextView) v;
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
