// Stand-in for the Google Mobile Ads SDK's VideoController (play-services-ads, not served by Maven Central): only the members this app calls; no ad is ever filled.
package com.google.android.gms.ads;

public final class VideoController {

    public boolean hasVideoContent() {
        return false;
    }
}
