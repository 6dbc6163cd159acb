/*
 * Lists followed media as rows with a name, an icon and a follow toggle. Binding fills the views
 * from a MediaInfo and wires the toggle to MediaFollowManager.toggleFollow, passing the
 * "followGuidePage" string, and that call's callback can open a MediaPushDialog for the row's
 * item. There is no guide mode or payload handling, so every update rebinds the whole row.
 */
package com.ixriza.news.news.follow.adapter;

import android.content.Context;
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

public final class MediaFollowedAdapter extends BaseRecyclerAdapter {

    public MediaFollowedAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemType(int position) {
        // One view type for all rows.
        return 0;
    }

    @Override
    public BaseViewHolder<MediaInfo> createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.media_followed_list_item, parent, false);
        return new FollowedViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int type, Object item) {
        final MediaInfo info = (MediaInfo) item;
        FollowedViewHolder followedHolder = (FollowedViewHolder) holder;
        if (info != null) {
            // The name and icon views are set only when the layout supplied them.
            if (followedHolder.name != null) {
                followedHolder.name.setText(info.getName());
            }
            if (followedHolder.icon != null) {
                NewsNavigator.loadMeasuredImage(followedHolder.icon, info.getIcon());
            }
            final FollowView followView = followedHolder.followView;
            // The toggle starts from the item's own followed flag; nothing here consults the
            // follow cache.
            followView.setFollowed(info.isFollowed());
            followView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a LifecycleProvider context the tap is ignored.
                    if (context instanceof LifecycleProvider) {
                        MediaFollowManager.toggleFollow(followView, info, (LifecycleProvider) context,
                                "followGuidePage", new FollowStateListener() {
                                    @Override
                                    public void onFollowChanged(boolean followed, boolean cancelSuccess) {
                                        // The push dialog opens only when the callback reports
                                        // both flags true; unlike the detail list, the item's own
                                        // flag is not checked again.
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

    /**
     * Views are looked up once by id when the holder is created.
     */
    final class FollowedViewHolder extends BaseViewHolder<MediaInfo> {
        TextView name;
        MeasureDraweeView icon;
        FollowView followView;

        FollowedViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_media_name);
            icon = itemView.findViewById(R.id.iv_media);
            followView = itemView.findViewById(R.id.follow_view_media);
        }
    }
}
