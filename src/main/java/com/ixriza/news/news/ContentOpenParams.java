/*
 * Mutable bundle of arguments that NewsNavigator.openContent reads to pick and start a content
 * screen.
 */
package com.ixriza.news.news;

import com.ixriza.news.news.board.data.ContentInfo;

public final class ContentOpenParams {
    public String source;
    public String sourceUrl;
    public String contentSource;
    public ContentInfo content;
    public boolean newTask;
}
