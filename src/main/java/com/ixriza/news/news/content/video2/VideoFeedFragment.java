/*
 * Runs a video detail screen: the current video plus a scrolling list of related videos, with
 * playback handled by a VideoPlayManager. initViews wires the adapter, list, player and exposure
 * tracker together and forwards player callbacks into playback statistics. The current content is
 * appended to the list, and related pages are loaded, only after both the content event (onEventG)
 * and an info event (onEventE or onLoad) have arrived. A seek or retry from the player sets
 * pendingSeekId and awaitingSeek, so the next info event updates that list item instead of the
 * main content. Like, favorite, comment and removal events are applied to matching list items.
 */
package com.ixriza.news.news.content.video2;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.ixriza.news.R;
import com.ixriza.news.base.event.ContentEvent;
import com.ixriza.news.base.event.ContentRemovedEvent;
import com.ixriza.news.base.event.ContentSelectedEvent;
import com.ixriza.news.base.event.ContentUpdatedEvent;
import com.ixriza.news.base.event.ItemRef;
import com.ixriza.news.news.RecentQueue;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.NewsCache;
import com.ixriza.news.news.content.detail.temp.cache.ContentDetailEntry;
import com.ixriza.news.news.content.detail.view.ContentHeaderView;
import com.ixriza.news.news.content.model.ContentBase;
import com.ixriza.news.news.content.model.NewsContent;
import com.ixriza.news.news.content.exposure.ExposureTracker;
import com.ixriza.news.news.content.video.BaseVideoPresenter;
import com.ixriza.news.news.content.video.VideoPlayerActivity;
import com.ixriza.news.news.content.video.article.VideoArticleInfo;
import com.ixriza.news.news.content.video.helper.VideoPlaybackReporter;
import com.ixriza.news.news.content.video2.play.ActivityUtils;
import com.ixriza.news.news.content.video2.play.VideoPlayManager;
import com.ixriza.news.news.follow.data.MediaInfo;

public final class VideoFeedFragment extends BaseVideoPresenter {
    /**
     * Only the first onEventE checks whether the video has expired; later events skip that check.
     */
    private boolean firstVideoLoad = true;
    /**
     * contentLoaded and infoLoaded are the two conditions tryAutoRefresh waits for; autoRefreshed
     * makes it run its work once.
     */
    private boolean contentLoaded;
    private boolean infoLoaded;
    private boolean autoRefreshed;
    /**
     * Articles read on this screen; the same queue is handed to RelatedLoader at the end of
     * initViews.
     */
    private RecentQueue<ContentDetailEntry> readReportQueue = new RecentQueue<>();

    private VideoPlayManager videoPlayer;

    VideoAdapter adapter;
    ExposureTracker statsTracker;

    RelatedLoader pageLoader;

    private VideoRecyclerView recyclerView;

    /**
     * Set by the player's onSeekTo; the next onEventE or onLoad clears awaitingSeek and handles
     * the event for that id.
     */
    long pendingSeekId;
    boolean awaitingSeek;

