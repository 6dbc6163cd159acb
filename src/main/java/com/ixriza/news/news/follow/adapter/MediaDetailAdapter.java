/*
 * Lists recommended media rows showing an icon, name, intro, follower count and follow toggle. A
 * guideMode flag, fixed at construction, makes row taps do nothing and seeds the shown follow
 * state from MediaFollowManager's cached medias. Tapping the follow view calls
 * MediaFollowManager.toggleFollow, whose callback may open a MediaPushDialog. Later follow changes
 * can arrive as a MediaInfo payload, which updates only the stored flag and the toggle.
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
import com.ixriza.news.news.content.video.helper.FollowView;
import com.ixriza.news.news.follow.FollowStateListener;
import com.ixriza.news.news.follow.MediaFollowManager;
import com.ixriza.news.news.follow.MediaPushDialog;
import com.ixriza.news.news.follow.data.MediaInfo;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

public final class MediaDetailAdapter extends BaseRecyclerAdapter {
    /**
     * Set once in the constructor and read both by the row-tap handler and by the follow-state
     * seeding in bindItemViewHolder.
     */
    boolean guideMode;

    public MediaDetailAdapter(Context context, boolean guideMode) {
        super(context);
        this.guideMode = guideMode;
    }

    @Override
    public int getItemType(int position) {
        // All rows share view type 0; createItemViewHolder ignores viewType.
        return 0;
    }

    @Override
    public BaseViewHolder<MediaInfo> createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.media_recommend_category_detail_item, parent, false);
        return new MediaDetailViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int type, Object item) {
        final MediaInfo info = (MediaInfo) item;
        if (info != null) {
            final MediaDetailViewHolder mediaDetailViewHolder = (MediaDetailViewHolder) holder;


            mediaDetailViewHolder.icon.setImageURI(info.getIcon());
            mediaDetailViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In guide mode the row is not a link; only the follow view reacts to taps.
                    if (guideMode) {
                        return;
                    }
                    NewsNavigator.getInstance().openMediaDetail(context, info, "");
                }
            });

            mediaDetailViewHolder.name.setText(info.getName());

            mediaDetailViewHolder.intro.setText(info.getIntro());
            String followCountText = context.getText(R.string.news_media_group_list_follow_count).toString();
            // The count and the resource suffix are joined with no separator, so a count of 1200
            // shows as 1200 directly followed by the suffix text.
            mediaDetailViewHolder.followCount.setText(info.getFollowedCount() + followCountText);

            // The follow state is seeded from the cache on the first bind of each item to a
            // follow view, marked by the tag. Rebinding the same item uses info.isFollowed() as it
            // stands.
            if (guideMode) {
                // The tag is compared by reference, so a different MediaInfo object for the same
                // media is seeded again from the cache.
                if (mediaDetailViewHolder.followView.getTag() != info) {
                    if (MediaFollowManager.getCachedMedias().get(info.getMediaId()) != null) {
                        // The cache is keyed by media id; any non-null entry counts as followed.
                        info.setIsFollowed(1);
                    } else {
                        info.setIsFollowed(0);
                    }
                    mediaDetailViewHolder.followView.setTag(info);
                }
            }
            // Outside guide mode the toggle shows the item's own flag exactly as delivered.
            mediaDetailViewHolder.followView.setFollowed(info.isFollowed());
            mediaDetailViewHolder.followView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle needs a LifecycleProvider; when the context is not one, the tap
                    // does nothing.
                    if (context instanceof LifecycleProvider) {
                        MediaFollowManager.toggleFollow(mediaDetailViewHolder.followView, info, (LifecycleProvider) context,
                                null, new FollowStateListener() {
                                    @Override
                                    public void onFollowChanged(boolean followed, boolean cancelSuccess) {
                                        // The push dialog appears only when the callback reports
                                        // both flags true and the item now reads as followed.
                                        if (followed && cancelSuccess) {
                                            if (info != null && info.isFollowed()) {
                                                MediaPushDialog dialog = new MediaPushDialog(context, info);
                                                dialog.show();
                                            }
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
        // An empty payload list means a full bind through the base class. A payload whose first
        // entry is a MediaInfo updates only the follow state, and any other first payload leaves
        // the row untouched.
        if (payloads.isEmpty()) {
            bindViewHolder(holder);
        } else if (payloads.get(0) instanceof MediaInfo) {
            if (items != null) {
                MediaDetailViewHolder mediaHolder = (MediaDetailViewHolder) holder;
                MediaInfo info = (MediaInfo) payloads.get(0);
                // Subtracting the header count turns the adapter position into an item index:
                // position 3 with one header reads item 2. The copied flag keeps later full binds
                // in step with the toggle.
                MediaInfo holderInfo = (MediaInfo) getItem(position - getHeaderCount());
                if (holderInfo != null) {
                    holderInfo.setIsFollowed(info.getIsFollowed());
                    mediaHolder.followView.setFollowed(info.isFollowed());
                }
            }
        }
    }

    final class MediaDetailViewHolder extends BaseViewHolder<MediaInfo> {
        MeasureDraweeView icon;
        TextView name;
        TextView intro;
        TextView followCount;
        FollowView followView;

        public MediaDetailViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_media);
            name = itemView.findViewById(R.id.tv_media_name);
            intro = itemView.findViewById(R.id.tv_media_intro);
            followCount = itemView.findViewById(R.id.tv_media_follow_count);
            followView = itemView.findViewById(R.id.follow_view_media);
        }
    }
}
