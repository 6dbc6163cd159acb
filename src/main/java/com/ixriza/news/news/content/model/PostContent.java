/*
 * Post-type content as the API sends it: author name and avatar, text, publish time and images.
 * getId answers with the post's own id.
 */
package com.ixriza.news.news.content.model;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;
import com.ixriza.news.news.content.html.ImageHtmlTag;

import java.util.List;

@TypeAnnotationB
public class PostContent extends ContentBase {

    private long postId;
    private String content;
    private String type;
    private String userName;
    /**
     * The avatar is a list of image tags of the same kind as images, not a single URL string.
     */
    private List<ImageHtmlTag> avatar;
    private long publishTime;
    private List<ImageHtmlTag> images;

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public List<ImageHtmlTag> getAvatar() {
        return avatar;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public List<ImageHtmlTag> getImages() {
        return images;
    }

    /**
     * getId returns postId in place of the inherited id field.
     */
    @Override
    public long getId() {
        return postId;
    }
}
