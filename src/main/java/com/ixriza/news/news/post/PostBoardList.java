package com.ixriza.news.news.post;

import com.ixriza.news.news.board.cache.BoardChannelListCache;

public final class PostBoardList extends BoardChannelListCache {

    @Override
    protected final String getKey() {
        // Board key this subclass supplies to BoardChannelListCache.
        return "post_board_list";
    }

}
