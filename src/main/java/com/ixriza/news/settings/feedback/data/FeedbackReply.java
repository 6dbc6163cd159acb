package com.ixriza.news.settings.feedback.data;

import com.ixriza.business.framework.base.common.annotation.DataModel;

/**
 * One message of a feedback thread: the user's feedback or a reply to it. createTime is in
 * milliseconds.
 */
@DataModel
public class FeedbackReply {
    private String avatar;
    private String nickname;
    private String content;
    private long createTime;

    public String getAvatar() {
        return avatar;
    }

    public String getnickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
