/*
 * Shows the media of one group in a paged list and, when opened from the follow guide, turns it
 * into an onboarding step with a start button and a skip link. Group id and name come from the
 * intent, and a MediaListLoader fills the adapter. Every loaded page and every MediaFollowEvent
 * updates MediaFollowManager's cache of followed media. updateGuideButton then reads the cached
 * count to animate the start button in or out and to set the count text. Start and skip mark the
 * guidance as shown and return to MainActivity.
 */
package com.ixriza.news.news.follow.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.skin.SkinMarker;
import com.ixriza.news.R;
import com.ixriza.news.base.api.stats.AnalyticsManager;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.component.header.DefaultHeader;
import com.ixriza.news.base.event.MediaFollowEvent;
import com.ixriza.news.base.event.SignalEvent;
import com.ixriza.news.main.MainActivity;
import com.ixriza.news.news.follow.MediaFollowManager;
import com.ixriza.news.news.follow.adapter.MediaGuideAdapter;
import com.ixriza.news.news.follow.data.MediaInfo;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaGuideCategoryDetailActivity extends BaseCategoryActivity implements SkinMarker {

    private MediaListLoader mediaListLoader;
    /**
     * True when started from the follow guide. It enables the bottom bar, the guide button logic
     * and finishing on SignalEvent, and turns off the feedback footer.
     */
    private boolean isFromGuide;

    private int groupId;
    private String groupName;

    @BindView(R.id.tv_follow_count) TextView mTvFollowCount;
    @BindView(R.id.layout_fl_anim) FrameLayout mLayoutAnim;

    /**
     * Only the very first appearance of the start button skips the scale animation and expands the
     * frame at once.
     */
    private boolean isFirstShow = true;
    /**
     * Tracks whether the start button is currently shown, so later count changes only update the
     * text and a drop to zero fades it out once.
     */
    private boolean isAnimShown;
    private int animDuration = 500;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so the fields are already set if the base class
        // calls overridden hooks such as setupHeader or initAdapter during its own creation.
        Intent intent = getIntent();
        isFromGuide = intent.getBooleanExtra("is_from_guide", false);
        groupId = intent.getIntExtra("groupId", 0);
        groupName = intent.getStringExtra("groupName");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Map<String, Object> getPageParams() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("mediaGroupId", groupId);
        return params;
    }

    @Override
    protected boolean shouldShowBottom() {
        return isFromGuide;
    }

    @Override
    protected boolean canAddFeedbackFooter() {
        return !isFromGuide;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new MediaGuideAdapter(this, isFromGuide);
        mAdapter.enableImmediateUpdates();
    }

    @Override
    protected void setupHeader() {
        // Without a group name the header keeps whatever title it already has.
        if (!TextCheckUtils.isEmpty(groupName)) {
            DefaultHeader header = getHeader();
            if (header != null) {
                header.setTitle(groupName);
            }
        }
    }

    @Override
    protected void bindRecyclerAdapter() {
        super.bindRecyclerAdapter();
        if (isFromGuide) {
            updateGuideButton();
        }
        // The activity is passed as the lifecycle provider, which also lets the loader call
        // addFeedbackFooter on it once the list ends.
        mediaListLoader = new MediaListLoader(mRecyclerView, mAdapter, this);
        mediaListLoader.listener = new MediaListLoader.OnMediaListLoadedListener() {
            @Override
            public void onMediaListLoaded(List<MediaInfo> mediaListData) {
                // Each loaded page syncs the follow cache with the server's followed flags, so the
                // start button counts media followed earlier. A null or empty page leaves both the
                // cache and the button untouched.
                if (mediaListData != null && mediaListData.size() != 0) {
                    for (MediaInfo mediaInfo : mediaListData) {
                        if (mediaInfo.isFollowed()) {
                            MediaFollowManager.cacheMedia(mediaInfo);
                        } else {
                            MediaFollowManager.removeMedia(mediaInfo.getMediaId());
                        }
                    }
                    updateGuideButton();
                }
            }
        };
        mediaListLoader.groupId = groupId;
        mediaListLoader.isDisplay = 0;
        mediaListLoader.stateView = presenter;
        mediaListLoader.refresh("", false);
    }

    @Override
    public void onRetry() {
        // Retry does nothing until bindRecyclerAdapter has created the loader.
        if (mediaListLoader != null) {
            presenter.showLoading();
            mediaListLoader.refresh("", false);
        }
    }

    @Override
    public boolean shouldApplyTheme() {
        return false;
    }

    @Override
    public Event createEvent() {
        return new Event() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(MediaFollowEvent mediaFollowEvent) {
                MediaInfo media = mediaFollowEvent.media;
                boolean isFollowed = mediaFollowEvent.following;
                if (media == null)
                    return;
                if (isFollowed) {
                    MediaFollowManager.cacheMedia(media);
                } else {
                    MediaFollowManager.removeMedia(media.getMediaId());
                }

                if (mAdapter != null) {
                    // Rows are matched by media id, not by reference, since the event's MediaInfo
                    // need not be the adapter's instance.
                    final MediaGuideAdapter mediaGuideAdapter = (MediaGuideAdapter) mAdapter;
                    if (media != null) {
                        // find the changed media in the adapter's items and refresh only that row
                        int index = -1;
                        List<MediaInfo> mediaInfos = mediaGuideAdapter.items;
                        if (mediaInfos != null) {
                            for (int i = 0; i < mediaInfos.size(); i++) {
                                if (mediaInfos.get(i) == null)
                                    continue;
                                if (media.getMediaId() == mediaInfos.get(i).getMediaId()) {
                                    index = i;
                                    break;
                                }
                            }
                        }
                        if (index >= 0) {
                            // Item indexes are shifted by the header count. For example, item
                            // index 3 under one header is notified at adapter position 4. Media
                            // absent from the list is skipped.
                            mediaGuideAdapter.notifyItemChanged(index + mediaGuideAdapter.getHeaderCount(), media);
                        }
                    }
                }
                updateGuideButton();
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(SignalEvent e) {
                if (isFromGuide) {
                    finish();
                }
            }
        };
    }

    @OnClick
    public void setTvBegin() {
        // The start button acts only when at least one media is cached as followed; with zero
        // follows the click is ignored.
        int followCount = MediaFollowManager.cachedMediaCount();
        if (followCount <= 0) {
            return;
        }
        trackGuideClick("start");
        MediaFollowManager.setMediaFollowGuidanceShown(true);
        Intent intent = new Intent(this, MainActivity.class);
        // Start passes open_show_follow to MainActivity, whereas skip sets FLAG_ACTIVITY_CLEAR_TOP
        // instead. Both mark the guidance as shown first.
        intent.putExtra("open_show_follow", true);
        startActivity(intent);
        finish();
    }

    @OnClick
    public void setTvSkip() {
        trackGuideClick("skip");
        MediaFollowManager.setMediaFollowGuidanceShown(true);
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP reuses an existing MainActivity in the task and finishes the activities above
        // it, this screen included.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private static void trackGuideClick(String event) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("type", event);
        AnalyticsManager.getInstance().reportEvent("mediaSelectGuideClick", params, false);
    }

    @Override
    public String getPageName() {
        return "mediaGroupDetail";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLayoutAnim != null) {
            // Stops any running scale or fade on the button frame as the screen is destroyed.
            mLayoutAnim.clearAnimation();
        }
    }

    /**
     * Drives the start button frame from the cached follow count, using isAnimShown and
     * isFirstShow as state. For example, a count going from 0 to 2 on the first appearance expands
     * the frame without animation. A change from 2 to 3 only updates the text. A drop from 3 to 0
     * fades the frame out over animDuration. A later rise from 0 to 1 plays the scale animation.
     */
    private void updateGuideButton() {
        if (!isFromGuide) {
            return;
        }
        final int followCount = MediaFollowManager.cachedMediaCount();
        if (followCount > 0) {
            if (mLayoutAnim != null) {
                if (isAnimShown) {
                    showFollowCount(followCount);
                    return;
                }
                // The first appearance expands the frame to fill its parent at once. If the layout
                // params are null, it falls through to the scale animation and isFirstShow stays
                // true.
                if (isFirstShow && mLayoutAnim.getLayoutParams() != null) {
                    mLayoutAnim.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
                    mLayoutAnim.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
                    mLayoutAnim.setBackgroundResource(R.drawable.media_recommend_guide_btn_enble_bg);
                    mLayoutAnim.requestLayout();
                    showFollowCount(followCount);
                    isFirstShow = false;
                    isAnimShown = true;
                    return;
                }
                mLayoutAnim.setBackgroundResource(R.drawable.media_recommend_guide_btn_enble_bg);
                ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(this, R.anim.anim_scale);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The count text appears only once the scale animation has finished.
                        showFollowCount(followCount);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mLayoutAnim.startAnimation(scaleAnimation);
                isAnimShown = true;
            }
        } else {
            if (mLayoutAnim != null) {
                // If the button was never shown, showFollowCount sets the text to 0, but the view
                // is hidden right after, so nothing changes visibly.
                if (!isAnimShown) {
                    showFollowCount(followCount);
                } else {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                    alphaAnimation.setDuration(animDuration);
                    // fillAfter keeps the frame transparent after the fade until a later animation
                    // replaces it.
                    alphaAnimation.setFillAfter(true);
                    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The frame is shrunk back to its resting size and its background
                            // cleared only if it still fills its parent, that is, if it was
                            // expanded earlier.
                            if (mLayoutAnim.getLayoutParams() != null && mLayoutAnim.getLayoutParams().height == FrameLayout.LayoutParams.MATCH_PARENT) {
                                mLayoutAnim.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.news_media_guide_start_anim_height);
                                mLayoutAnim.getLayoutParams().width = getResources().getDimensionPixelOffset(R.dimen.news_media_guide_start_anim_width);
                                mLayoutAnim.setBackgroundResource(0);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mLayoutAnim.startAnimation(alphaAnimation);
                    // Cleared at once rather than when the fade ends, so a new follow during the
                    // fade shows the button again.
                    isAnimShown = false;
                }
            }
            // Hidden in both zero-count branches, even while the fade is still running.
            mTvFollowCount.setVisibility(View.GONE);
        }
    }

    private void showFollowCount(int followCount) {
        // The string resource holds a ${1} placeholder that is replaced by the count; for example,
        // 3 followed media put 3 in its place.
        mTvFollowCount.setText(getString(R.string.news_media_guide_enter_button_follow_media_count).replace("${1}", String.valueOf(followCount)));
        mTvFollowCount.setVisibility(View.VISIBLE);
    }
}
