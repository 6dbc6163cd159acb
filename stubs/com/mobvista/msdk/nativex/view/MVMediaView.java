// Stand-in for the Mobvista MSDK's MVMediaView (vendor repository only): only the members this app calls; no ad is ever filled.
package com.mobvista.msdk.nativex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mobvista.msdk.nativex.listener.OnMVMediaViewListener;
import com.mobvista.msdk.out.Campaign;

public class MVMediaView extends FrameLayout {

    private Campaign campaign;
    private boolean allowFullScreen;
    private OnMVMediaViewListener listener;

    public MVMediaView(Context context) {
        super(context);
    }

    public MVMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(Campaign campaign) {
        this.campaign = campaign;
    }

    public void setIsAllowFullScreen(boolean allowFullScreen) {
        this.allowFullScreen = allowFullScreen;
    }

    public void setOnMediaViewListener(OnMVMediaViewListener listener) {
        this.listener = listener;
    }
}
