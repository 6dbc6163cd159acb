// Stand-in for the Mobvista MSDK's OnMVMediaViewListener (vendor repository only): only the members this app calls; no ad is ever filled.
package com.mobvista.msdk.nativex.listener;

import com.mobvista.msdk.out.Campaign;

public interface OnMVMediaViewListener {

    void onEnterFullscreen();

    void onExitFullscreen();

    void onStartRedirection(Campaign campaign, String url);

    void onFinishRedirection(Campaign campaign, String url);

    void onRedirectionFailed(Campaign campaign, String url);

    void onVideoAdClicked(Campaign campaign);
}
