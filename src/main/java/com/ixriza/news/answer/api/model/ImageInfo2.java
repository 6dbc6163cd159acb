/*
 * Wraps one configured image's address; getUrl returns it as stored.
 */
package com.ixriza.news.answer.api.model;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

/**
 * 配置的图片
 */
@TypeAnnotationB
public class ImageInfo2 {

    ///图片地址
    private String url;

    public String getUrl() {
        return url;
    }
}
