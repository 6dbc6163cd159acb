package com.ixriza.news.news.post;

import com.ixriza.news.news.board.cache.BoardListCache;

public final class PostBoardList extends BoardListCache {

    @Override
    protected final String getBoardKey() {
        // Board key this subclass supplies to BoardListCache.
        return "post_board_list";
    }

}
