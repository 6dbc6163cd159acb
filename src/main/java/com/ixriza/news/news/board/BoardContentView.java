/*
 * A BoardView bound to one board id that builds a BoardDataLoader for that board and always allows
 * load-more. Its constructor also fills the exposure tracker's config, once the superclass has
 * created the adapter.
 */
package com.ixriza.news.news.board;

import android.content.Context;

import com.ixriza.news.base.paging.BasePagedPresenter;
import com.ixriza.news.news.board.view.BoardContract;
import com.ixriza.news.news.board.view.BoardView;
import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * 板块内容 View：持有 {@link #boardId} 并创建对应的 {@link BoardDataLoader}。
 */
public class BoardContentView extends BoardView {

    /**
     * 当前板块的 ID。
     */
    private long boardId;

    public BoardContentView(Context context, long boardId, BoardContract boardContract) {
        super(context, boardContract);
        this.boardId = boardId;
        // BoardView's constructor builds the exposure config before boardId is set.
        if (adapter.listener != null) {
            // The board id and content source are copied only when the adapter has a tracker;
            // without one, the config is never touched.
            adapter.listener.config.setBoardId(boardId);
            adapter.listener.config.setContentSource(getContentSource());
        }
    }

    @Override
    public long getBoardId() {
        return boardId;
    }

    @Override
    public String getContentSource() {
        // The content source is the board id as a decimal string; for example, board 5 gives "5".
        return String.valueOf(getBoardId());
    }

    @Override
    public BasePagedPresenter createLoader() {
        LifecycleProvider lifecycleProvider = null;
        // The loader gets a lifecycle only when the hosting context implements LifecycleProvider;
        // otherwise null is passed.
        if (getContext() != null && getContext() instanceof LifecycleProvider) {
            lifecycleProvider = (LifecycleProvider) getContext();
        }
        return new BoardDataLoader(this, getBoardId(), lifecycleProvider);
    }

    @Override
    public final boolean isLoadMoreEnabled() {
        return true;
    }
}
