// Stand-in for the Facebook Audience Network SDK's AdChoicesView (not served by Maven Central): only the members this app calls; no ad is ever filled.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
