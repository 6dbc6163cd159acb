package com.ixriza.news.news.content.video2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.news.R;
import com.ixriza.news.base.component.view.MeasureDraweeView;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.content.html.ImageHtmlTag;
import com.ixriza.news.news.content.video.BaseVideoPresenter;
import com.ixriza.news.news.content.video.article.VideoArticleInfo;
import com.ixriza.news.news.content.video.helper.NetworkChangeReceiver;
import com.ixriza.news.news.content.video2.play.VideoPlayManager;
import com.ixriza.news.news.content.video2.play.player.PlayerApi;
import com.ixriza.news.news.content.video2.play.player.TextureVideoPlayer;
import com.ixriza.news.news.content.video2.play.player.YoutubePlayer;
import com.ixriza.news.news.follow.data.MediaInfo;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the video feed: one row per content (videos is the video view of items), then
 * footer views. The selected row (currentPos) owns the shared player of playManager; tapping a row's cover
 * or a scroll that selects it starts its video there.
 */
public final class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_FOOTER_BASE = 1000;

    final List<ContentInfo> items = new ArrayList<>();
    /** The video view of each item, always index-aligned with items. */
    final List<VideoArticleInfo> videos = new AbstractList<VideoArticleInfo>() {
        @Override
        public VideoArticleInfo get(int index) {
            return BaseVideoPresenter.createVideoInfo(items.get(index));
        }

        @Override
        public int size() {
            return items.size();
        }
    };
    private final List<View> footers = new ArrayList<>();
    /** View type of each footer, so a recycled footer holder always keeps its own view. */
    private final List<Integer> footerTypes = new ArrayList<>();
    private int nextFooterType = TYPE_FOOTER_BASE;

    private final Context context;
    final VideoFeedFragment presenter;
    final VideoRecyclerView recyclerView;
    final VideoPlayManager playManager;
    final PlayHelper playHelper = new PlayHelper();

    String outsideSource;
    boolean isBn;
    CancelListener cancelListener;
    ScrollIdleListener scrollIdleListener;

    /** Row whose video was started last; -1 when none. */
    int playingPosition = -1;
    /** Selected row; -1 before the first selection. */
    int currentPos = -1;
    /** Set while a tap scrolls its row into place, so the scroll does not pick another row. */
    boolean scrollLocked;

    VideoAdapter(Context context, VideoFeedFragment presenter, VideoRecyclerView recyclerView,
                 VideoPlayManager playManager) {
        this.context = context;
        this.presenter = presenter;
        this.recyclerView = recyclerView;
        this.playManager = playManager;
    }

    public interface CancelListener {
        void onCancel();
    }

    /**
     * Told when the list may need a new selection without a scroll (rows added or removed).
     */
    public interface ScrollIdleListener {
        void onScrollIdle();
    }

    /** No header rows precede the videos in this list. */
    int getHeaderCount() {
        return 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + items.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - getHeaderCount();
        if (index < items.size()) {
            return TYPE_VIDEO;
        }
        return footerTypes.get(index - items.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_FOOTER_BASE) {
            View footer = footers.get(footerTypes.indexOf(viewType));
            VideoPlayManager.detachFromParent(footer);
            return new BaseRecyclerAdapter.BaseViewHolder<ContentInfo>(footer);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.video_feed_item, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoViewHolder) {
            // The exposure tracker on this list reads each row's content from the holder.
            ((VideoViewHolder) holder).item = items.get(position - getHeaderCount());
            ((VideoViewHolder) holder).bind(videos.get(position - getHeaderCount()));
        }
    }

    void addFooter(View footer) {
        if (footer == null || footers.contains(footer)) {
            return;
        }
        footers.add(footer);
        footerTypes.add(nextFooterType++);
        notifyItemInserted(getItemCount() - 1);
    }

    void removeFooter(View footer) {
        int index = footers.indexOf(footer);
        if (index < 0) {
            return;
        }
        footers.remove(index);
        footerTypes.remove(index);
        notifyItemRemoved(getHeaderCount() + items.size() + index);
    }

    void appendItems(List<ContentInfo> list) {
        appendVideos(list);
    }

    /**
     * Adds the contents that carry a video payload, skipping ids already listed.
     */
    void appendVideos(List<ContentInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = getHeaderCount() + items.size();
        int count = 0;
        for (ContentInfo info : list) {
            if (BaseVideoPresenter.createVideoInfo(info) == null
                    || indexOf(info.getContentSelfId()) != -1) {
                continue;
            }
            items.add(info);
            count++;
        }
        if (count > 0) {
            notifyItemRangeInserted(start, count);
            notifyScrollIdle();
        }
    }

    void insertItem(int index, ContentInfo info) {
        if (BaseVideoPresenter.createVideoInfo(info) == null) {
            return;
        }
        items.add(index, info);
        notifyItemInserted(getHeaderCount() + index);
        notifyScrollIdle();
    }

    ContentInfo findItem(long contentId) {
        int index = indexOf(contentId);
        return index == -1 ? null : items.get(index);
    }

    int indexOf(long contentId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getContentSelfId() == contentId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Rebuilds the row of that content from its current state.
     */
    void notifyContentChanged(ContentInfo info) {
        int index = indexOf(info.getContentSelfId());
        if (index == -1) {
            return;
        }
        notifyItemChanged(getHeaderCount() + index);
    }

    /**
     * Copies the follow state to every row of the same media.
     */
    void updateMediaFollow(MediaInfo mediaInfo) {
        if (mediaInfo == null) {
            return;
        }
        for (int i = 0; i < videos.size(); i++) {
            VideoArticleInfo video = videos.get(i);
            MediaInfo media = video != null ? video.getMedia() : null;
            if (media != null && media.getMediaId() == mediaInfo.getMediaId()) {
                media.setIsFollowed(mediaInfo.getIsFollowed());
                notifyItemChanged(getHeaderCount() + i);
            }
        }
    }

    /**
     * Makes the row at position the current one. A scroll selection plays it by replaying a tap
     * on its cover once the row is laid out.
     */
    void selectPosition(int position, boolean fromScroll) {
        if (position == currentPos) {
            return;
        }
        if (currentPos != -1 && playManager.isPlaying() && cancelListener != null) {
            cancelListener.onCancel();
        }
        playHelper.reset();
        currentPos = position;
        if (fromScroll) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder instanceof VideoViewHolder) {
                holder.itemView.post(new VideoAdapter$VideoViewHolder$3((VideoViewHolder) holder));
            }
        }
    }

    /**
     * Starts the video of the row in its player container, with the YouTube player for YouTube
     * videos and the native one otherwise. On mobile data the network hint asks first, unless the
     * user already agreed.
     */
    void play(VideoViewHolder holder, int position) {
        int index = position - getHeaderCount();
        if (index < 0 || index >= videos.size()) {
            return;
        }
        if (position != currentPos) {
            scrollLocked = true;
            selectPosition(position, false);
            recyclerView.smoothScrollToPosition(position);
        }
        VideoArticleInfo video = videos.get(index);
        boolean youtube = "youtube".equalsIgnoreCase(video.getVideoSource());
        PlayerApi player;
        if (youtube) {
            if (playManager.primaryPlayer == null) {
                playManager.primaryPlayer = new YoutubePlayer(context, playManager.internalListener);
            }
            player = playManager.primaryPlayer;
        } else {
            if (playManager.secondaryPlayer == null) {
                playManager.secondaryPlayer = new TextureVideoPlayer(context, playManager.playerEventAdapter);
            }
            player = playManager.secondaryPlayer;
        }
        playManager.internalListener.isActive = youtube;
        playManager.playerEventAdapter.isActive = !youtube;
        playManager.currentPlayer = player;
        playManager.currentVideo = video;
        playManager.videoTitle = video.getTitle();
        playManager.containerView = holder.playerContainer;
        playManager.hasStarted = false;
        playManager.hasNotifiedStart = false;
        playManager.controls.setListener(playManager.new ControlPanelListener());
        playManager.attachTo(holder.playerContainer);
        holder.clickTarget.setVisibility(View.GONE);
        playingPosition = position;
        // The native player reports the selection itself once it starts preparing (onSeek 2).
        if (youtube && playManager.playListener != null) {
            playManager.playListener.onEpisodeSelected(video, video.getTitle(), true);
        }
        if (NetworkChangeReceiver.currentNetworkType() == 2 && !playManager.userInteracted) {
            playManager.controls.setLoading(false);
            playManager.controls.setNetworkHintVisible(true);
            return;
        }
        playManager.controls.setLoading(true);
        playManager.hasStarted = true;
        playManager.startPlayback();
    }

    private void notifyScrollIdle() {
        if (scrollIdleListener == null) {
            return;
        }
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                scrollIdleListener.onScrollIdle();
            }
        });
    }

    /**
     * Stops the shared player and takes it and its controls out of the row that showed them.
     */
    final class PlayHelper {
        void reset() {
            if (playManager.currentPlayer != null) {
                playManager.stopProgressTimer();
                playManager.currentPlayer.pause();
                playManager.currentPlayer.stopPlayback();
                VideoPlayManager.detachFromParent(playManager.currentPlayer.getView());
            }
            VideoPlayManager.detachFromParent(playManager.controls.getControllerView());
            if (playingPosition != -1) {
                notifyItemChanged(playingPosition);
            }
            playingPosition = -1;
        }
    }

    final class VideoViewHolder extends BaseRecyclerAdapter.BaseViewHolder<ContentInfo> {
        final FrameLayout playerContainer;
        final View clickTarget;
        final MeasureDraweeView cover;
        private final TextView title;

        VideoViewHolder(View itemView) {
            super(itemView);
            playerContainer = (FrameLayout) itemView.findViewById(R.id.layout_video_player);
            clickTarget = itemView.findViewById(R.id.layout_video_cover);
            cover = (MeasureDraweeView) itemView.findViewById(R.id.iv_cover);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    play(VideoViewHolder.this, getAdapterPosition());
                }
            });
        }

        void bind(VideoArticleInfo video) {
            title.setText(video.getTitle());
            List<ImageHtmlTag> images = video.getImages();
            if (images != null && !images.isEmpty() && images.get(0) != null) {
                cover.setImageURIMeasure(images.get(0).getRightUrl());
            }
            boolean owner = getAdapterPosition() == playingPosition
                    && playManager.getPlayerView() != null
                    && playManager.getPlayerView().getParent() == playerContainer;
            clickTarget.setVisibility(owner ? View.GONE : View.VISIBLE);
        }

        /**
         * Top of the player in list coordinates.
         */
        float visibleTop() {
            return itemView.getY() + playerContainer.getY();
        }
    }
}
