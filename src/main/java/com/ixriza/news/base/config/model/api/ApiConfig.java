/*
 * Groups the api section into a hot word list, DownloadRequest templates and ApiSettings, the same
 * three types that ConfigCache keeps under hot_words, templates and api_settings.
 */
package com.ixriza.news.base.config.model.api;

import com.ixriza.business.framework.base.common.annotation.JsonModel;

import java.util.List;

@JsonModel
public final class ApiConfig {
    private List<HotWord> hotWords;
    private List<DownloadRequest> templates;
    private ApiSettings settings;

    /**
     * Each getter returns the held reference, which is null when that part was never set.
     */
    public final List<HotWord> getHotWords() {
        return hotWords;
    }

    public final void setHotWords(List<HotWord> hotWords) {
        this.hotWords = hotWords;
    }

    public final List<DownloadRequest> getTemplates() {
        return templates;
    }

    public final void setTemplates(List<DownloadRequest> templates) {
        this.templates = templates;
    }

    public final ApiSettings getSettings() {
        return settings;
    }

    public final void setSettings(ApiSettings apiSettings) {
        this.settings = apiSettings;
    }
}
