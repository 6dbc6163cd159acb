// Stand-in for the Mobvista MSDK's NativeListener (vendor repository only): only the members this app calls; no ad is ever filled.
package com.mobvista.msdk.out;

import java.util.List;

public class NativeListener {

    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdFramesLoaded(List<Frame> frames);

        void onAdClick(Campaign campaign);
    }

    public interface NativeTrackingListener {
        void onDownloadStart(Campaign campaign);

        void onDownloadProgress(int progress);

        void onDownloadFinish(Campaign campaign);

        void onRedirectionFailed(Campaign campaign, String url);

        void onStartRedirection(Campaign campaign, String url);

        void onFinishRedirection(Campaign campaign, String url);

        void onDismissLoading(Campaign campaign);

        void onShowLoading(Campaign campaign);

        boolean onInterceptDefaultLoadingDialog();
    }
}
