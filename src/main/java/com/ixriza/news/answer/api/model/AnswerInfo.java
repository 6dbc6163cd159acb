/*
 * The answer section of the remote config, split into activity settings, images and the guide
 * question. Each getter returns its part as stored.
 */
package com.ixriza.news.answer.api.model;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

/**
 * 远程配置中的答题部分
 */
@TypeAnnotationB
public class AnswerInfo {

    ///活动配置
    private ActivityConfig config;

    ///图片配置
    private AnswerConfig image;

    ///新手引导题目
    private ApiQuestion newUserQuestion;

    public ActivityConfig getConfig() {
        return config;
    }

    public AnswerConfig getImage() {
        return image;
    }

    public ApiQuestion getNewUserQuestion() {
        return newUserQuestion;
    }
}
