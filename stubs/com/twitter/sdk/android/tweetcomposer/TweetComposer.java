// Stand-in for Twitter Kit's TweetComposer (not served by Maven): only the members this app calls.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URL;
import java.net.URLEncoder;

public class TweetComposer {

    /**
     * Builds the intent that opens a tweet draft: the Twitter app's share screen when it is
     * installed, else the web composer with the text and URL in its query.
     */
    public static class Builder {

        private final Context context;
        private String text;
        private URL url;
        private Uri imageUri;

        public Builder(Context context) {
            if (context == null) throw new IllegalArgumentException("Context must not be null.");
            this.context = context;
        }

        /**
         * The text, url and image setters here take null and can be called again to replace a
         * value, unlike Twitter Kit, whose builder throws on a null argument or on a value that is
         * already set.
         */
        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder image(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public Intent createIntent() {
            Intent intent = createAppIntent();
            return intent != null ? intent : createWebIntent();
        }

        private Intent createAppIntent() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            StringBuilder body = new StringBuilder();
            if (!TextUtils.isEmpty(text)) body.append(text);
            if (url != null) body.append(body.length() > 0 ? " " : "").append(url.toString());
            intent.putExtra(Intent.EXTRA_TEXT, body.toString());
            intent.setType("text/plain");
            if (imageUri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.setType("image/jpeg");
            }
            PackageManager pm = context.getPackageManager();
            for (ResolveInfo info : pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                if (info.activityInfo.packageName.startsWith("com.twitter.android")) {
                    intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    return intent;
                }
            }
            return null;
        }

        private Intent createWebIntent() {
            String query = "text=" + encode(text) + "&url=" + encode(url == null ? null : url.toString());
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?" + query));
        }

        private static String encode(String value) {
            if (value == null) return "";
            try {
                return URLEncoder.encode(value, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                return value;
            }
        }
    }
}
