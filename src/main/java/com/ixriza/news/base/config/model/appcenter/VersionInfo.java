/*
 * Update-prompt data for the latest version, kept as strings. It covers whether and how often to
 * prompt, the version and its type, and the title, message and URL for the update.
 */
package com.ixriza.news.base.config.model.appcenter;

import com.ixriza.business.framework.base.annotation.model.KeepModel;

@KeepModel
public final class VersionInfo {
    private String isPrompt; // 1：提示
    private String promptFrequency; // 提示频率
    private String promptTimes; // 提示次数
    private String lastVerType;// 最后版本类型
    private String lastVer;// 最后版本
    private String updateTitle; // 更新标题
    private String updateMessage; // 更新说明文字
    private String updateUrl; // 更新地址

    /**
     * This is a value for lastVerType, but the class itself never compares lastVerType with it.
     */
    public static final String VERSION_TYPE_MILESTONE = "milestone";
    /**
     * True only for the exact string "1"; null or any other value means no update prompt.
     */
    public boolean isPrompt() {
        return "1".equals(isPrompt);
    }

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

    public String getPromptTimes() {
        return promptTimes;
    }

    public void setPromptTimes(String promptTimes) {
        this.promptTimes = promptTimes;
    }

    public String getLastVerType() {
        return lastVerType;
    }

    public void setLastVerType(String lastVerType) {
        this.lastVerType = lastVerType;
    }

    public String getLastVer() {
        return lastVer;
    }

    public void setLastVer(String lastVer) {
        this.lastVer = lastVer;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }
}
