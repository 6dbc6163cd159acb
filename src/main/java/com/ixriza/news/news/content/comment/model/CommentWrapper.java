package com.ixriza.news.news.content.comment.model;

import com.google.gson.Gson;
import com.ixriza.business.framework.base.annotation.TypeAnnotationB;
import com.ixriza.news.deeplink.DeeplinkData;

/**
 * The type Comment wrapper.
 */
@TypeAnnotationB
public class CommentWrapper {
    private Comment comment;

    private String action;

    /**
     * Transient, so serializers skip it; it only caches the parsed action.
     */
    private transient DeeplinkData jumpActionInfo;


    /**
     * Gets comment info.
     *
     * @return the comment info
     */
    public Comment getCommentInfo() {
        return comment;
    }

    /**
     * Sets comment info.
     *
     * @param comment the comment info
     */
    public void setCommentInfo(Comment comment) {
        this.comment = comment;
    }

    /**
     * Gets jump action info.
     *
     * @return the jump action info
     */
    public DeeplinkData getJumpActionInfo() {
        // Parses action lazily and caches the result. A parse failure leaves the cache null, so
        // the next call parses again. A null action returns null.
        if (jumpActionInfo == null && action != null) {
            try {
                jumpActionInfo = new Gson().fromJson(action, DeeplinkData.class);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return jumpActionInfo;
    }

}
