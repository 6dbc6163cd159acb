package com.ixriza.news.settings.messagecenter.model;

import com.ixriza.business.framework.base.common.annotation.DataModel;
import com.ixriza.news.deeplink.DeeplinkData;

/**
 * One message of the message center. title is a JSON array text: a format string followed by the
 * values filled into it. sendTime is in milliseconds; jumpActionInfo is where a tap leads.
 */
@DataModel
public class MessageItem {
    private long id;
    private String title;
    private String content;
    private String avatar;
    private long sendTime;
    private boolean isRead;
    private DeeplinkData jumpActionInfo;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getSendTime() {
        return sendTime;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public DeeplinkData getJumpActionInfo() {
        return jumpActionInfo;
    }
}
