/*
 * Read-only holder for the quiz activity settings. The class sets no field itself, so each getter
 * returns null, or false for getIsOpen, until the object is filled from the config.
 */
package com.ixriza.news.answer.api.model;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

/**
 * 答题活动配置 (remote config "answer", cached as answer_config)
 */
@TypeAnnotationB
public class ActivityConfig {

    ///答题入口是否打开
    private boolean isOpen;

    ///金币商城页面地址
    private String mallRule;

    ///活动规则页面地址
    private String activeRule;

    ///分享标题
    private String shareTitle;

    ///分享链接
    private String shareUrl;

    public boolean getIsOpen() {
        return isOpen;
    }

    public String getMallRule() {
        return mallRule;
    }

    public String getActiveRule() {
        return activeRule;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
