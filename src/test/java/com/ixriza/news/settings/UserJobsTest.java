package com.ixriza.news.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ICertData;
import com.google.android.gms.dynamic.ObjectWrapper;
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

import java.lang.reflect.Field;
import java.util.Collections;

/**
 * The user against the local API stand-in (one app start per JVM): Facebook's sign-in
 * cancelled; Facebook's result to a stored user and the settings header; the profile; logout;
 * Twitter's sign-on answer to a user; Google's sign-in answer to a user; the login request failing.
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
        // user/getProfile: the counts the stand-in keeps for the user (5 comments, 12 likes)
        String counts = main.getString(R.string.news_setting_user_info_prompt).replace("${1}", "5").replace("${2}", "12");
        assertTrue(AppStart.idleUntil(() -> counts.equals(JobScreens.text(main, R.id.tv_like_num)), 5000));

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
        logOut(main);
        assertEquals(1, api.requests("user/logout").size());
        assertEquals(guest, JobScreens.text(main, R.id.tv_username));
        assertEquals(View.GONE, main.findViewById(R.id.tv_login_out).getVisibility());

        // Twitter: the Twitter app's sign-on screen answers with a token and secret: user/twLogin
        // signs in the user the stand-in keeps for that token; logged out again
        shadowOf(app.application.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.twitter.android", "com.twitter.android.SingleSignOnActivity"));
        main.findViewById(R.id.tv_username).performClick();
        login = (LoginActivity) JobScreens.startNext();
        login.findViewById(R.id.layout_tw_login).performClick();
        ShadowActivity.IntentForResult twitter = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(twitter.intent, Activity.RESULT_OK,
                new Intent().putExtra("tk", "tw-token").putExtra("ts", "tw-secret"));
        assertTrue(AppStart.idleUntil(UserHelper::isLoggedIn, 5000));
        assertEquals("tw-secret", api.requests("user/twLogin").get(0).getString("accessTokenSecret"));
        assertEquals(((UserInfo) UserSdk.getUser()).getNickname(), JobScreens.text(main, R.id.tv_username));
        logOut(main);

        // Google: the host's Play services (signed as Google's) present; the button starts the
        // sign-in screen the manifest declares; its answer, an account with an ID token, goes to
        // user/ggLogin; logged out again
        installPlayServices(app.application);
        main.findViewById(R.id.tv_username).performClick();
        login = (LoginActivity) JobScreens.startNext();
        login.findViewById(R.id.layout_gg_login).performClick();
        ShadowActivity.IntentForResult google = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(app.application).getNextStartedActivity(); // off the application's list too, as for Facebook
        assertEquals(SignInHubActivity.class.getName(),
                app.application.getPackageManager().resolveActivity(google.intent, 0).activityInfo.name);
        GoogleSignInAccount account = GoogleSignInAccount.create("gg-user", "gg-id-token", "grace@example.com",
                "Grace", null, null, "gg-user", Collections.emptySet());
        shadowOf(login).receiveResult(google.intent, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        assertTrue(AppStart.idleUntil(UserHelper::isLoggedIn, 5000));
        assertEquals("gg-id-token", api.requests("user/ggLogin").get(0).getString("idToken"));
        assertEquals(((UserInfo) UserSdk.getUser()).getNickname(), JobScreens.text(main, R.id.tv_username));
        logOut(main);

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

    /** The settings header's logout, confirmed; waits for the stored user to be cleared. */
    private static void logOut(Activity main) {
        main.findViewById(R.id.tv_login_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        assertTrue(AppStart.idleUntil(() -> !UserHelper.isLoggedIn(), 5000));
    }

    /** Installs Play services and the Play Store as a device has them: signed with Google's release key. */
    private static void installPlayServices(Application application) throws Exception {
        Field certs = Class.forName("com.google.android.gms.common.zzd").getDeclaredField("zzbg");
        certs.setAccessible(true);
        Signature google = new Signature((byte[]) ObjectWrapper.unwrap(((ICertData[]) certs.get(null))[0].getBytesWrapped()));
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new Signature[]{google};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(application.getPackageManager()).installPackage(info);
        }
    }
}
