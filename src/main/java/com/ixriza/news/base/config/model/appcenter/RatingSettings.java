/*
 * Rating prompt settings kept as strings with plain accessors. Frequency, count and update time
 * are not parsed here, and isPrompt() is the only derived value.
 */
package com.ixriza.news.base.config.model.appcenter;

import com.ixriza.business.framework.base.annotation.model.KeepModel;

/**
 * 评分设置
 */
@KeepModel
public final class RatingSettings {

    private String isPrompt;// 1：提示
    /**
     * Frequency and times are strings, and no numeric range is enforced on them.
     */
    private String promptFrequency;// 提示频率
    private String ratingTitle;// 评级标题
    private String promptTimes;// 提示次数
    private String ratingSettingsUpdateTime;// 评级设置更新时间
    private String ratingUrl;
    private String ratingMessage; // 评级说明文字

    public String getIsPrompt() {
        return isPrompt;
    }

    public void setIsPrompt(String isPrompt) {
        this.isPrompt = isPrompt;
    }

    public String getPromptFrequency() {
        return promptFrequency;
    }

    public void setPromptFrequency(String promptFrequency) {
        this.promptFrequency = promptFrequency;
    }

    public String getRatingTitle() {
        return ratingTitle;
    }

    public void setRatingTitle(String ratingTitle) {
        this.ratingTitle = ratingTitle;
    }

    public String getPromptTimes() {
        return promptTimes;
    }

    public void setPromptTimes(String promptTimes) {
        this.promptTimes = promptTimes;
    }

    public String getRatingSettingsUpdateTime() {
        return ratingSettingsUpdateTime;
    }

    public void setRatingSettingsUpdateTime(String ratingSettingsUpdateTime) {
        this.ratingSettingsUpdateTime = ratingSettingsUpdateTime;
    }

    public String getRatingUrl() {
        return ratingUrl;
    }

    public void setRatingUrl(String ratingUrl) {
        this.ratingUrl = ratingUrl;
    }

    public String getRatingMessage() {
        return ratingMessage;
    }

    public void setRatingMessage(String ratingMessage) {
        this.ratingMessage = ratingMessage;
    }

    /**
     * True only when the isPrompt field equals "1" exactly, so null or any other text means no
     * prompt. The method and the field can share the name because Java keeps methods and fields in
     * separate namespaces.
     */
    public boolean isPrompt() {
        return "1".equals(isPrompt);
    }
}
