/*
 * Lists the media in one category group and can also drive a follow guide. onCreate reads the
 * intent extras before super.onCreate, because the base onCreate calls initAdapter, setupHeader,
 * shouldShowBottom and bindRecyclerAdapter, and all of these read those fields. Both loaded media
 * and MediaFollowEvent updates sync follow state into MediaFollowManager's cache and then call
 * updateGuideAnim. That method expands, pulses or fades the guide button based on the cached
 * count. The begin and skip clicks mark the guide as shown and go to MainActivity.
 */
package com.ixriza.news.news.follow.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.api.stats.ReportSession;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.component.header.DefaultHeader;
import com.ixriza.news.base.event.MediaFollowEvent;
import com.ixriza.news.base.event.SignalEvent;
import com.ixriza.news.main.MainActivity;
import com.ixriza.news.news.follow.MediaFollowManager;
import com.ixriza.news.news.follow.adapter.MediaDetailAdapter;
import com.ixriza.news.news.follow.data.MediaInfo;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryDetailActivity extends BaseCategoryActivity {

    @BindView(R.id.tv_begin)
    TextView mTvBegin;
    @BindView(R.id.tv_skip)
    TextView mTvSkip;
    @BindView(R.id.tv_follow_count)
    TextView mTvFollowCount;
    @BindView(R.id.layout_fl_anim)
    FrameLayout mLayoutAnim;

    /**
     * True while the guide button is in its enabled, highlighted state. It decides whether a
     * change in count animates the button in or fades it out.
     */
    private boolean guideShown;
    /**
     * Taken from is_from_guide. It controls the bottom bar, the adapter mode, the feedback footer,
     * theming and whether a SignalEvent closes the screen.
     */
    private boolean fromGuide;
    private int groupId;
    private String groupName;
    private boolean needSearchView;

    private MediaListLoader listLoader;

    /**
     * The first time the count is above zero, the button expands to full size without a scale
     * animation. Later transitions do animate.
     */
    private boolean firstAnimation = true;

    /**
     * Duration of the fade-out in milliseconds.
     */
    private int animDuration = 500;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        fromGuide = intent.getBooleanExtra("is_from_guide", false);
        // groupId falls back to 0 when the extra is missing.
        groupId = intent.getIntExtra("groupId", 0);
        groupName = intent.getStringExtra("groupName");
        needSearchView = intent.getBooleanExtra("is_need_search_view", true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final String getPageName() {
        return "mediaGroupDetail";
    }


    @Override
    protected final void initAdapter() {
        mAdapter = new MediaDetailAdapter(CategoryDetailActivity.this, fromGuide);
        mAdapter.enableImmediateUpdates();
    }

    @Override
    protected final void setupHeader() {
        // The header title stays as it is when groupName is empty.
        if (!TextCheckUtils.isEmpty(groupName)) {
            DefaultHeader header = getHeader();
            if (header != null) {
                header.setTitle(groupName);
            }
        }
    }

    @Override
    protected final boolean shouldShowBottom() {
        return fromGuide;
    }

    @Override
    protected final void bindRecyclerAdapter() {
        super.bindRecyclerAdapter();
        // The guide state is drawn from the cache before the list loads, so a count carried over
        // from earlier screens appears at once.
        if (fromGuide) {
            updateGuideAnim();
        }

        listLoader = new MediaListLoader(mRecyclerView, mAdapter, CategoryDetailActivity.this);
        // For every loaded item, followed media are cached and the rest are removed, then the
        // guide refreshes. A null or empty page returns early and leaves the guide unchanged.
        listLoader.listener = new MediaListLoader.OnMediaListLoadedListener() {
            @Override
            public void onMediaListLoaded(List<MediaInfo> mediaList) {
                if (mediaList == null || mediaList.size() == 0) {
                    return;
                }

                for (MediaInfo mediaInfo : mediaList) {
                    if (mediaInfo.isFollowed()) {
                        MediaFollowManager.cacheMedia(mediaInfo);
                    } else {
                        MediaFollowManager. removeMedia(mediaInfo.getMediaId());
                    }
                }
                updateGuideAnim();
            }

        };
        // These fields are set before the first refresh call so that the call uses them, and the
        // presenter serves as the loader's state view.
        listLoader.groupId = groupId;
        listLoader.isDisplay = 1;
        listLoader.stateView = presenter;
        listLoader.refresh("", false);
    }

    @Override
    public final void onRetry() {
        if (listLoader != null) {
            presenter.showLoading();
            // Retry repeats exactly the initial refresh call.
            listLoader.refresh("", false);
        }
    }

    @OnClick(R.id.layout_bottom)
    public void setTvBegin() {
        // Begin does nothing until at least one media is cached as followed.
        if (MediaFollowManager.cachedMediaCount() <= 0) {
            return;
        }
        trackGuideClick("start");
        MediaFollowManager.setMediaFollowGuidanceShown(true);
        Intent intent = new Intent(CategoryDetailActivity.this, MainActivity.class);
        intent.putExtra("open_show_follow", true);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.tv_skip)
    public void setTvSkip() {
        trackGuideClick("skip");
        MediaFollowManager.setMediaFollowGuidanceShown(true);
        Intent intent = new Intent(CategoryDetailActivity.this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task forward and clears
        // the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Reports mediaSelectGuideClick with type "start" or "skip".
     */
    private static void trackGuideClick(String type) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("type", type);
        ReportSession.Reporter.getInstance().report("mediaSelectGuideClick", map, false);
    }

    /**
     * Example trace from an empty cache. Following one media gives count 1, and on the first pass
     * the button expands to full size, shows the count and sets guideShown. Unfollowing it gives
     * count 0, which starts the fade; the fade's end shrinks the button to the dimension sizes and
     * clears its background. Following again gives count 1 with firstAnimation now false, so the
     * scale animation runs and the count appears when it ends. While guideShown is true, further
     * changes only update the text.
     */
    private void updateGuideAnim() {
        if (!fromGuide) {
            return;
        }

        final int count = MediaFollowManager.cachedMediaCount();
        if (count > 0) {
            // A null view means the bindings are already cleared, so nothing is updated.
            if (mLayoutAnim == null) {
                return;
            }
            if (guideShown) {
                showFollowCount(count);
                return;
            }
            // Without layout params the first pass falls through to the scale animation and does
            // not expand.
            if (firstAnimation && mLayoutAnim.getLayoutParams() != null) {
                mLayoutAnim.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                mLayoutAnim.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                mLayoutAnim.setBackgroundResource(R.drawable.media_recommend_guide_btn_enble_bg);
                mLayoutAnim.requestLayout();
                showFollowCount(count);
                firstAnimation = false;
                guideShown = true;
                return;
            }
            mLayoutAnim.setBackgroundResource(R.drawable.media_recommend_guide_btn_enble_bg);
            ScaleAnimation animation = (ScaleAnimation) AnimationUtils.loadAnimation(this, R.anim.anim_scale);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    showFollowCount(count);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mLayoutAnim.startAnimation(animation);
            guideShown = true;
        } else {
            if (mLayoutAnim != null) {
                if (!guideShown) {
                    showFollowCount(count);
                } else {
                    // fillAfter keeps the button faded once the animation ends. The end callback
                    // shrinks the button only if it is still at full size.
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                    alphaAnimation.setDuration(animDuration);
                    alphaAnimation.setFillAfter(true);
                    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (mLayoutAnim.getLayoutParams() != null
                                    && mLayoutAnim.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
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
                    guideShown = false;
                }
            }
            // When no media is cached, the count label ends hidden in both branches.
            mTvFollowCount.setVisibility(View.GONE);
        }
    }

    private void showFollowCount(int count) {
        String follow = getString(R.string.news_media_guide_enter_button_follow_media_count);
        // The ${1} placeholder in the resource string is replaced with the count. For example,
        // count 3 puts "3" in its place.
        String followText = follow.replace("${1}", String.valueOf(count));
        mTvFollowCount.setText(followText);
        mTvFollowCount.setVisibility(View.VISIBLE);
    }

    @Override
    public final Event createEvent() {
        // Both handlers run on the main thread, because ThreadMode.MAIN is set, so they can touch
        // views directly.
        return new Event() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(MediaFollowEvent event) {
                MediaInfo media = event.media;
                boolean following = event.following;

                if (media == null) {
                    return;
                }

                // The cache is updated first so that updateGuideAnim below sees the new count.
                if (following) {
                    MediaFollowManager.cacheMedia(media);
                } else {
                    MediaFollowManager.removeMedia(media.getMediaId());
                }

                if (mAdapter != null) {
                    MediaDetailAdapter adapter = (MediaDetailAdapter) mAdapter;
                    // find the adapter position of the changed media by its id
                    List items = adapter.items;
                    int position = -1;
                    if (items != null) {
                        for (int i = 0; i < items.size(); i++) {
                            // A linear search finds the first item with a matching mediaId,
                            // skipping null entries.
                            if (items.get(i) != null && media.getMediaId() == ((MediaInfo) items.get(i)).getMediaId()) {
                                position = i;
                                break;
                            }
                        }
                    }
                    if (position >= 0) {
                        // The header count is added because adapter positions include headers. The
                        // media is passed as the change payload.
                        adapter.notifyItemChanged(position + adapter.getHeaderCount(), media);
                    }
                }

                updateGuideAnim();
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(SignalEvent event) {
                // Only a screen opened from the guide closes on a SignalEvent.
                if (fromGuide) {
                    CategoryDetailActivity.this.finish();
                }
            }
        };
    }

    @Override
    protected final boolean canAddFeedbackFooter() {
        // The feedback footer is offered only outside the guide.
        return !fromGuide;
    }

    @Override
    protected final Map<String, Object> getPageParams() {
        Map<String, Object> params = new ArrayMap<>();
        // Adds the group id under mediaGroupId to the page parameters.
        params.put("mediaGroupId", groupId);
        return params;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any running scale or fade on the guide button. The null check covers the case
        // where the view has already been unbound.
        if (mLayoutAnim != null) {
            mLayoutAnim.clearAnimation();
        }
    }

    @Override
    public final boolean shouldApplyTheme() {
        // The theme is applied only outside the guide.
        return !fromGuide;
    }
}
