/*
 * Search result list adapter that mixes three row kinds: plain content rows drawn by
 * TopicItemView, single media rows, and media group rows that stack several media entries with
 * dividers and an optional "more" button. getItemType classifies each ContentInfo and also records
 * media-bearing items in a map keyed by media id, and updateMediaInfo uses that map to find a row,
 * swap in new media data and refresh it. Titles are recolored for each entry of searchKeywords
 * when a TopicItemView reports a read and when a row attaches to the window. Attach and detach
 * also feed an optional ExposureTracker. The load-more view, the no-more hint and headerView all
 * go through the footer calls, and some of those calls are posted as Runnables.
 */
package com.ixriza.news.news.content.search;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.business.framework.skin.SkinManager;
import com.ixriza.business.framework.skin.SkinResources;
import com.ixriza.business.framework.skin.StyleBinder;
import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter.BaseViewHolder;
import com.ixriza.bussiness.framework.core.component.layoutmanager.BaseLinearLayoutManager;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.api.http.SimpleCallback;
import com.ixriza.news.base.api.stats.ReportSession;
import com.ixriza.news.base.component.view.MeasureDraweeView;
import com.ixriza.news.base.ui.component.loadstate.CommonLoadMoreView;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.NewsInfo;
import com.ixriza.news.news.board.itemview.card.topic.TopicItemView;
import com.ixriza.news.news.content.search.result.ShowMoreMediaList;
import com.ixriza.news.news.content.exposure.ExposureTracker;
import com.ixriza.news.news.content.video.helper.FollowView;
import com.ixriza.news.news.follow.MediaFollowManager;
import com.ixriza.news.news.follow.MediaPushDialog;
import com.ixriza.news.news.follow.data.MediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are package-visible so that AddHeaderViewTask and AddLoadMoreFooterTask can read
 * headerView and loadMoreView directly.
 */
public final class SearchMediaAdapter extends BaseRecyclerAdapter<ContentInfo> {
    /**
     * Default type, used when an item is null or is neither a single media item nor a media search
     * group.
     */
    static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_MEDIA = 1;
    // 媒体成员列表
    static final int VIEW_TYPE_MEDIA_LIST = 2;

    /**
     * Maps a media id to the ContentInfo row that shows it. A group row registers every member id,
     * and each of them points at the group item. It is filled lazily from getItemType, so it holds
     * only items whose type has been asked for, and no entry is ever removed.
     */
    private LongSparseArray<ContentInfo> mediaContentMap;

    /**
     * Fired by the group row's bottom "more" tip, after the searchMediaMoreClick event has been
     * reported.
     */
    public interface OnMoreClickListener {
        void onMoreClick();
    }
    OnMoreClickListener moreListener;

    /**
     * Matched without regard to case, because highlightKeywords upper-cases both the title and the
     * keyword.
     */
    ArrayList<String> searchKeywords = new ArrayList<>();

    /**
     * One builder shared by every highlightKeywords call, so it is cleared and refilled on each
     * call.
     */
    private SpannableStringBuilder highlightBuilder;
    View noMoreHintView;
    /**
     * Added and removed through the footer calls (addFooter in AddHeaderViewTask, removeFooter in
     * removeHeader), not through any header call.
     */
    View headerView;
    CommonLoadMoreView loadMoreView;

    /**
     * Serves as the inflate parent and the post target in showNoMoreHint, so it has to be set
     * before that method runs.
     */
    RecyclerView recyclerView5;
    BaseLinearLayoutManager layoutManager;

    View loadMoreHintView;
    boolean hotWordSearch;

    boolean isEmptyShown;
    /**
     * When null, onViewAttachedToWindow returns before it highlights titles and
     * onViewDetachedFromWindow reports nothing.
     */
    ExposureTracker exposureTracker;
    String keyword;

