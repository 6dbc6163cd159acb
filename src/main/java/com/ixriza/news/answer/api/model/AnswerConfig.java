/*
 * Groups the three configured quiz images. Each getter returns its ImageInfo2 as stored, and a
 * caller must check for null before reading getUrl.
 */
package com.ixriza.news.answer.api.model;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

/**
 * 答题图片配置 (cached as answer_image)
 */
@TypeAnnotationB
public class AnswerConfig {

    ///首页答题入口图标
    private ImageInfo2 icon;

    ///答题首页图标
    private ImageInfo2 homepageIcon;

    ///答题首页背景图
    private ImageInfo2 homepageImage;

    public ImageInfo2 getIcon() {
        return icon;
    }

    public ImageInfo2 getHomepageIcon() {
        return homepageIcon;
    }

    public ImageInfo2 getHomepageImage() {
        return homepageImage;
    }
}