    /**
     * Needs a last-read article and a progress of at least 3, compared as a float, so 2 is ignored
     * and 3 is reported. The article goes to the local queue unless it came from the last-read
     * source, and to the shared recent queue unless its type is "bn". Clearing it afterwards stops
     * a second call from reporting it again.
     */
    final void reportRead(int progress) {
        if (lastReadArticle != null && progress >= 3.0F) {
            if (!fromLastRead) {
                readReportQueue.add(lastReadArticle);
            }

            if (!"bn".equals(lastReadArticle.getContentType())) {
                NewsCache.SingletonHolder.getInstance().recentQueueFirst.add(lastReadArticle);
            }
            setLastReadArticle(null);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        if (view == null) {
            return;
        }

        // The presenter's view is cast to Activity here and to Context and VideoPlayerActivity
        // elsewhere, so it must be all of these.
        contentLayout = (ViewGroup) ((Activity) view).findViewById(R.id.video_feed_player_container);

        recyclerView = (VideoRecyclerView) ((Activity) view).findViewById(R.id.recycler_view_video_feed);

        // The player registers a connectivity receiver on the activity in its constructor;
        // onDestroy unregisters it.
        videoPlayer = new VideoPlayManager((Context) view);

        adapter = new VideoAdapter((Context) view, this, recyclerView, videoPlayer);
        adapter.outsideSource = source;
        adapter.isBn = isBreakingBn(contentInfo);

        recyclerView.setHasFixedSize(true);
        recyclerView.setVideoAdapter(adapter);
        recyclerView.setRvScrollListener(new VideoRecyclerView.ScrollCallback() {
            @Override
            public void onLastItemReached() {
                // Reaching the last item asks the loader for the next page, tagged
                // "pageturnRefresh".
                pageLoader.load("pageturnRefresh");
            }

            @Override
            public void onScrollIdle() {
                // append the items that were loaded while the list was scrolling
                if (pageLoader.pendingItems != null && !pageLoader.pendingItems.isEmpty()) {
                    // Clearing right after appending stops the same items from being appended
                    // again on the next idle callback.
                    pageLoader.adapter.appendItems(pageLoader.pendingItems);
                    pageLoader.pendingItems.clear();
                    pageLoader.showFooter();
                    pageLoader.setLoading(false);
                }
            }
        });

        adapter.cancelListener = new VideoAdapter.CancelListener() {
            @Override
            public void onCancel() {
                videoStats.reportContentLoadFinished("cancel");
            }
        };

        videoPlayer.playListener = new VideoPlayManager.PlayListener() {
            @Override
            public void onPlayStart() {
                // Play start and play end are tracked with the values 1 and 3 respectively.
                trackPlayEvent(1);
            }

            @Override
            public void onPlayEnd() {
                trackPlayEvent(3);
            }

            @Override
            public void onEpisodeSelected(VideoArticleInfo article, String videoTitle, boolean fromCover) {
                // Rebinds the header to the new episode and stores the load-pending flag and start
                // time in the reporter's static fields.
                bindVideoData(article.getBaseInfo(), videoTitle);
                VideoPlaybackReporter.contentLoadPending = true;
                VideoPlaybackReporter.contentLoadStartTime = System.currentTimeMillis();

                if (fromCover) {
                    // VideoPlayManager passes fromCover as true when it raises this callback from
                    // a seek action.
                    VideoPlaybackReporter.markVideoLoadStart();
                }
            }

            @Override
            public void onPlayComplete() {
                // VideoPlayManager raises this the first time the player reaches its playing
                // state, or on seek action 3, so it closes the load measurement as a success.
                videoStats.reportVideoLoadDuration();
                videoStats.reportContentLoadFinished("success");
            }

            @Override
            public void onPlayError(boolean onVideo, int code, boolean hintShowed) {
                // The play error is recorded only when an error hint was shown, but the load is
                // always marked "fail".
                if (hintShowed) {
                    videoStats.reportPlayError(!onVideo, code);
                }
                videoStats.reportContentLoadFinished("fail");
            }

            @Override
            public void onFullscreenChanged(boolean isFullscreen) {
                view.setLoading(isFullscreen);
            }

            @Override
            public void onSeekTo(long contentId) {
                // The flag is set before the content event is posted, so the info event that comes
                // back is routed to the list item. If the id is not in the list, nothing is
                // posted, but the flag stays set until the next onEventE or onLoad.
                pendingSeekId = contentId;
                awaitingSeek = true;

                int position = findPositionById(contentId);
                if (position != -1) {
                    ContentInfo contentInfo = adapter.items.get(position);
                    ((VideoPlayerActivity) view).postContentEvent(contentInfo);
                }
            }
        };

        // Created only once. ignoreFirstItem is set, and exposures are grouped under the current
        // content's id.
        if (statsTracker == null) {
            statsTracker = new ExposureTracker((Context) view, recyclerView);
            statsTracker.ignoreFirstItem = true;
            statsTracker.fallbackSource = "contentDetail";

            String contentId = String.valueOf(contentInfo.getContentSelfId());
            statsTracker.groupTag = contentId;
        }

        // Built last because it needs the adapter and the read queue. The scroll callbacks above
        // use pageLoader, so they rely on initViews having finished.
        pageLoader = new RelatedLoader(recyclerView, adapter, contentInfo, readReportQueue, (Context) view);
    }

    /**
     * Linear scan returning an index into adapter.items, or -1. Adding getHeaderCount() gives the
     * adapter position.
     */
    final int findPositionById(long contentId) {
        for (int i = 0; i < adapter.items.size(); i++) {
            if (contentId == adapter.items.get(i).getContentSelfId()) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (videoPlayer != null && videoPlayer.currentPlayer != null) {
            videoPlayer.currentPlayer.resumeBackground();
        }

        // Exposure timing restarts only when the list has items and a tracker exists.
        if (adapter.items.size() > 0) {
            if (statsTracker == null) {
                return;
            }
            statsTracker.startVisibleTiming();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Displayed exposures are flushed before playback pauses.
        if (adapter.items.size() > 0 && statsTracker != null) {
            statsTracker.flushDisplayed();
        }

        if (videoPlayer != null) {
            videoPlayer.pausePlayback();
            if (videoPlayer.currentPlayer != null) {
                videoPlayer.currentPlayer.pauseBackground();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Reports the load as cancelled, then releases the player, the controls and the
        // orientation listener, and unregisters the connectivity receiver before the base class
        // tears down. Unlike the other lifecycle methods, this one expects videoPlayer to be set.
        videoStats.reportContentLoadFinished("cancel");
        if (videoPlayer.currentPlayer != null) {
            videoPlayer.currentPlayer.release();
        }
        videoPlayer.controls.release();
        if (videoPlayer.orientationHelper != null) {
            videoPlayer.orientationHelper.disable();
        }
        ActivityUtils.getActivity(videoPlayer.context).unregisterReceiver(videoPlayer.connectivityReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        // Back while in fullscreen only leaves fullscreen and consumes the key; otherwise the key
        // is left to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK && videoPlayer != null && videoPlayer.isFullscreen) {
            videoPlayer.exitFullscreen();
            return true;
        }

        return false;
    }

    @Override
    public void onEventG(NewsContent event) {
        // Copies the title, images and any non-zero publish time onto the article or breaking
        // info; a zero publish time keeps the old value. The isBn flag is updated only for
        // breaking content.
        if (contentInfo.isArticle() && contentInfo.getArticleInfo() != null) {
            contentInfo.getArticleInfo().setTitle(event.getTitle());
            if (event.getPublishTime() != 0) {
                contentInfo.getArticleInfo().setPublishTime(event.getPublishTime());
            }

            contentInfo.getArticleInfo().setImages(event.getLargerList());

        } else if (contentInfo.isBreaking() && contentInfo.getBreakingInfo() != null) {
            contentInfo.getBreakingInfo().setTitle(event.getTitle());
            if (event.getPublishTime() != 0) {
                contentInfo.getBreakingInfo().setPublishTime(event.getPublishTime());
            }

            adapter.isBn = event.getIsBn();
            contentInfo.getBreakingInfo().setImages(event.getLargerList());
        }

        // Marks the content half of the auto-refresh condition.
        contentLoaded = true;
        tryAutoRefresh();
    }

    @Override
    public void onEventE(ContentBase event) {
        if (firstVideoLoad) {
            firstVideoLoad = false;
            // Expired means the failure time is set and not after now; for example, a failure time
            // of 1000 with a current time of 2000 is expired. The content event is posted again,
            // and infoLoaded stays false.
            boolean expired = event.getFailureTime() != 0 && event.getFailureTime() <= ActivityUtils.currentTime();
            if (expired) {
                ((VideoPlayerActivity) view).postContentEvent(contentInfo);
                return;
            }
        }

        // Seek path: the video id and failure time go onto the list item rather than
        // this.contentInfo, and the visible holder, if any, is rebound. It returns without setting
        // infoLoaded.
        if (awaitingSeek) {
            awaitingSeek = false;

            int position = findPositionById(pendingSeekId);
            if (position == -1) {
                return;
            }

            ContentInfo contentInfo = adapter.items.get(position);
            saveVideoInfo(contentInfo, event);
            // Holder lookup needs the adapter position, so the header count is added to the item
            // index.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position + adapter.getHeaderCount());
            if (holder != null && holder instanceof VideoAdapter.VideoViewHolder) {
                ((VideoAdapter.VideoViewHolder) holder).bind(createVideoInfo(contentInfo));
            }

            return;
        }

        saveVideoInfo(this.contentInfo, event);

        MediaInfo mediaInfo = event.getMedia();
        // Media sent with the event replaces the stored media; when none is sent, only the follow
        // flag of the stored media is updated.
        if (this.contentInfo.isArticle() && this.contentInfo.getArticleInfo() != null) {
            if (mediaInfo != null) {
                this.contentInfo.getArticleInfo().setMedia(mediaInfo);
            } else {
                mediaInfo = this.contentInfo.getArticleInfo().getMedia();
                if (mediaInfo != null) {
                    mediaInfo.setIsFollowed(event.getIsMediaFollowed());
                }
            }
            this.contentInfo.getArticleInfo().setShareUrl(event.getShareUrl());
        } else if (this.contentInfo.isBreaking() && this.contentInfo.getBreakingInfo() != null) {
            if (mediaInfo != null) {
                contentInfo.getBreakingInfo().setMedia(mediaInfo);
            } else {
                mediaInfo = contentInfo.getBreakingInfo().getMedia();
                if (mediaInfo != null) {
                    mediaInfo.setIsFollowed(event.getIsMediaFollowed());
                }
            }
            contentInfo.getBreakingInfo().setShareUrl(event.getShareUrl());
        }

        contentInfo.setIsFavorite(event.getIsFavorited());
        contentInfo.setIsLiked(event.getIsLiked());

        // Marks the info half of the auto-refresh condition.
        infoLoaded = true;
        tryAutoRefresh();
    }

    @Override
    public void onLoad() {
        super.onLoad();

        // A load that answers a pending seek only shows the player controls. Any other load counts
        // as the info event for auto-refresh.
        if (awaitingSeek) {
            awaitingSeek = false;
            videoPlayer.showControls();
            return;
        }

        infoLoaded = true;
        tryAutoRefresh();
    }

    /**
     * For articles, the failure time is always written and the video id only when it is non-empty.
     * For breaking content, both are written only when the video id is non-empty.
     */
    private static void saveVideoInfo(ContentInfo contentInfo, ContentBase event) {
        String videoId = event.getVideoId();
        long failureTime = event.getFailureTime();

        if (contentInfo.isArticle() && contentInfo.getArticleInfo() != null) {
            if (!TextUtils.isEmpty(videoId)) {
                contentInfo.getArticleInfo().setVideoId(videoId);
            }
            contentInfo.getArticleInfo().setFailureTime(failureTime);
        } else if (contentInfo.isBreaking() && contentInfo.getBreakingInfo() != null && !TextUtils.isEmpty(videoId)) {
            contentInfo.getBreakingInfo().setVideoId(videoId);
            contentInfo.getBreakingInfo().setFailureTime(failureTime);
        }
    }

    /**
     * Runs once both halves have arrived, in either order. For example, onEventG sets
     * contentLoaded and returns here; a later onEventE sets infoLoaded, and the current content is
     * appended at the end and related items are loaded.
     */
    private synchronized void tryAutoRefresh() {
        if (autoRefreshed) {
            return;
        }

        if (!contentLoaded) {
            return;
        }

        if (!infoLoaded) {
            return;
        }

        adapter.insertItem(adapter.items.size(), contentInfo);
        pageLoader.load("autoRefresh");
        autoRefreshed = true;
    }

    @Override
    public void onContentChanged(boolean liked, ContentInfo content) {
        // The adapter is notified only when the liked state actually changes.
        ContentInfo item = adapter.findItem(content.getContentSelfId());
        if (item == null) {
            return;
        }

        if (item.getIsLiked() != liked) {
            item.setIsLiked(liked);
            adapter.notifyContentChanged(content);
        }
    }

    @Override
    public void updateMediaFollow(MediaInfo mediaInfo) {
        adapter.updateMediaFollow(mediaInfo);
    }

    @Override
    public void onEventD(ItemRef commentRef) {
        ContentInfo item = adapter.findItem(commentRef.id);
        if (item == null) {
            return;
        }

        // When selected, the count goes up by one; otherwise position carries the new count. For
        // example, count 5 with selected becomes 6; count 5 with position 7 becomes 7; count 5
        // with position 5 changes nothing.
        if (commentRef.selected || item.getCommentCount() != commentRef.position) {
            com.ixriza.news.news.board.data.ContentBase data = getBaseInfo(item);
            data.setCommentCount(commentRef.selected ? data.getCommentCount() + 1 : commentRef.position);
            adapter.notifyContentChanged(item);
        }
    }

    @Override
    public void onEventI(ContentEvent event) {
        if (event.content != null) {
            ContentInfo item = adapter.findItem(event.content.getContentSelfId());
            if (item == null) {
                return;
            }

            // The event's isTop value becomes the item's favorite state, and the item is redrawn
            // only on a change.
            if (item.getIsFavorite() != event.isTop) {
                item.setIsFavorite(event.isTop);
                adapter.notifyContentChanged(item);
            }
        }
    }

    @Override
    public void onEventM(ContentRemovedEvent event) {
        // Remove, select and update events all remove the matching item from the list.
        removeContent(event.content);
    }

    @Override
    public void onEventK(ContentSelectedEvent event) {
        removeContent(event.content);
    }

    @Override
    public void onEventL(ContentUpdatedEvent event) {
        removeContent(event.content);
    }

    private void removeContent(ContentInfo content) {
        if (content != null) {
            int index = adapter.indexOf(content.getContentSelfId());
            // Only indexes above 0 are removed, so the first item stays. Play state is reset
            // because positions shift. For example, with 1 header, index 3 and 5 items left after
            // removal, position 4 is removed and range 4..5 is rebound.
            if (index > 0) {
                adapter.items.remove(index);
                adapter.playingPosition = -1;
                adapter.playHelper.reset();
                int position = adapter.getHeaderCount() + index;
                adapter.notifyItemRemoved(position);
                if (index < adapter.items.size()) {
                    adapter.notifyItemRangeChanged(position, adapter.items.size() - index);
                }
            }
        }

        // When only one item remains, related items are loaded again; this check runs even when
        // content is null.
        if (adapter.items.size() == 1) {
            pageLoader.load("autoRefresh");
        }
    }

    @Override
    public void updateHeader(ContentHeaderView headerView, ContentInfo contentInfo) {
        super.updateHeader(headerView, contentInfo);
    }
}