    public SearchMediaAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<ContentInfo> createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_MEDIA:
                View mediaView = View.inflate(context, R.layout.search_content_media_item_layout, null);
                mediaView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new BaseViewHolder(mediaView);
                break;
            case VIEW_TYPE_MEDIA_LIST:
                // The cast needs the group layout's root to be a LinearLayout. Its first two
                // children come from the layout and survive each rebind in
                // bindMediaGroupViewHolder.
                LinearLayout groupView = (LinearLayout) View.inflate(context, R.layout.search_content_media_group_item_layout, null);
                holder = new MediaGroupViewHolder(groupView);
                break;
            default:
                TopicItemView itemView = new TopicItemView(context);
                itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new BaseViewHolder(itemView);
                // Recolors the title with the read item's title whenever TopicItemView reports a
                // read. A null NewsInfo is ignored.
                itemView.setOnContentReadListener(new TopicItemView.ContentReadListener() {
                    @Override
                    public void onContentRead(NewsInfo newsInfo, View readView) {
                        if (newsInfo != null) {
                            highlightKeywords(newsInfo.getTitle(), readView);
                        }
                    }
                });
                break;
        }
        return holder;
    }

    @Override
    public int getItemType(int position) {
        ContentInfo contentInfo = getItem(position);
        if (contentInfo != null && contentInfo.isMedia()) {
            cacheMediaInfos(contentInfo);
            return VIEW_TYPE_MEDIA;
        } else if (contentInfo != null && contentInfo.isMediaSearchGroup()) {
            cacheMediaInfos(contentInfo);
            return VIEW_TYPE_MEDIA_LIST;
        }

        return VIEW_TYPE_ITEM;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder<ContentInfo> holder, int position, final ContentInfo item) {
        // Any type outside the three listed binds nothing.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_ITEM:
                TopicItemView itemView = (TopicItemView) holder.itemView;
                itemView.bindContent(item);
                break;
            case VIEW_TYPE_MEDIA:
                bindMediaViewHolder(holder, item);
                break;
            case VIEW_TYPE_MEDIA_LIST:
                bindMediaGroupViewHolder(holder, item);
                break;
        }
    }

    /**
     * Rebuilds the group container on each bind. The two leading layout children are kept,
     * everything after them is dropped, and then one member row per MediaInfo is appended, with
     * dividers and, when the group says so, a "more" button. Member row views are reused by
     * position from the holder's cache.
     */
    private void bindMediaGroupViewHolder(BaseViewHolder holder, ContentInfo item) {
        MediaGroupViewHolder groupViewHolder = (MediaGroupViewHolder) holder;
        final ShowMoreMediaList mediaSearchGroup = item.getMediaSearchGroup();
        // An empty or missing group returns before the cleanup, so a recycled holder keeps
        // whatever children it had from its previous binding.
        if (mediaSearchGroup == null || mediaSearchGroup.getList() == null
                || mediaSearchGroup.getList().size() == 0) {
            return;
        }

        // Children after index 1 are the member rows, dividers and button from the last bind.
        // Example: 3 members with the more button give 2 + 3 + 3 + 1 = 9 children, so 7 are
        // removed starting at index 2. The cached member views have to be detached here, because
        // addView below throws if a child still has a parent.
        if (groupViewHolder.groupContainer.getChildCount() > 2) {   // 清理
            groupViewHolder.groupContainer.removeViewsInLayout(2, groupViewHolder.groupContainer.getChildCount() - 2);
        }

        List<MediaInfo> list = mediaSearchGroup.getList();
        boolean isShowMore = mediaSearchGroup.getIsShowMore();

        for (int i = 0; i < list.size(); i++) {
            final MediaInfo groupMedia = list.get(i);
            View groupItem;

            // The cache is created lazily and grows only when a group is longer than any group
            // bound before on this holder, so inflation happens only for the new positions.
            if (groupViewHolder.groupItemViews == null) {
                groupViewHolder.groupItemViews = new ArrayList<>();
            }

            // Same as i < size. Position i reuses the view cached at index i.
            if (i <= groupViewHolder.groupItemViews.size() - 1) {
                groupItem = groupViewHolder.groupItemViews.get(i);
            } else {
                groupItem = LayoutInflater.from(context).inflate(R.layout.search_content_media_item_layout, null);
                groupViewHolder.groupItemViews.add(groupItem);
            }

            MeasureDraweeView measureDraweeView = (MeasureDraweeView) groupItem.findViewById(R.id.iv_media_icon);
            final FollowView followView = (FollowView) groupItem.findViewById(R.id.fv_follow);
            TextView textView = (TextView) groupItem.findViewById(R.id.tv_media_name);

            // With a non-default skin, the icon gets the bg_night_transparent_50 mask.
            if (!SkinManager.SkinManagerHolder.instance.defaultSkin) {
                measureDraweeView.setMaskColor(R.color.bg_night_transparent_50);
            }

            if (measureDraweeView != null) {
                NewsNavigator.loadMeasuredImage(measureDraweeView, groupMedia.getIcon());
            }

            // The click is rebound on every bind so that it captures the current groupMedia, since
            // row views are reused.
            groupItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsNavigator.getInstance().openMediaDetail(context, groupMedia, "contentDetail");
                }
            });

            if (textView != null) {
                textView.setText(groupMedia.getName());
            }

            // Visibility and followed state are reset from the model on every bind, because a
            // reused row may still show the previous media's state.
            followView.showFollow();
            followView.setFollowed(groupMedia.isFollowed());

            // A click is ignored when getIsFollowed() is -1. It proceeds only when
            // ClickGuard.isFastClick() returns true. The button is hidden while the request runs,
            // and the callbacks show it again.
            followView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (followView == null || groupMedia == null || groupMedia.getIsFollowed() == -1) {
                        return;
                    }
                    if (ClickGuard.isFastClick()) {
                        followView.hideFollow();
                        // A value of 1 unfollows. Any other value apart from -1 follows.
                        if (groupMedia.getIsFollowed() == 1) {
                            MediaFollowManager.unfollow(groupMedia, "contentDetail", new SimpleCallback<MediaInfo>() {

                                @Override
                                public void onError(String message, String code, Throwable throwable) {
                                    String msg = message;
                                    if (msg == null) {
                                        msg = "";
                                    }
                                    if (context != null && context instanceof Activity) {
                                        Activity activity = (Activity) context;
                                        if (activity == null || activity.isFinishing()) {
                                            return;
                                        }
                                        // 弹出错误提示
                                        NewsUtils.showErrorToast(msg, code);
                                        followView.showFollow();
                                    }
                                }

                                @Override
                                public void onSuccess(MediaInfo model) {
                                    // The model is updated before the Activity check, so the data
                                    // reflects the unfollow even when the view is not refreshed.
                                    groupMedia.setFollowed(false);
                                    if (context != null && context instanceof Activity) {
                                        Activity activity = (Activity) context;
                                        if (activity == null || activity.isFinishing()) {
                                            return;
                                        }
                                        followView.showFollow();
                                        followView.setFollowed(false);
                                    }
                                }
                            }, null);
                        } else {
                            MediaFollowManager.follow(groupMedia, "contentDetail", new SimpleCallback<MediaInfo>() {

                                @Override
                                public void onError(String message, String code, Throwable throwable) {
                                    String msg = message;
                                    if (msg == null) {
                                        msg = "";
                                    }
                                    if (context != null && context instanceof Activity) {
                                        Activity activity = (Activity) context;
                                        if (activity == null || activity.isFinishing()) {
                                            return;
                                        }
                                        // 弹出错误提示
                                        NewsUtils.showErrorToast(msg, code);
                                        followView.showFollow();
                                    }
                                }

                                @Override
                                public void onSuccess(MediaInfo model) {
                                    // On success the model is marked followed first. Then, on a
                                    // live Activity, the success toast, the button state and the
                                    // push dialog follow.
                                    groupMedia.setFollowed(true);
                                    if (context != null && context instanceof Activity) {
                                        Activity activity = (Activity) context;
                                        if (activity != null && !activity.isFinishing()) {
                                            MediaFollowManager.showFollowSuccessToast();
                                            followView.showFollow();
                                            followView.setFollowed(true);
                                            new MediaPushDialog(context, groupMedia).show();
                                        }
                                    }
                                }
                            }, null);
                        }
                    }
                }
            });

            // Member rows go after the two kept layout children.
            groupViewHolder.groupContainer.addView(groupItem);

            // 添加分隔线 最后分隔线
            if (i != list.size() - 1 || (i == list.size() - 1 && isShowMore)) {
                View div = new View(context);
                // The height is 2 px. The right margin is 14 dp converted to pixels, so density
                // 3.0 gives 42 px.
                LinearLayout.LayoutParams paramsDiv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                paramsDiv.rightMargin = (int) (context.getResources().getDisplayMetrics().density * 14.0F);
                div.setLayoutParams(paramsDiv);
                StyleBinder.applyBackground(div, R.color.color_5);
                groupViewHolder.groupContainer.addView(div);
            }

            // The bottom view is inflated anew on every bind and is not cached. The cleanup at the
            // start of the next bind removes it.
            if (i == list.size() - 1) {
                if (isShowMore) {//添加 更多按钮
                    View bottomView = LayoutInflater.from(context).inflate(R.layout.search_content_media_item_bottom_layout, null);
                    bottomView.findViewById(R.id.tv_tip).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The event is reported with an empty parameter map before the
                            // optional listener runs.
                            ArrayMap<String, Object> params = new ArrayMap<>();
                            ReportSession.Holder.getInstance().reportEvent("searchMediaMoreClick", params, false);

                            if (moreListener != null) {
                                moreListener.onMoreClick();
                            }
                        }
                    });
                    groupViewHolder.groupContainer.addView(bottomView);
                }
            }
        }
    }

    /**
     * Binds a single media row: icon, name, a click that opens media detail, and the same follow
     * and unfollow flow as the group members. The difference is that the callbacks act on the view
     * that was clicked.
     */
    private void bindMediaViewHolder(BaseViewHolder holder, ContentInfo item) {
        final MediaInfo mediaInfo = item.getMediaInfo();
        if (holder == null || mediaInfo == null)
            return;
        // 栏目图标
        MeasureDraweeView columnIcon = (MeasureDraweeView) holder.findView(R.id.iv_media_icon, null);
        if (!SkinManager.SkinManagerHolder.instance.defaultSkin) {
            columnIcon.setMaskColor(R.color.bg_night_transparent_50);
        }
        if (columnIcon != null) {
            NewsNavigator.loadMeasuredImage(columnIcon, mediaInfo.getIcon());
        }
        // 列表项点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsNavigator.getInstance().openMediaDetail(context, mediaInfo, "contentDetail");
            }
        });
        // 栏目名称
        TextView columnNameView = (TextView) holder.findView(R.id.tv_media_name, null);
        if (columnNameView != null) {
            columnNameView.setText(mediaInfo.getName());
        }
        // 栏目关注
        final FollowView columnFollowView = (FollowView) holder.findView(R.id.fv_follow, null);
        // Reset from the model on every bind, because the holder may be recycled from another
        // media row.
        columnFollowView.showFollow();
        columnFollowView.setFollowed(mediaInfo.isFollowed());
        columnFollowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the clicked view from the event, not a captured reference, so the callbacks
                // update whichever view received the click.
                final FollowView clickedColumnFollowView = (FollowView) v;
                if (clickedColumnFollowView == null || mediaInfo == null || mediaInfo.getIsFollowed() == -1) {
                    return;
                }

                // The request proceeds only when ClickGuard.isFastClick() returns true. A state of
                // 1 unfollows, and any other value apart from -1 follows.
                if (ClickGuard.isFastClick()) {
                    clickedColumnFollowView.hideFollow();
                    if (mediaInfo.getIsFollowed() == 1) {
                        MediaFollowManager.unfollow(mediaInfo, "contentDetail", new SimpleCallback<MediaInfo>() {

                            @Override
                            public void onError(String message, String code, Throwable throwable) {
                                // A null message becomes "" before the error toast. The button is
                                // shown again only on a live Activity, and the follow state is
                                // left as it was.
                                String msg = message;
                                if (msg == null) {
                                    msg = "";
                                }
                                if (context != null && context instanceof Activity) {
                                    Activity activity = (Activity) context;
                                    if (activity == null || activity.isFinishing()) {
                                        return;
                                    }
                                    // 弹出错误提示
                                    NewsUtils.showErrorToast(msg, code);
                                    clickedColumnFollowView.showFollow();
                                }
                            }

                            @Override
                            public void onSuccess(MediaInfo model) {
                                // The model changes before the Activity check, so the data is
                                // correct even if the view is not refreshed.
                                mediaInfo.setFollowed(false);
                                if (context != null && context instanceof Activity) {
                                    Activity activity = (Activity) context;
                                    if (activity == null || activity.isFinishing()) {
                                        return;
                                    }
                                    clickedColumnFollowView.showFollow();
                                    clickedColumnFollowView.setFollowed(false);
                                }
                            }
                        }, null);
                    } else {
                        MediaFollowManager.follow(mediaInfo, "contentDetail", new SimpleCallback<MediaInfo>() {

                            @Override
                            public void onError(String message, String code, Throwable throwable) {
                                String msg = message;
                                if (msg == null) {
                                    msg = "";
                                }
                                if (context != null && context instanceof Activity) {
                                    Activity activity = (Activity) context;
                                    if (activity == null || activity.isFinishing()) {
                                        return;
                                    }
                                    // 弹出错误提示
                                    NewsUtils.showErrorToast(msg, code);
                                    clickedColumnFollowView.showFollow();
                                }
                            }

                            @Override
                            public void onSuccess(MediaInfo model) {
                                // On success the media is marked followed. On a live Activity, the
                                // toast, the button update and the push dialog run in that order.
                                mediaInfo.setFollowed(true);
                                if (context != null && context instanceof Activity) {
                                    Activity activity = (Activity) context;
                                    if (activity != null && !activity.isFinishing()) {
                                        MediaFollowManager.showFollowSuccessToast();
                                        clickedColumnFollowView.showFollow();
                                        clickedColumnFollowView.setFollowed(true);
                                        new MediaPushDialog(context, mediaInfo).show();
                                    }
                                }
                            }
                        }, null);
                    }
                }
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        BaseViewHolder<ContentInfo> holder = (BaseViewHolder<ContentInfo>) viewHolder;
        super.onViewAttachedToWindow(holder);
        if (exposureTracker == null)
            return;
        exposureTracker.onItemShown(holder);

        ContentInfo info = holder.item;
        if (holder.item == null)
            return;
        String text = null;

        View itemView = holder.itemView;

        if (info != null) {
            if (info.isArticle()) {
                if (info.getArticleInfo() != null) {
                    text = info.getArticleInfo().getTitle();
                }
            } else if (info.isTopic()) {
                if (info.getTopicInfo() != null) {
                    text = info.getTopicInfo().getName();
                }
            } else if (info.isEvent()) {
                if (info.getEventInfo() != null) {
                    text = info.getEventInfo().getContent();
                }
            } else if (info.getBaseInfo() != null) {
                text = info.getBaseInfo().getTitle();
            }
        }
        // Nothing to highlight. An empty title also leaves any earlier spans on the view as they
        // are.
        if (TextUtils.isEmpty(text))
            return;
        if (itemView.findViewById(R.id.tv_title) != null) {
            highlightKeywords(text, itemView);
        }
    }

    /**
     * Created on first use and then reused for the adapter's lifetime.
     */
    private SpannableStringBuilder getHighlightBuilder() {
        if (highlightBuilder == null) {
            highlightBuilder = new SpannableStringBuilder();
        }
        return highlightBuilder;
    }

    /**
     * Colors every non-overlapping occurrence of each keyword, ignoring case. Example: for the
     * title "Hello hello" and the keyword "hello", the upper-cased title "HELLO HELLO" matches at
     * 0 and 6, giving spans [0,5) and [6,11). The search resumes at endPos, so for the keyword
     * "AA" in "AAA" only [0,2) is colored. The caller must pass a view that contains tv_title.
     */
    final void highlightKeywords(String text, View itemView) {
        if (TextUtils.isEmpty(text))
            return;
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        int searchColor;
        // With the default skin the color comes from the app resources. Otherwise SkinResources
        // resolves it, so it follows the active skin.
        if (SkinManager.SkinManagerHolder.instance.defaultSkin) {
            searchColor = context.getResources().getColor(R.color.post_liked);
        } else {
            searchColor = SkinResources.SkinResourcesHolder.instance.getColor(R.color.red);
        }

        SpannableStringBuilder builder = getHighlightBuilder();
        // Clearing drops the previous title's text and spans, because the builder is shared.
        builder.clear();
        builder.append(text);
        String allUpperTitle = text.toUpperCase();

        for (String keyword : searchKeywords) {
            String allUpperKeyword = keyword.toUpperCase();
            if (allUpperTitle.contains(allUpperKeyword)) {
                // Indices found in the upper-cased copy are applied to the builder, which holds
                // the original text, so the two are assumed to line up position for position.
                int beginPos = allUpperTitle.indexOf(allUpperKeyword);
                int endPos = beginPos + allUpperKeyword.length();

                do {
                    builder.setSpan(new ForegroundColorSpan(searchColor), beginPos, endPos,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // indexOf returns -1 when nothing is left, and that ends the loop. The endPos
                    // computed from it is never used.
                    beginPos = allUpperTitle.indexOf(allUpperKeyword, endPos);
                    endPos = beginPos + allUpperKeyword.length();

                } while (beginPos != -1);
            }
        }
        tvTitle.setText(getHighlightBuilder());
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        BaseViewHolder<ContentInfo> holder = (BaseViewHolder<ContentInfo>) viewHolder;
        super.onViewDetachedFromWindow(holder);

        if (exposureTracker == null)
            return;
        exposureTracker.reportDisplayedItem(holder);
    }

    /**
     * 移除加载更多View
     */
    final void removeLoadMore() {
        if (loadMoreView == null) {
            return;
        }
        // Loading is stopped before the view is removed. Nulling the field afterwards makes repeat
        // calls no-ops and makes a pending AddLoadMoreFooterTask skip.
        loadMoreView.stopLoading();
        removeFooter(loadMoreView);
        loadMoreView = null;
    }

    /**
     * 显示已没有更多内容的提示View
     */
    final void showNoMoreHint() {
        // The load-more view and the header are removed first, so the hint does not appear
        // together with them.
        removeLoadMore();
        removeHeader();
        // Passing recyclerView5 as parent with attachToRoot false gives the hint proper layout
        // params without attaching it.
        noMoreHintView = LayoutInflater.from(context).inflate(
                R.layout.common_no_more_hint_view, recyclerView5, false);
        if (noMoreHintView == null) {
            return;
        }
        // The add is posted to the RecyclerView's queue. The run re-checks the field, because
        // removeNoMoreHint may null it before the post runs.
        recyclerView5.post(new Runnable() {
            @Override
            public void run() {
                if (noMoreHintView == null)
                    return;
                addFooter(noMoreHintView);
            }
        });
    }

    /**
     * 移除没有更多时显示的提示View
     */
    final void removeNoMoreHint() {
        removeFooter(noMoreHintView);
        // Nulling the field also cancels an add that showNoMoreHint has posted but not yet run.
        noMoreHintView = null;
    }

    /**
     * 移除提示View
     */
    final void removeHeader() {
        removeFooter(headerView);
        // A later AddHeaderViewTask run sees null and adds nothing.
        headerView = null;
    }

    /**
     * The container is the item view itself. groupItemViews keeps member row views by position so
     * that rebinds can reuse them.
     */
    final class MediaGroupViewHolder extends BaseViewHolder<ContentInfo> {
        LinearLayout groupContainer;
        List<View> groupItemViews;

        public MediaGroupViewHolder(View itemView) {
            super(itemView);
            groupContainer = (LinearLayout) itemView;
        }
    }

    /**
     * A single media item maps its own id to itself. A group maps each member id to the group
     * item, so when ids repeat, the item bound later wins. The map is created only when the first
     * media-bearing item appears.
     */
    private void cacheMediaInfos(ContentInfo item) {
        if (item == null) {
            return;
        }
        if (item.isMedia()) {
            if (mediaContentMap == null) {
                mediaContentMap = new LongSparseArray<>();
            }
            final MediaInfo mediaInfo = item.getMediaInfo();
            mediaContentMap.put(mediaInfo.getMediaId(), item);

        } else if (item.isMediaSearchGroup()) {
            if (mediaContentMap == null) {
                mediaContentMap = new LongSparseArray<>();
            }
            final ShowMoreMediaList mediaSearchGroup = item.getMediaSearchGroup();
            if (mediaSearchGroup == null || mediaSearchGroup.getList() == null
                    || mediaSearchGroup.getList().size() <= 0) {
                return;
            }
            for (MediaInfo groupMedia : mediaSearchGroup.getList()) {
                mediaContentMap.put(groupMedia.getMediaId(), item);
            }
        }
    }

    /**
     * Finds the row cached under the media id. A media row gets its whole MediaInfo replaced. In a
     * group row, the first member with the same id is replaced. Either way, the row is refreshed
     * at its index in items. Ids not yet cached, or rows no longer in items (indexOf returns -1),
     * cause no refresh.
     */
    public void updateMediaInfo(MediaInfo mediaInfo) {
        if (mediaInfo == null || mediaContentMap == null) {
            return;
        }

        final ContentInfo info = mediaContentMap.get(mediaInfo.getMediaId());
        if (info == null) {
            return;
        }

        if (info.isMedia()) {
            info.setMediaInfo(mediaInfo);
            //下面在处理刷新UI问题
            int dataIndex = items.indexOf(info);
            if (dataIndex >= 0) {
                notifyItemChanged(dataIndex);
            }

        } else if (info.isMediaSearchGroup()) {
            final ShowMoreMediaList mediaSearchGroup = info.getMediaSearchGroup();
            if (mediaSearchGroup == null) {
                return;
            }
            List<MediaInfo> list = mediaSearchGroup.getList();
            if (list == null || list.size() <= 0) {
                return;
            }
            // Only the first matching member is replaced because of the break. Other members that
            // share the id keep their old data.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getMediaId() == mediaInfo.getMediaId()) {
                    list.set(i, mediaInfo);
                    break;
                }
            }
            int dataIndex = items.indexOf(info);
            if (dataIndex >= 0) {
                notifyItemChanged(dataIndex);
            }
        }
    }
}
