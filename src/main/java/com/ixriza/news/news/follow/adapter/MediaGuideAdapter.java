/*
 * Binds recommended media rows from the guide layout, each with an icon, name, intro, follower
 * count and a MediaGuideFollowView toggle. The guideMode flag, fixed at construction, makes row
 * taps do nothing and seeds each item's follow flag from MediaFollowManager's cached medias.
 * Follow taps run MediaFollowManager.toggleFollow, which may end in a MediaPushDialog. Later
 * changes can arrive as a MediaInfo payload that updates just the stored flag and the toggle.
 */
package com.ixriza.news.news.follow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.news.R;
import com.ixriza.news.base.component.view.MeasureDraweeView;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.follow.FollowStateListener;
import com.ixriza.news.news.follow.MediaFollowManager;
import com.ixriza.news.news.follow.MediaPushDialog;
import com.ixriza.news.news.follow.data.MediaInfo;
import com.ixriza.news.news.follow.widget.MediaGuideFollowView;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

public final class MediaGuideAdapter extends BaseRecyclerAdapter {
    /**
     * Set only in the constructor; read by the row-tap handler and the follow seeding.
     */
    boolean guideMode;

    public MediaGuideAdapter(Context context, boolean guideMode) {
        super(context);
        this.guideMode = guideMode;
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public BaseViewHolder<MediaInfo> createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.media_guide_recommend_category_detail_item, parent, false);
        return new MediaGuideViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int type, Object item) {
        final MediaInfo info = (MediaInfo) item;
        if (info != null) {
            final MediaGuideViewHolder mediaGuideViewHolder = (MediaGuideViewHolder) holder;
            
            mediaGuideViewHolder.icon.setImageURI(info.getIcon());
            mediaGuideViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guide mode makes the whole row inert; only the follow view still reacts.
                    if (guideMode) {
                        return;
                    }
                    NewsNavigator.getInstance().openMediaDetail(context, info, "");
                }
            });

            mediaGuideViewHolder.name.setText(info.getName());

            mediaGuideViewHolder.intro.setText(info.getIntro());
            String followCountText = context.getText(R.string.news_media_group_list_follow_count).toString();
            // The resource text is appended straight after the count, so a count of 35 becomes
            // "35" followed directly by that text.
            mediaGuideViewHolder.followCount.setText(info.getFollowedCount() + followCountText);

            // Follow state is read from the cached medias once per item a follow view binds,
            // marked by the tag. Rebinding the same item shows info.isFollowed() unchanged.
            if (guideMode) {
                // Compared by reference, so the same media delivered as a new MediaInfo object is
                // looked up again.
                if (mediaGuideViewHolder.followView.getTag() != info) {
                    // Any non-null cache entry for the media id counts as followed; absence sets
                    // the flag to 0.
                    if (MediaFollowManager.getCachedMedias().get(info.getMediaId()) != null) {
                        info.setIsFollowed(1);
                    } else {
                        info.setIsFollowed(0);
                    }
                    // Tagging after seeding means later binds of this item to the same view skip
                    // the lookup, so a flag changed by a toggle or payload is not overwritten by
                    // the cache.
                    mediaGuideViewHolder.followView.setTag(info);
                }
            }
            mediaGuideViewHolder.followView.setFollowed(info.isFollowed());
            mediaGuideViewHolder.followView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // toggleFollow needs a LifecycleProvider; with any other context the tap has
                    // no effect.
                    if (context instanceof LifecycleProvider) {
                        MediaFollowManager.toggleFollow(mediaGuideViewHolder.followView, info, (LifecycleProvider) context,
                                null, new FollowStateListener() {
                                    @Override
                                    public void onFollowChanged(boolean followed, boolean cancelSuccess) {
                                        // The dialog opens when the callback reports both flags
                                        // true, without re-reading the item's own flag.
                                        if (followed && cancelSuccess) {
                                            MediaPushDialog dialog = new MediaPushDialog(context, info);
                                            dialog.show();
                                        }
                                    }
                                });
                    }
                }
            });

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position, List payloads) {
        BaseViewHolder holder = (BaseViewHolder) rawHolder;
        // An empty payload list triggers a full bind; a MediaInfo first payload refreshes only the
        // follow state, and anything else is ignored.
        if (payloads.isEmpty()) {
            bindViewHolder(holder);
        } else if (payloads.get(0) instanceof MediaInfo) {
            if (items != null) {
                MediaGuideViewHolder mediaHolder = (MediaGuideViewHolder) holder;
                MediaInfo info = (MediaInfo) payloads.get(0);
                // Subtracting the header count turns the adapter position into an item index:
                // position 4 with 2 headers reads item 2. Copying the flag into that item keeps a
                // later full bind in step with the toggle.
                MediaInfo holderInfo = (MediaInfo) getItem(position - getHeaderCount());
                if (holderInfo != null) {
                    holderInfo.setIsFollowed(info.getIsFollowed());
                    mediaHolder.followView.setFollowed(info.isFollowed());
                }
            }
        }
    }

    final class MediaGuideViewHolder extends BaseViewHolder<MediaInfo> {
        MeasureDraweeView icon;
        TextView name;
        TextView intro;
        TextView followCount;
        MediaGuideFollowView followView;

        public MediaGuideViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_media);
            name = itemView.findViewById(R.id.tv_media_name);
            intro = itemView.findViewById(R.id.tv_media_intro);
            followCount = itemView.findViewById(R.id.tv_media_follow_count);
            followView = itemView.findViewById(R.id.follow_view_media);
        }
    }
}
