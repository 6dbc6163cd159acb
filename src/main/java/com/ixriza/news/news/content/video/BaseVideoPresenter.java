/*
 * Presenter base for a video content screen: it holds the attached view, the ContentInfo being
 * shown and a VideoPlaybackReporter, and turns player start and end signals into analytics events
 * and a read-mark request. Callers set content with setContentInfo before attachView so the
 * reporter is bound to the article or breaking item. initViews then registers a connectivity
 * receiver that onDestroy unregisters. onPause and onResume toggle a paused flag that gates
 * network-change forwarding to the VideoController2 helper. Static helpers pick the article or
 * breaking part of a ContentInfo.
 */
package com.ixriza.news.news.content.video;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.base.api.stats.AnalyticsManager;
import com.ixriza.news.base.event.ContentEvent;
import com.ixriza.news.base.event.ContentRemovedEvent;
import com.ixriza.news.base.event.ContentSelectedEvent;
import com.ixriza.news.base.event.ContentUpdatedEvent;
import com.ixriza.news.base.event.ItemRef;
import com.ixriza.news.news.board.data.ContentBase;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.NewsArticle;
import com.ixriza.news.news.board.data.NewsInfo;
import com.ixriza.news.news.content.detail.temp.cache.ContentDetailEntry;
import com.ixriza.news.news.content.detail.view.ContentHeaderView;
import com.ixriza.news.news.content.model.NewsContent;
import com.ixriza.news.news.content.video.article.VideoArticleInfo;
import com.ixriza.news.news.content.video.helper.ImmersiveModeHelper;
import com.ixriza.news.news.content.video.helper.NetworkChangeReceiver;
import com.ixriza.news.news.content.video.helper.VideoController2;
import com.ixriza.news.news.content.video.helper.VideoInfo;
import com.ixriza.news.news.content.video.helper.VideoPlaybackReporter;
import com.ixriza.news.news.content.video.helper.ReportedContentCallback;
import com.ixriza.news.news.follow.MediaFollowManager;
import com.ixriza.news.news.follow.data.MediaInfo;

public abstract class BaseVideoPresenter implements VideoContract.Presenter<VideoContract.VideoView> {

    /**
     * Cast to Activity in initViews and onDestroy, so the implementation must be an Activity.
     */
    protected VideoContract.VideoView view;

    protected ContentDetailEntry lastReadArticle;
    protected boolean fromLastRead;

    protected ImmersiveModeHelper playHelper;
    protected VideoController2 videoHelper;

    protected ContentHeaderView headerView;

    protected ViewGroup contentLayout;

    protected String source;
    protected ContentInfo contentInfo;

    /**
     * Its playCount goes 0 (never started), 1 (start reported), 3 (end reported). Its
     * playbackPosition holds the start time in milliseconds between start and end, then the
     * duration in seconds, then 0.
     */
    public VideoPlaybackReporter videoStats = new VideoPlaybackReporter();

    private NetworkChangeReceiver connectivityReceiver;

    protected View headerLayout;

    /**
     * Stores the view and, when content was set beforehand, binds the reporter with source "feed".
     * If setContentInfo comes later, nothing is bound here and the reporter keeps what it held
     * until bindVideoData is called directly.
     */
    public final void attachView(VideoContract.VideoView view) {
        this.view = view;
        if (contentInfo == null) {
            return;
        }

        // getBaseInfo may return null, which bindVideoData ignores.
        final ContentBase baseInfo = getBaseInfo(contentInfo);
        bindVideoData(baseInfo, "feed");
    }


    /**
     * Looks up the content and header containers, then listens for connectivity broadcasts. Call
     * it once after attachView: each call registers a new receiver, and only the last one is kept
     * for onDestroy to unregister.
     */
    public void initViews() {
        if (view == null) {
            return;
        }
        final Activity activity = (Activity) view;
        contentLayout = (ViewGroup) activity.findViewById(R.id.layout_content);
        headerLayout = activity.findViewById(R.id.layout_header);

        if (view == null) {
            return;
        }

        connectivityReceiver = new NetworkChangeReceiver(new NetworkChangeReceiver.NetworkChangeListener() {
            @Override
            public void onNetworkTypeChanged(int type) {
                if (videoHelper == null) {
                    return;
                }
                // Network changes that arrive while paused are dropped; onResume re-applies the
                // current type instead.
                if (paused != 1) {
                    videoHelper.onNetworkTypeChanged(type);
                }
            }
        });
        activity.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }


    public void updateHeader(ContentHeaderView headerView, ContentInfo info) {
        if (view == null) {
            return;
        }
        view.showHeader(headerView, info);

    }


    public final void setContentInfo(ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }


    public final void setLastReadArticle(ContentDetailEntry lastReadArticle) {
        setLastReadArticle(lastReadArticle, false);
    }

