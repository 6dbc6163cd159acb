/*
 * Board channel list cache persisted under the "category_list" key.
 */
package com.ixriza.news.news.board.cache;

public final class SubscribedCategoryStore extends BoardChannelListCache {
    @Override
    protected final String getKey() {
        return "category_list";
    }
}
