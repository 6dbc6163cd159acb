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

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public String getMallRule() {
        return mallRule;
    }

    public void setMallRule(String mallRule) {
        this.mallRule = mallRule;
    }

    public String getActiveRule() {
        return activeRule;
    }

    public void setActiveRule(String activeRule) {
        this.activeRule = activeRule;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
