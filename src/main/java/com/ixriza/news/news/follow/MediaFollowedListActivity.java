/*
 * Lists the media the user follows, and tapping a row opens that media's detail page. onCreate
 * binds views, sets up the header with a back button, attaches the state layout, configures the
 * recycler view and loads the list from followManager. A follow-change event replaces the matching
 * row in place rather than reloading. While loading, the state layout shows empty. It shows
 * content for a non-empty result, the network-error state for an empty one and the error state on
 * failure, and onRetry repeats the load.
 */
package com.ixriza.news.news.follow;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixriza.business.framework.skin.SkinManager;
import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.bussiness.framework.core.component.layoutmanager.BaseLinearLayoutManager;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;
import com.ixriza.news.base.api.http.SimpleCallback;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.component.uimode.view.UIModeImageView;
import com.ixriza.news.base.component.uimode.view.UIModeLinearLayout;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.event.MediaFollowEvent;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.base.ui.component.BaseHeader;
import com.ixriza.news.base.ui.widget.recyclerview.decoration.BaseItemFilter;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.follow.adapter.MediaFollowedAdapter;
import com.ixriza.news.news.follow.data.MediaInfo;
import com.ixriza.news.news.follow.data.MediaInfoHolder;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaFollowedListActivity extends BaseDividerActivity {
    @BindView(R.id.recycler_view)
    BaseRecyclerView mRecyclerView;
    @BindView(R.id.root_layout)
    ViewGroup mRootLayout;
    @BindView(R.id.tv_title)
    UIModeTextView mTvTitle;
    @BindView(R.id.tv_add_medias)
    UIModeTextView mTvAddMedias;
    @BindView(R.id.layout_medias_bg)
    UIModeLinearLayout mLayoutMediasBg;
    @BindView(R.id.iv_right)
    UIModeImageView mIvRight;

    private MediaFollowedAdapter adapter;

    @Override
    public final int getLayoutResId() {
        return R.layout.media_followed_list_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first, because every bound view used below is null until then.
        ButterKnife.bind(this);
        mTvTitle.setText(getResources().getString(R.string.news_media_followed_list_view_title));
        // The right-hand icon uses the default back icon and finishes the activity when tapped.
        mIvRight.setBackgroundSkin(BaseHeader.getDefaultBackIconResId());
        mIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // presenter is null-checked at every use. When present, it is anchored to the root
        // layout so its state views cover the list.
        if (presenter != null) {
            presenter.attach(mRootLayout);
        }

        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        BaseLinearLayoutManager linearLayoutManager = new BaseLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        BaseItemFilter itemDecoration = new BaseItemFilter(this);
        // The divider colour follows the skin mode flag: the day colour in default mode and the
        // night colour otherwise. It is drawn with size 2, including after the last item.
        if (SkinManager.SkinManagerHolder.instance.defaultSkin) {
            itemDecoration.divider = getResources().getDrawable(R.color.color_5);
        } else {
            itemDecoration.divider = getResources().getDrawable(R.color.zznight_color_5);
        }
        itemDecoration.dividerSize = 2;
        itemDecoration.drawLastItem = true;
        mRecyclerView.addItemDecoration(itemDecoration);
        // Turning off change animations stops the row redrawn by the follow event handler's
        // notifyItemChanged from cross-fading.
        if (mRecyclerView.getItemAnimator() != null && mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        adapter = new MediaFollowedAdapter(this);
        mRecyclerView.setAdapter(adapter);
        adapter.onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                // Items are MediaInfo objects, and the detail page is opened with the source tag
                // "followList".
                MediaInfo media = (MediaInfo) o;
                NewsNavigator.getInstance().openMediaDetail(MediaFollowedListActivity.this, media, "followList");
            }
        };
        loadMediaList();
    }

    @Override
    public final void onRetry() {
        super.onRetry();
        loadMediaList();
    }

    @Override
    public final Event createEvent() {
        return new Event() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(MediaFollowEvent followEvent) {
                if (followEvent != null) {
                    MediaFollowedAdapter followedAdapter = adapter;
                    MediaInfo media = followEvent.media;
                    if (media != null) {
                        // The event's media replaces the first row whose media id matches.
                        // Example: items [A id 3, B id 7] and an event for id 7 give position 1,
                        // so adapter row getHeaderCount()+1 is redrawn. An id not in the list
                        // changes nothing.
                        List items = followedAdapter.items;
                        if (items != null) {
                            // replace the entry of the same media and redraw its row
                            int position = -1;
                            for (int index = 0; index < items.size(); index++) {
                                MediaInfo info = (MediaInfo) items.get(index);
                                if (info != null && info.getMediaId() == media.getMediaId()) {
                                    position = index;
                                    break;
                                }
                            }
                            if (position >= 0) {
                                items.set(position, media);
                                // items holds only data rows, so the adapter position is offset by
                                // the header count.
                                followedAdapter.notifyItemChanged(followedAdapter.getHeaderCount() + position);
                            }
                        }
                    }
                }
            }
        };
    }

    private void loadMediaList() {
        if (presenter != null) {
            // The empty state serves as the placeholder while the request runs, and onStart sets
            // it again.
            presenter.showEmpty();
        }

        MediaFollowManager.fetchFollowedMedias(new SimpleCallback() {
            @Override
            public void onStart(String msg) {
                super.onStart(msg);
                if (presenter != null) {
                    presenter.showEmpty();
                }
            }

            @Override
            public void onSuccess(Object data) {
                MediaInfoHolder mediaInfoHolder = (MediaInfoHolder) data;
                // A null holder, a null list and an empty list all lead to showNetworkError rather
                // than showContent. Only a non-empty list replaces the adapter items.
                if (mediaInfoHolder != null && mediaInfoHolder.getList() != null && mediaInfoHolder.getList().size() > 0) {
                    if (presenter != null) {
                        presenter.showContent();
                    }

                    adapter.replaceItems(mediaInfoHolder.getList());
                } else {
                    if (presenter != null) {
                        presenter.showNetworkError();
                    }
                }
            }

            @Override
            public void onError(String status, String errorMsg, Throwable error) {
                super.onError(status, errorMsg, error);
                if (presenter != null) {
                    // Failures show the error state, and onRetry then calls loadMediaList again.
                    presenter.showError();
                }
            }
        }, this);
    }

    @Override
    public final View createContentView() {
        // The header is inflated with the content parent for its layout params but not attached.
        // It is then given the base header height, and its add-media background is hidden.
        View view = getLayoutInflater().inflate(R.layout.media_followed_feed_header_view, getContentContainer(), false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((int) getResources().getDimension(R.dimen.base_header_height))));
        view.findViewById(R.id.layout_medias_bg).setVisibility(View.GONE);
        return view;
    }

    @OnClick({R.id.layout_medias_bg})
    public void clickAddMedias(View view) {
        // The click is recorded in FollowGuidancePrefs before the categories screen opens.
        FollowGuidancePrefs.saveFlag(FollowGuidancePrefs.guidanceKey);
        NewsNavigator.getInstance().openCategories((Context) this);
    }

    @Override
    public final boolean hasPresenter() {
        return true;
    }

    @Override
    public final String getPageName() {
        return "followMediaList";
    }
}
