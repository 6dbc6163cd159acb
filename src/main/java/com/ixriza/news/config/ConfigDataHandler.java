/*
 * Copies each present section of a fetched remote config into the matching ConfigCache holder,
 * leaving holders of absent sections as they were. Along the way it rewrites the app-center server
 * time into an offset on the shared config object, and it posts an AnswerEvent for the answer
 * section. ConfigLoadCallback runs it before AppSettingsHandler, which reads that rewritten
 * offset.
 */
package com.ixriza.news.config;

import com.ixriza.news.answer.api.model.ActivityConfig;
import com.ixriza.news.answer.api.model.AnswerConfig;
import com.ixriza.news.answer.api.model.AnswerInfo;
import com.ixriza.news.answer.api.model.AnswerEvent;
import com.ixriza.news.answer.api.model.ApiQuestion;
import com.ixriza.news.base.config.ConfigCache;
import com.ixriza.news.base.config.Callback;
import com.ixriza.news.base.config.model.RemoteConfig;
import com.ixriza.news.base.config.model.abtest.AbTestList;
import com.ixriza.news.base.config.model.ad.AdConfig;
import com.ixriza.news.base.config.model.api.ApiConfig;
import com.ixriza.news.base.config.model.appcenter.ConfigInfo;
import com.ixriza.news.base.config.model.appcenter.StartupData;
import com.ixriza.news.base.config.model.domain.DomainConfig;
import com.ixriza.news.base.config.model.showspace.PromotionList;

import org.greenrobot.eventbus.EventBus;

/**
 * Responsible for handle the config data and update the {@link com.ixriza.news.base.config.ConfigCache} data
 */

 public final class ConfigDataHandler implements Callback {
    @Override
    public void onResult(Object data) {
        RemoteConfig config = (RemoteConfig) data;
        // A null config leaves every cache holder unchanged.
        if (config == null) {
            return;
        }
        updateRelativeData(config);
    }

    private void updateRelativeData(RemoteConfig data) {
        // 1. apiConfig
        ApiConfig apiConfig = data.getApi();
        if (apiConfig != null) {
            // Each value is stored as given, including null fields inside a present section.
            ConfigCache.Holder.getInstance().hotWords.set(apiConfig.getHotWords());
            ConfigCache.Holder.getInstance().templates.set(apiConfig.getTemplates());
            ConfigCache.Holder.getInstance().apiSettings.set(apiConfig.getSettings());
        }

        // 2. adConfig
        AdConfig adConfig = data.getAd();
        if (adConfig != null) {
            ConfigCache.Holder.getInstance().adPlaces.set(adConfig.getAdPlaces());
            ConfigCache.Holder.getInstance().adSetting.set(adConfig.getSettings());
        }

        // 3. appCenterConfig
        StartupData startupData = data.getAppCenter();
        if (startupData != null) {
            ConfigInfo configInfo = startupData.getConfig();

            // configInfo 设置serverTime作为offset
            long offset = configInfo.getServerTime() - System.currentTimeMillis();
            configInfo.setServerTime(offset);
            startupData.setConfig(configInfo);

            // The cache receives the ConfigInfo with the offset already in place.
            ConfigCache.Holder.getInstance().appCenterConfig.set(startupData.getConfig());

            ConfigCache.Holder.getInstance().appCenterRatingSetting.set(startupData.getRatingSettings());

            ConfigCache.Holder.getInstance().appCenterSetting.set(startupData.getSettings());

            ConfigCache.Holder.getInstance().appCenterVersion.set(startupData.getVersion());
        }

        // 4. domainConfig
        DomainConfig domainConfig = data.getDomains();
        if (domainConfig != null) {
            ConfigCache.Holder.getInstance().domains.set(domainConfig);
        }

        // 5. showSpaceConfig
        PromotionList promotionList = data.getShowSpace();
        if (promotionList != null) {
            ConfigCache.Holder.getInstance().showSpaces.set(promotionList);
        }

        // 6. abTestList
        AbTestList abTestList = data.getAbtest();
        if (abTestList != null) {
            ConfigCache.Holder.getInstance().abTests.set(abTestList);
        }

        // 7. answers data
        AnswerInfo answerData = data.getAnswer();
        if (answerData != null) {
            ActivityConfig activityConfig = answerData.getConfig();
            AnswerConfig answerConfig = answerData.getImage();
            ApiQuestion question = answerData.getNewUserQuestion();

            // The event carries the same three objects that are cached below, so a subscriber may
            // read either the event or ConfigCache.
            AnswerEvent event = new AnswerEvent();
            event.activityConfig = activityConfig;
            event.newUserQuestion = question;
            event.image = answerConfig;

            ConfigCache.Holder.getInstance().answerConfig.set(activityConfig);
            ConfigCache.Holder.getInstance().answerGuideQuestion.set(question);
            ConfigCache.Holder.getInstance().answerImage.set(answerConfig);

            // Posting comes after the cache writes, so a subscriber that reads ConfigCache in its
            // handler already sees these values.
            EventBus.getDefault().post(event);
        }
    }
}
