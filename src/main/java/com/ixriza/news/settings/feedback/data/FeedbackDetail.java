/*
 * Data model for a full feedback thread. It carries everything a FeedbackReply has, plus the list
 * of replies under it and a separate official nickname, each held as a plain field with a getter
 * and setter.
 */
package com.ixriza.news.settings.feedback.data;

import com.ixriza.business.framework.base.common.annotation.DataModel;

import java.util.ArrayList;

@DataModel
public class FeedbackDetail extends FeedbackReply {
    private ArrayList<FeedbackReply> replys;
    private String officialNickname;

    public String getOfficialNickname() {
        return this.officialNickname;
    }

    public void setOfficialNickname(String officialNickname) {
        this.officialNickname = officialNickname;
    }

    public ArrayList<FeedbackReply> getReplys() {
        return this.replys;
    }

    public void setReplys(ArrayList<FeedbackReply> replys) {
        this.replys = replys;
    }
}
