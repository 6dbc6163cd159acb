package com.ixriza.news.news.board.itemview.card.medias.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.news.R;
import com.ixriza.news.base.data.DaoManager;
import com.ixriza.news.base.data.dao.ContentInfoDao;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.itemview.MediaIconView;
import com.ixriza.news.news.content.video.helper.UIModeFollowView;
import com.ixriza.news.news.follow.FollowStateListener;
import com.ixriza.news.news.follow.MediaFollowManager;
import com.ixriza.news.news.follow.MediaPushDialog;
import com.ixriza.news.news.follow.data.MediaInfo;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

/**
 * Adapter for the media strip. contentId ties it to a stored content entry, and -1 means none.
 */
public final class MediasAdapter extends BaseRecyclerAdapter<MediaInfo> {
    public long contentId = -1;

    public MediasAdapter(Context context) {
        super(context);
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder<MediaInfo> holder, int position, final
    MediaInfo info) {
        // A null item leaves the holder showing whatever it was last bound with.
        if (info == null) {
            return;
        }
        final MediaViewHolder mediaHolder = (MediaViewHolder) holder;
        mediaHolder.icon.setImageUrl(info.getIcon());
        mediaHolder.title.setText(info.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsNavigator.getInstance().openMediaDetail(context, info, "");
            }
        });
        mediaHolder.followView.setFollowed(info.isFollowed());
        mediaHolder.followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Following needs a lifecycle-aware context. In any other context the click does
                // nothing.
                if (context instanceof LifecycleProvider) {
                    MediaFollowManager.toggleFollow(mediaHolder.followView, info, (LifecycleProvider) context, null, new
                            FollowStateListener() {
                        @Override
                        public void onFollowResult(boolean result, boolean isFollow) {
                            // The push dialog appears only after a successful follow, never after
                            // an unfollow.
                            if (result && isFollow) {
                                MediaPushDialog dialog = new MediaPushDialog(context, info);
                                dialog.show();
                            }
                        }
                    });
                }

            }
        });
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        // With no payload, a full bind is done.
        if (payloads.isEmpty()) {
            bindViewHolder(baseViewHolder);
            return;
        }
        // Only the first payload is read. Payloads of any other type cause no rebind at all.
        Object payload = payloads.get(0);
        if (payload instanceof MediaInfo) {
            if (items != null) {
                MediaViewHolder mediaHolder = (MediaViewHolder) holder;
                MediaInfo newInfo = (MediaInfo) payload;
                // Positions include headers, so subtract them to index items. With 1 header,
                // position 3 maps to items[2].
                MediaInfo oldInfo = items.get(position - getHeaderCount());
                // Update the in-memory item first, because the stored entry below is copied from
                // it.
                oldInfo.setIsFollowed(newInfo.getIsFollowed());

                // Mirror the follow state into the cached content entry
                if (contentId != -1) {
                    // Every stored entry with the same media id is updated, not just the first.
                    long id = contentId;
                    try {
                        ContentInfoDao contentInfoDao = DaoManager.getInstance()
                                .getContentInfoDao();
                        ContentInfo entity = contentInfoDao.queryBuilder()
                                .where(ContentInfoDao.Properties.Id.eq(id)).build().unique();
                        if (entity != null && entity.getMediasInfo() != null) {
                            List<MediaInfo> mediaList = entity.getMediasInfo().getList();
                            for (MediaInfo mediaInfo : mediaList) {
                                if (mediaInfo.getMediaId() == oldInfo.getMediaId()) {
                                    mediaInfo.setIsFollowed(oldInfo.getIsFollowed());
                                }
                            }

                            // Called after all edits, before the entity is written back.
                            entity.updateContentStr();
                            contentInfoDao.update(entity);
                        }

                    } catch (Exception e) {
                        // Storage failures are logged and swallowed, so the button below still
                        // updates.
                        e.printStackTrace();
                    }
                }

                mediaHolder.followView.setFollowed(newInfo.isFollowed());
            }
        }

    }

    @Override
    public final int getItemType(int position) {
        // Every item uses the same view type.
        return 0;
    }

    @Override
    public final BaseRecyclerAdapter.BaseViewHolder<MediaInfo> createItemViewHolder(ViewGroup
                                                                                           parent,
                                                                                   int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.board_medias_media_item, parent,
                false);
        return new MediaViewHolder(view);
    }

    final class MediaViewHolder extends BaseViewHolder<MediaInfo> {

        final UIModeFollowView followView;
        MediaIconView icon;
        TextView title;


        public MediaViewHolder(View itemView) {
            super(itemView);
            icon = (MediaIconView) itemView.findViewById(R.id.iv_media_icon);
            title = (TextView) itemView.findViewById(R.id.tv_media_item_title);
            followView = (UIModeFollowView) itemView.findViewById(R.id.layout_follow);
        }
    }


}
