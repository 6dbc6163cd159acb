/*
 * Board card that shows a horizontal row of media accounts plus an enter-all link that opens the
 * categories screen. bindViews sets up the adapter and layout manager; bindContent fills the
 * adapter once from the content's media list and passes the content id to the adapter. While
 * attached, the card listens for MediaFollowEvent and asks the adapter for a payload rebind of the
 * matching row, which MediasAdapter.onBindViewHolder turns into a follow-state update.
 */
package com.ixriza.news.news.board.itemview.card.medias;

import android.content.Context;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.event.MediaFollowEvent;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.itemview.BoardContentItemView;
import com.ixriza.news.news.board.itemview.card.medias.adapter.MediasAdapter;
import com.ixriza.news.news.board.itemview.card.medias.helper.HorizontalLinearLayoutManager;
import com.ixriza.news.news.follow.data.MediaInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediasView extends BoardContentItemView {

    @BindView(R.id.tv_enter_all)
    UIModeTextView mTvEnterAll;
    @BindView(R.id.recycler_view_media_panel)
    BaseRecyclerView mRecyclerViewMediaPanel;

    private MediasAdapter mAdapter;

    public MediasView(Context context) {
        this(context, (byte) 0);
    }

    private MediasView(Context context, byte b) {
        super(context, null);
    }

    @Override
    protected final void bindViews() {
        ButterKnife.bind(this);
        mAdapter = new MediasAdapter(getContext());

        // orientation 0 is horizontal
        HorizontalLinearLayoutManager linearLayoutManager
                = new HorizontalLinearLayoutManager(getContext(), 0,
                false);
        // With reverse layout the list is drawn from the far end, so the first media item sits at
        // the end of the row rather than the start.
        linearLayoutManager.setReverseLayout(true);
        mRecyclerViewMediaPanel.setLayoutManager(linearLayoutManager);
        mRecyclerViewMediaPanel.setAdapter(mAdapter);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.board_medias_item;
    }

    @Override
    public final void bindContent(ContentInfo info) {
        if (info == null || info.getMediasInfo() == null) {
            return;
        }
        List<MediaInfo> list = info.getMediasInfo().getList();
        if (list == null) {
            return;
        }
        // The adapter is filled only while it is empty; once it holds items, later calls keep the
        // first list and the first content id even if a different ContentInfo is passed.
        if (mAdapter.items == null || mAdapter.items.isEmpty()) {
            mAdapter.replaceItems(list);
            // A null id leaves contentId at -1, which turns off the adapter's database update.
            if (info.getId() != null) {
                mAdapter.contentId = info.getId();
            }
        }
    }

    @OnClick(R.id.tv_enter_all)
    public void setTvEnterAll() {
        NewsNavigator.getInstance().openCategories(getContext());
    }

    /**
     * Runs on the main thread because it notifies the RecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaFollowEvent event) {
        MediaInfo media = event.media;
        if (media == null) {
            return;
        }
        // Stays -1 when no adapter item has the event's media id, in which case nothing is
        // refreshed.
        int index = -1;
        List<MediaInfo> items = mAdapter.items;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                MediaInfo info = items.get(i);
                if (media.getMediaId() == info.getMediaId()) {
                    index = i;
                    break;
                }
            }
        }
        if (index >= 0) {
            // Adapter positions include header rows, so the list index is shifted: with one
            // header, index 2 becomes position 3. Passing the media as payload makes the adapter
            // do a partial bind instead of a full one.
            mAdapter.notifyItemChanged(index + mAdapter.getHeaderCount(), media);
        }
    }
}
