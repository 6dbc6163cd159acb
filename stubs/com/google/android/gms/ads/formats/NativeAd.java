// Stand-in for the Google Mobile Ads SDK's NativeAd (play-services-ads, not served by Maven Central): only the members this app calls; no ad is ever filled.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAd {

    public abstract static class Image {

        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }
}
