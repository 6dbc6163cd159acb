// Stand-in for the AppLovin SDK's AppLovinSdkUtils (not served by Maven Central): only the members this app calls; no ad is ever filled.
package com.applovin.sdk;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

public final class AppLovinSdkUtils {

    public static boolean isValidString(String s) {
        return !TextUtils.isEmpty(s);
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void safePopulateImageView(ImageView imageView, Uri uri, int maxSizePx) {
        if (imageView != null && uri != null) {
            imageView.setImageURI(uri);
        }
    }

    public static void safePopulateImageView(Context context, ImageView imageView, int drawableId) {
        if (imageView != null) {
            imageView.setImageResource(drawableId);
        }
    }

    private AppLovinSdkUtils() {
    }
}
