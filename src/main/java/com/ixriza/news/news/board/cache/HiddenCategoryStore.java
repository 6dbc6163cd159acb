/*
 * Board channel list cache persisted under the "board_other_list" key.
 */
package com.ixriza.news.news.board.cache;

/**
 * 其他板块分组列表缓存
 */
public final class HiddenCategoryStore extends BoardChannelListCache {
    @Override
    protected final String getKey() {
        return "board_other_list";
    }
}
