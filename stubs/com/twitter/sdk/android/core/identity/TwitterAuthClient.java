// Stand-in for Twitter Kit's TwitterAuthClient (twitter-core, not served by Maven): only the
// members this app calls. Twitter sign-in is not rebuilt: authorize asks the Twitter app's
// single sign-on screen for a result when the app is installed (a failure at once when it is
// not), and onActivityResult hands the callback the session that screen answers with.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    /**
     * The request code the kit's login screen answers with.
     */
    private static final int REQUEST_CODE = 140;

    private Callback<TwitterSession> callback;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        Intent intent = new Intent().setComponent(
                new ComponentName("com.twitter.android", "com.twitter.android.SingleSignOnActivity"));
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            callback.failure(new TwitterException("Twitter sign-in is not available"));
            return;
        }
        this.callback = callback;
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    /** The sign-on screen's answer: the token and secret ("tk", "ts") on success. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback<TwitterSession> pending = callback;
        if (requestCode != REQUEST_CODE || pending == null) return;
        callback = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("tk") != null) {
            TwitterAuthToken token = new TwitterAuthToken(data.getStringExtra("tk"), data.getStringExtra("ts"));
            pending.success(new Result<>(new TwitterSession(token), null));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            pending.failure(new TwitterException("Authorization failed, request was canceled."));
        } else {
            pending.failure(new TwitterException("Authorize failed."));
        }
    }
}
