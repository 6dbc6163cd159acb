/*
 * Board channel list cache persisted under the "board_used_list" key.
 */
package com.ixriza.news.news.board.cache;

/**
 * 已使用的板块分组列表缓存
 */
public final class CategoryStore extends BoardChannelListCache {

    @Override
    protected final String getKey() {
        return "board_used_list";
    }
}
