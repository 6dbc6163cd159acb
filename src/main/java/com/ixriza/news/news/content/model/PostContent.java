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
    private List<ImageHtmlTag> avatar;
    private long publishTime;
    private List<ImageHtmlTag> images;

    public long getPostId() {
        return postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<ImageHtmlTag> getAvatar() {
        return avatar;
    }

    public void setAvatar(List<ImageHtmlTag> avatar) {
        this.avatar = avatar;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public List<ImageHtmlTag> getImages() {
        return images;
    }

    public void setImages(List<ImageHtmlTag> images) {
        this.images = images;
    }

    /**
     * getId returns postId in place of the inherited id field.
     */
    @Override
    public long getId() {
        return postId;
    }
}
