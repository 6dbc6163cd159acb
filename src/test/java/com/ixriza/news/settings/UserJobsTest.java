package com.ixriza.news.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.ixriza.localapi.LocalApi;
import com.ixriza.news.R;
import com.ixriza.news.base.component.user.UserHelper;
import com.ixriza.news.base.component.user.model.UserInfo;
import com.ixriza.news.login.LoginActivity;
import com.ixriza.news.settings.personnal.PersonInfoEditActivity;
import com.ixriza.news.settings.personnal.PickPictureDialog;
import com.ixriza.news.start.AppStart;
import com.ixriza.user.sdk.UserSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Issue 16, the user against the local API stand-in (one app start per JVM): Facebook's sign-in
 * cancelled; Facebook's result to a stored user and the settings header; the profile; logout;
 * the login request failing.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UserJobsTest {

    @Test
    public void loginProfileLogout() throws Exception {
        LocalApi api = AppStart.startApi();
        AppStart.writeDomains(api.getBaseUrl());
        AppStart app = new AppStart();
        app.launch();
        Activity main = app.screen;
        JobScreens.openSettingsTab(main);
        String guest = main.getString(R.string.news_login_tooltip);

        // error path: Facebook's sign-in cancelled: no login request, the login screen stays
        main.findViewById(R.id.tv_username).performClick();
        LoginActivity login = (LoginActivity) JobScreens.startNext();
        login.findViewById(R.id.layout_fb_login).performClick();
        ShadowActivity.IntentForResult facebook = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null);
        AppStart.idle(300);
        assertFalse(UserHelper.isLoggedIn());
        assertFalse(login.isFinishing());
        assertTrue(api.requests("user/fbLogin").isEmpty());
        login.finish();

        // Facebook's result: user/fbLogin, the stored user, the header, the login screen closed
        login = JobScreens.loginWithFacebook(main, "fb-token-ada");
        assertEquals("facebook", api.requests("user/fbLogin").get(0).getString("type"));
        assertEquals("fb-token-ada", api.requests("user/fbLogin").get(0).getString("accessToken"));
        assertEquals("Ada", ((UserInfo) UserSdk.getUser()).getNickname());
        assertTrue(login.isFinishing());
        assertEquals("Ada", JobScreens.text(main, R.id.tv_username));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_login_out).getVisibility());

        // the profile: the header opens it with the nickname; the avatar offers a new picture
        main.findViewById(R.id.tv_username).performClick();
        Activity profile = JobScreens.startNext();
        assertTrue(profile instanceof PersonInfoEditActivity);
        assertEquals("Ada", JobScreens.text(profile, R.id.tv_username));
        profile.findViewById(R.id.avartar_view).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PickPictureDialog);
        ShadowDialog.getLatestDialog().dismiss();
        profile.finish();

        // logout: confirmed, user/logout, the stored user cleared, the header back to the guest's
        main.findViewById(R.id.tv_login_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        assertTrue(AppStart.idleUntil(() -> !UserHelper.isLoggedIn(), 5000));
        assertEquals(1, api.requests("user/logout").size());
        assertEquals(guest, JobScreens.text(main, R.id.tv_username));
        assertEquals(View.GONE, main.findViewById(R.id.tv_login_out).getVisibility());

        // error path: the login request failing (the API gone): still a guest, the screen stays
        main.findViewById(R.id.tv_username).performClick();
        login = (LoginActivity) JobScreens.startNext();
        login.findViewById(R.id.layout_fb_login).performClick();
        api.stop();
        JobScreens.handBackFacebookResult(login, "fb-token-ada");
        AppStart.idle(2000);
        assertFalse(UserHelper.isLoggedIn());
        assertFalse(login.isFinishing());
        assertEquals(guest, JobScreens.text(main, R.id.tv_username));
    }
}
