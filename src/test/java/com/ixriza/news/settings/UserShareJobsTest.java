package com.ixriza.news.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.facebook.AccessToken;
import com.ixriza.localapi.LocalApi;
import com.ixriza.news.R;
import com.ixriza.news.base.component.user.UserHelper;
import com.ixriza.news.base.component.user.model.UserInfo;
import com.ixriza.news.login.LoginActivity;
import com.ixriza.news.start.AppStart;
import com.ixriza.user.sdk.UserSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.Collections;

/** Issue 16: login, logout, personal info and sharing against the local API stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UserShareJobsTest {

    private LocalApi api;
    private AppStart app;

    @Before
    public void start() throws Exception {
        api = AppStart.startApi();
        AppStart.writeDomains(api.getBaseUrl());
        app = new AppStart();
        app.launch();
        JobScreens.openSettingsTab(app.screen);
    }

    @After
    public void stop() {
        api.stop();
    }

    /** The settings header asks for a login; Facebook's answer logs the stored user in. */
    @Test
    public void facebookLoginStoresUserAndShowsHeader() throws Exception {
        LoginActivity login = loginWithFacebook("fb-token-ada");
        assertTrue(AppStart.idleUntil(UserHelper::isLoggedIn, 5000));
        assertEquals("Ada", ((UserInfo) UserSdk.getUser()).getNickname());
        assertEquals("facebook", api.requests("user/fbLogin").get(0).getString("type"));
        assertTrue(login.isFinishing());
        assertEquals("Ada", JobScreens.text(app.screen, R.id.tv_username));
    }

    /** Taps the settings header, then Facebook on the login screen, and hands back Facebook's result. */
    private LoginActivity loginWithFacebook(String token) throws Exception {
        app.screen.findViewById(R.id.tv_username).performClick();
        LoginActivity login = (LoginActivity) JobScreens.startNext();
        login.findViewById(R.id.layout_fb_login).performClick();
        ShadowActivity.IntentForResult facebook = shadowOf(login).getNextStartedActivityForResult();
        Parcelable request = facebook.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken accessToken = new AccessToken(token, login.getString(R.string.facebook_app_id), "fb-user",
                Collections.singleton("public_profile"), null, null, null, null, null);
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, accessToken));
        shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_OK, data);
        return login;
    }
}
