/*
 * Event details a share passes to reporting: click source, content id and content type.
 */
package com.ixriza.news.share.dispatch;

public interface ShareEventInfo {
    public String getClickSource();

    public String setClickSource(String shareClickSource);

    public String getContentId();

    public String getContentType();
}