    /**
     * Keeps the entry and whether it came from the last-read path; a null entry is stored as is.
     */
    public final void setLastReadArticle(ContentDetailEntry lastReadArticle, boolean fromLastRead) {
        String isNull = (lastReadArticle == null) ? "null" : "not null";
        new StringBuilder("setLastReadArticle is ").append(isNull);
        this.lastReadArticle = lastReadArticle;
        this.fromLastRead = fromLastRead;
    }


    /**
     * NewsInfo is tagged "article" and NewsArticle "bn", each with its video id. Any other subtype
     * keeps the previous url and type, while id and source are always replaced. Start and end
     * events are skipped while url or type is empty.
     */
    public final void bindVideoData(ContentBase base, String source) {
        if (base == null) {
            return;
        }
        if (base instanceof NewsInfo) {
            NewsInfo news = (NewsInfo) base;
            videoStats.videoUrl = news.getVideoId();
            videoStats.contentType = "article";
        } else if (base instanceof NewsArticle) {
            NewsArticle news = (NewsArticle) base;
            videoStats.videoUrl = news.getVideoId();
            videoStats.contentType = "bn";
        }
        videoStats.contentId = base.getId();
        videoStats.contentSource = source;

    }

    /**
     * False when no view is attached, so there is no breaking-bn handling before attachView.
     */
    protected final boolean isBreakingBn(ContentInfo info) {
        return view != null && info != null && info.isBreaking()
                && info.getBreakingInfo() != null
                && info.getBreakingInfo().getIsBn();
    }

    boolean videoEnded = false;

    /**
     * The end report is ignored by trackPlayEvent unless a start was reported first.
     */
    final void markVideoEnded() {
        videoEnded = true;
        trackPlayEvent(3);
    }


    /**
     * Dereferences view without a check, so it needs attachView first.
     */
    final void notifyPlayerState(boolean isFullscreen) {
        view.showVideo(playHelper, isFullscreen);
    }

    final void notifyPlayerState(boolean isFullscreen, int currentTime) {
        view.showVideoAt(playHelper, isFullscreen, currentTime);
    }


    final void handleEvent(int event) {
        trackPlayEvent(event);
    }


    // Event 1 reports the start of playback, event 3 its end.
    protected final void trackPlayEvent(int event) {
        if (videoStats == null) {
            return;
        }
        VideoPlaybackReporter helper = videoStats;
        switch (event) {
            case 1:
                // Without a video id and content type there is nothing to report.
                if (TextCheckUtils.isEmpty(helper.videoUrl)
                        || TextCheckUtils.isEmpty(helper.contentType)) {
                    break;
                }
                // Video start
                if (helper.playCount != 1) {
                    // Marking 1 is what lets case 3 accept the next end. A repeated start while at
                    // 1 falls through to break, but a start after an end (3) reports again.
                    helper.playCount = 1;
                    // Start timestamp in milliseconds, turned into a duration by case 3.
                    helper.playbackPosition = System.currentTimeMillis();

                    ArrayMap<String, Object> params = new ArrayMap<>();
                    params.put("contentId", helper.contentId);
                    params.put("contentType", helper.contentType);
                    params.put("contentSource", helper.contentSource);
                    params.put("videoId", helper.videoUrl);
                    AnalyticsManager.getInstance().reportEvent("videoStart", params, false);

                    // The read-mark request is sent only for ids not yet in reportedContentIds;
                    // the callback receives the reporter.
                    long id = helper.contentId;
                    if (!helper.reportedContentIds.contains(helper.contentId)) {
                        RequestBuilder request = NewsApiRequest.create(String.class);
                        request.path = "article/setArticleReaded";
                        request.addParam("id", Long.valueOf(id))
                                .post(new ReportedContentCallback(helper));
                    }

                }
                break;
            case 3:
                if (TextCheckUtils.isEmpty(helper.videoUrl)
                        || TextCheckUtils.isEmpty(helper.contentType)) {
                    break;
                }
                // An end with no reported start (0) or after an end already reported (3) is
                // dropped, so each start yields at most one end.
                if (helper.playCount == 0
                        || helper.playCount == 3) {
                    break;
                }

                // hasError is static (set by a player error), so it is shared by all reporters. When it is set, this
                // end reports a zero duration and clears the flag.
                if (VideoPlaybackReporter.hasError) {
                    helper.playbackPosition = 0;
                    VideoPlaybackReporter.hasError = false;
                } else {
                    // Whole seconds by integer division; for example, a start at 10,000 ms and an
                    // end at 12,500 ms give 2.
                    helper.playbackPosition = (System.currentTimeMillis() - helper.playbackPosition) / 1000;
                }
                helper.playCount = 3;

                ArrayMap<String, Object> params = new ArrayMap<>();
                params.put("contentId", helper.contentId);
                params.put("contentType", helper.contentType);
                params.put("contentSource", helper.contentSource);
                params.put("videoId", helper.videoUrl);
                // Sent in milliseconds but built from whole seconds, so the example above reports
                // 2000.
                params.put("playDuration", helper.playbackPosition * 1000);
                AnalyticsManager.getInstance().reportEvent("videoEnd", params, false);

                VideoInfo video = new VideoInfo();
                video.setContentId(helper.contentId);
                video.setContentType(helper.contentType);
                video.setVideoId(helper.videoUrl);
                video.setPlayDuration(helper.playbackPosition);
                video.setVideoSource(helper.contentSource);
                helper.playbackPosition = 0;
                break;
        }
    }


