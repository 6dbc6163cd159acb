/*
 * Collects the app's persisted configuration sections as one SoftCache per section, each a
 * CachedConfig tied to its own storage key and target type. A single shared instance is reached
 * through Holder.getInstance, and the private constructor blocks any other instance. The fields
 * are public and not final, so callers read through them and could also replace them.
 */
package com.ixriza.news.base.config;

import com.google.gson.reflect.TypeToken;
import com.ixriza.bussiness.framework.core.common.cache.SoftCache;
import com.ixriza.news.answer.api.model.ActivityConfig;
import com.ixriza.news.answer.api.model.AnswerConfig;
import com.ixriza.news.answer.api.model.ApiQuestion;
import com.ixriza.news.base.config.model.abtest.AbTestList;
import com.ixriza.news.base.config.model.ad.AdPlace;
import com.ixriza.news.base.config.model.ad.AdSettings;
import com.ixriza.news.base.config.model.api.ApiSettings;
import com.ixriza.news.base.config.model.api.DownloadRequest;
import com.ixriza.news.base.config.model.api.HotWord;
import com.ixriza.news.base.config.model.appcenter.AppSettings;
import com.ixriza.news.base.config.model.appcenter.ConfigInfo;
import com.ixriza.news.base.config.model.appcenter.RatingSettings;
import com.ixriza.news.base.config.model.appcenter.VersionInfo;
import com.ixriza.news.base.config.model.domain.DomainConfig;
import com.ixriza.news.base.config.model.showspace.PromotionList;

import java.util.List;

public final class ConfigCache {
    /**
     * Each TypeToken is an anonymous subclass, so the full generic type, such as List<HotWord>
     * with its element type, survives erasure and reaches JsonStorage for loading. Keys must stay
     * distinct: two fields with one key would read, overwrite and delete the same stored entry.
     */
    public SoftCache<List<HotWord>> hotWords = CachedConfig.of("hot_words", new TypeToken<List<HotWord>>() {
    }.getType());
    public SoftCache<List<DownloadRequest>> templates = CachedConfig.of("templates", new TypeToken<List<DownloadRequest>>() {
    }.getType());
    /**
     * templates and apiSettings, with hotWords above, match the three sections of ApiConfig.
     */
    public SoftCache<ApiSettings> apiSettings = CachedConfig.of("api_settings", new TypeToken<ApiSettings>() {
    }.getType());

    /**
     * adPlaces and adSetting hold the two parts of AdConfig, adPlaces and settings, as separate
     * stored entries.
     */
    public SoftCache<List<AdPlace>> adPlaces = CachedConfig.of("ad_places", new TypeToken<List<AdPlace>>() {
    }.getType());

    public SoftCache<AdSettings> adSetting = CachedConfig.of("ad_setting", new TypeToken<AdSettings>() {
    }.getType());

    public SoftCache<ConfigInfo> appCenterConfig = CachedConfig.of("app_center_config", new TypeToken<ConfigInfo>() {
    }.getType());

    public SoftCache<DomainConfig> domains = CachedConfig.of("domains", new TypeToken<DomainConfig>() {
    }.getType());

    public SoftCache<RatingSettings> appCenterRatingSetting = CachedConfig.of("app_center_rating_setting", new TypeToken<RatingSettings>() {
    }.getType());

    public SoftCache<AppSettings> appCenterSetting = CachedConfig.of("app_center_setting", new TypeToken<AppSettings>() {
    }.getType());

    public SoftCache<VersionInfo> appCenterVersion = CachedConfig.of("app_center_version", new TypeToken<VersionInfo>() {
    }.getType());

    public SoftCache<PromotionList> showSpaces = CachedConfig.of("show_spaces", new TypeToken<PromotionList>() {
    }.getType());
    public SoftCache<AbTestList> abTests = CachedConfig.of("ab_tests", new TypeToken<AbTestList>() {
    }.getType());
    public SoftCache<AnswerConfig> answerImage = CachedConfig.of("answer_image", new TypeToken<AnswerConfig>() {
    }.getType());
    public SoftCache<ApiQuestion> answerGuideQuestion = CachedConfig.of("answer_guide_question", new TypeToken<ApiQuestion>() {
    }.getType());
    public SoftCache<ActivityConfig> answerConfig = CachedConfig.of("answer_config", new TypeToken<ActivityConfig>() {
    }.getType());

    private ConfigCache() {
    }

    /**
     * The JVM initialises Holder once, on the first call to getInstance, so INSTANCE and all its
     * caches are built lazily and only once.
     */
    public static final class Holder {
        private static final ConfigCache INSTANCE = new ConfigCache();

        public static ConfigCache getInstance() {
            return INSTANCE;
        }
    }
}
