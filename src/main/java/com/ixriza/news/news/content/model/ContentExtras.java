/*
 * Serializable holder of extra list-entry attributes, exposed as public fields with no logic.
 */
package com.ixriza.news.news.content.model;

import java.io.Serializable;

public final class ContentExtras implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * topicId and sortKey start at -1, and status and extraStatus start as the string "-1", so a
     * field left unset can be told apart from one that was filled in.
     */
    public long topicId = -1;
    public String tag;
    public String label;
    public String status = "-1";
    public String extraStatus = "-1";
    public String channel;
    public long updateTime;
    public long sortKey = -1;
    public String summary;
    public String source;
}