    /**
     * 1 between onPause and onResume, 0 otherwise; read by the network listener.
     */
    int paused = 0;

    /**
     * Also clears userPlayRequested so the controller does not treat playback as user-requested
     * while paused.
     */
    public void onPause() {
        paused = 1;
        if (videoHelper != null) {
            videoHelper.onPause();
            videoHelper.userPlayRequested = false;
        }
    }


    /**
     * Resumes playback and releases the player when forceFullscreen is set. It then pushes the
     * current network type, because changes during the pause were not forwarded.
     */
    public void onResume() {
        paused = 0;
        if (videoHelper != null) {
            videoHelper.onPlay();

            if (videoHelper.forceFullscreen) {
                videoHelper.onRelease();
            }
            videoHelper.onNetworkTypeChanged(NetworkChangeReceiver.currentNetworkType());
        }
    }

    /**
     * Unregisters only when both view and receiver exist, mirroring the registration in initViews.
     */
    public void onDestroy() {
        if (view != null && connectivityReceiver != null) {
            Activity activity = (Activity) view;
            activity.unregisterReceiver(connectivityReceiver);
        }

        if (videoHelper != null) {
            videoHelper.disableOrientation();
        }
    }

    /**
     * Empty hooks that subclasses may override to react to content events.
     */
    public void onEventD(ItemRef item) {
    }


    public final void trackVideoEnd() {
        trackPlayEvent(3);
    }

    /**
     * Back while playing finishes the player and consumes the key; otherwise false lets the caller
     * handle it.
     */
    public boolean onKeyDown(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && videoHelper != null
                && videoHelper.isPlaying()) {
            videoHelper.onFinish();
            return true;
        }
        return false;
    }

    public void onEventI(ContentEvent content) {

    }

    final void refreshHeader() {
        if (headerView != null) {
            headerView.hideGuide();
        }
    }

    public final void setSource(String source) {
        this.source = source;
    }


    public void onEventK(ContentSelectedEvent content) {

    }

    public void onEventL(ContentUpdatedEvent content) {

    }

    public void onEventM(ContentRemovedEvent content) {

    }

    public void onEventG(NewsContent content) {

    }

    public void onContentChanged(boolean isCurrentPage, ContentInfo content) {

    }

    /**
     * Applies a follow change only when its media id matches the current content's media. A
     * follow, but not an unfollow, also marks the guidance as shown and hides the header's guide.
     */
    public void updateMediaFollow(MediaInfo event) {
        final MediaInfo media = getMediaInfo(contentInfo);
        if (media == null || event == null
                || media.getMediaId() != event.getMediaId()) {
            return;
        }
        media.setFollowed(event.isFollowed());
        if (event.isFollowed()) {
            MediaFollowManager.setContentFollowGuidanceShown();
            refreshHeader();
        }
    }

    public void onLoad() {

    }

    public void onEventE(com.ixriza.news.news.content.model.ContentBase content) {

    }

    /**
     * The first test groups as info == null or both parts null. Breaking media wins when
     * isBreaking is set; otherwise the article's media is used, or null.
     */
    protected static MediaInfo getMediaInfo(ContentInfo info) {
        if (info == null
                || info.getArticleInfo() == null
                && info.getBreakingInfo() == null) {
            return null;
        }
        MediaInfo media;
        if (info.isBreaking() && info.getBreakingInfo() != null) {
            media = info.getBreakingInfo().getMedia();
        } else {
            media = (info.getArticleInfo() != null ? info.getArticleInfo().getMedia() : null);
        }
        return media;
    }

    /**
     * The article wins when isArticle is set, then breaking when isBreaking is set. If neither
     * flag matches a present part, the result is null.
     */
    public static ContentBase getBaseInfo(ContentInfo info) {
        if (info == null || info.getArticleInfo() == null && info.getBreakingInfo() == null) {
            return null;
        }
        ContentBase base = null;
        if (info.isArticle() && info.getArticleInfo() != null) {
            base = info.getArticleInfo();
        } else if (info.isBreaking() && info.getBreakingInfo() != null) {
            base = info.getBreakingInfo();
        }
        return base;
    }


    /**
     * Same choice as getBaseInfo, wrapped in a VideoArticleInfo; null in the same cases.
     */
    public static VideoArticleInfo createVideoInfo(ContentInfo info) {
        if (info == null
                || info.getArticleInfo() == null && info.getBreakingInfo() == null) {
            return null;
        }
        VideoArticleInfo video = null;
        if (info.isArticle() && info.getArticleInfo() != null) {
            video = new VideoArticleInfo(info.getArticleInfo());
        } else if (info.isBreaking() && info.getBreakingInfo() != null) {
            video = new VideoArticleInfo(info.getBreakingInfo());
        }
        return video;
    }
}
