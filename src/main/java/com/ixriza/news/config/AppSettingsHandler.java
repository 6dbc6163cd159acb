/*
 * Turns a freshly fetched remote config into live app behaviour, section by section, and skips any
 * section that is null. It posts the hot widget switch, starts template downloads, decides whether
 * to show the update dialog, and pushes the client IP and time offset into the reporting objects.
 * It also enables the ad registry, swaps API domains, and refreshes splash promotions and A/B
 * track items. ConfigLoadCallback runs it right after ConfigDataHandler on the same config object,
 * and that order matters because ConfigDataHandler rewrites the server time into an offset that
 * this class reads.
 */
package com.ixriza.news.config;

import android.text.TextUtils;

import com.ixriza.business.framework.base.io.AppUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.business.framework.datareport.ReportDispatcher;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.base.api.domain.ApiDomain;
import com.ixriza.news.base.api.domain.DomainFailoverInterceptor;
import com.ixriza.news.base.api.stats.ReportSession;
import com.ixriza.news.base.config.Callback;
import com.ixriza.news.base.config.model.RemoteConfig;
import com.ixriza.news.base.config.model.abtest.AbTestList;
import com.ixriza.news.base.config.model.api.ApiConfig;
import com.ixriza.news.base.config.model.api.ApiSettings;
import com.ixriza.news.base.config.model.api.DownloadRequest;
import com.ixriza.news.base.config.model.appcenter.ConfigInfo;
import com.ixriza.news.base.config.model.appcenter.StartupData;
import com.ixriza.news.base.config.model.appcenter.VersionInfo;
import com.ixriza.news.base.config.model.domain.DomainConfig;
import com.ixriza.news.base.config.model.domain.ServerDomains;
import com.ixriza.news.base.config.model.showspace.PromotionList;
import com.ixriza.news.base.common.SystemStats;
import com.ixriza.news.base.util.PrefsUtils;
import com.ixriza.news.main.splash.SplashTaskManager;
import com.ixriza.news.news.ad.AdSdkRegistry;
import com.ixriza.news.news.content.detail.template.TemplateCache;
import com.ixriza.news.settings.hotnews.BooleanFlag;
import com.ixriza.news.tracking.TrackManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>Responsible for applying the app settings of the remote config.</p>
 */

public final class AppSettingsHandler implements Callback {
    @Override
    public void onResult(Object data) {
        // The cast accepts only a RemoteConfig and there is no null check here; ConfigLoadCallback
        // returns before calling when the config is null.
        RemoteConfig config = (RemoteConfig) data;
        // update relative settings
        updateRelativeSettings(config);
    }

    private void updateRelativeSettings(RemoteConfig config) {
        // apiConfig
        ApiConfig apiConfig = config.getApi();
        if (apiConfig != null) {
            ApiSettings apiSettings = apiConfig.getSettings();
            if (apiSettings != null) {
                // Subscribers to BooleanFlag get the switch state on every config result, even
                // when it has not changed.
                boolean isHotWord = apiSettings.isHotWidgetSwitchOn();
                // post the hot widget switch state
                EventBus.getDefault().post(new BooleanFlag(isHotWord));
            }

            List<DownloadRequest> templates = apiConfig.getTemplates();
            if (templates != null && templates.size() > 0) {
                TemplateCache templateCache = TemplateCache.getInstance();
                // The downloading flag keeps a later config result from starting a second download
                // batch while one is already running.
                if (!templateCache.downloading && templates != null && templates.size() != 0) {
                    templateCache.downloading = true;
                    // expectedCount is the full list size, counting templates that the loop below
                    // skips because their url is already saved.
                    templateCache.expectedCount = templates.size();
                    // download the templates whose url differs from the saved one
                    for (DownloadRequest template : templates) {
                        // The saved url is stored under "template_" plus the template type. A
                        // template is fetched only when its url differs, so an unchanged list
                        // starts no tasks, and each download runs on the shared thread pool.
                        if (!TextUtils.equals(template.getUrl(), PrefsUtils.getString("template_" + template.getType(), null))) {
                            ThreadPools.execute(templateCache.new DownloadTask(template));
                        }
                    }
                }
            }
        }

        // appCenterConfig
        StartupData appCenterData = config.getAppCenter();
        if (appCenterData != null){
            // 1. versionPrompt
            VersionInfo myVersionInfo = appCenterData.getVersion();
            UpdatePrompter prompter = UpdatePrompter.Holder.getInstance();
            if (myVersionInfo != null) {
                NewsApplication application = NewsApplication.getInstance();
                String lastVer = myVersionInfo.getLastVer();
                String lastVerType = myVersionInfo.getLastVerType();
                // Both counters are keyed by the latest version sent by the server, and
                // ConfigStorage adds the installed version name in front, so counts restart when
                // either version changes.
                StringBuilder frequencyBuilder = new StringBuilder("versionPromptFrequency_");
                if (myVersionInfo != null) {
                    frequencyBuilder.append(myVersionInfo.getLastVer());
                }
                String frequencyKey = frequencyBuilder.toString();
                StringBuilder timesBuilder = new StringBuilder("versionPromptTimes_");
                if (myVersionInfo != null) {
                    timesBuilder.append(myVersionInfo.getLastVer());
                }
                String timesKey = timesBuilder.toString();
                // The frequency counter grows on every config result, even when the app is already
                // on the latest version, and it is read back below after this increment.
                ConfigStorage.putInt(frequencyKey, ConfigStorage.getInt(frequencyKey) + 1);
                // There is no prompt when the installed version name equals the latest one. A
                // milestone release prompts on every config result; otherwise the prompt flag and
                // the counters decide.
                if (!AppUtils.getVersionName(application).equals(lastVer)) {
                    if ("milestone".equals(lastVerType)) {
                        prompter.updatePending = true;
                        prompter.showUpdateDialog(myVersionInfo);
                    } else if (myVersionInfo.isPrompt()) {
                        int promptedTimes = ConfigStorage.getInt(timesKey);
                        int frequency = ConfigStorage.getInt(frequencyKey);
                        // Trace with promptTimes "3": the first result shows the dialog and leaves
                        // times 1, frequency 0. Results two and three raise frequency to 1 and 2
                        // without showing; the fourth reaches 3 and shows, leaving times 2. After
                        // one more such cycle times reaches 3 and no further dialog appears.
                        if (promptedTimes == 0) {
                            prompter.updatePending = true;
                            prompter.showUpdateDialog(myVersionInfo);
                            ConfigStorage.putInt(timesKey, promptedTimes + 1);
                            ConfigStorage.putInt(frequencyKey, 0);
                        } else {
                            // The prompt count arrives as a string and is parsed with
                            // TextCheckUtils.toInt. Both conditions must hold, so frequency
                            // doubles as the number of results to wait between prompts.
                            int promptTimes = TextCheckUtils.toInt(myVersionInfo.getPromptTimes());
                            if (promptedTimes < promptTimes && frequency >= promptTimes) {
                                prompter.updatePending = true;
                                prompter.showUpdateDialog(myVersionInfo);
                                ConfigStorage.putInt(timesKey, promptedTimes + 1);
                                ConfigStorage.putInt(frequencyKey, 0);
                            }
                        }
                    }
                }
            }

            // 2. configInfo
            ConfigInfo configInfo = appCenterData.getConfig();
            String ip = configInfo.getIp();
            // By this point ConfigDataHandler has replaced serverTime on this same object with
            // server time minus local time in milliseconds, so a server clock 500 ms ahead gives
            // 500 here. That offset, not a clock value, goes to the session, the dispatcher and
            // SystemStats.
            long timeOffset = configInfo.getServerTime();
            // The client IP reported by the server becomes the session source id and the
            // dispatcher's where field.
            ReportSession.Holder.getInstance().sourceId = ip;
            ReportDispatcher.SingletonHolder.getInstance().where = ip;
            ReportSession session = ReportSession.Holder.getInstance();
            session.sessionTimeout = timeOffset;
            long sessionTimeout = session.sessionTimeout;
            ReportDispatcher.SingletonHolder.getInstance().timeOffset = sessionTimeout;
            SystemStats.timeOffset = timeOffset;
        }

        // adConfig
        if (config.getAd() != null && config.getAd().getSettings() != null) {
            // The ad registry is enabled only when both the ad section and its settings are
            // present; nothing here disables it when they are absent.
            config.getAd().getSettings().getAdQuantity();
            AdSdkRegistry.enable();
        }

        // domainConfig
        DomainConfig domainConfig = config.getDomains();
        if (domainConfig != null) {
            // Failover follows the server switch on every result, and each API group then takes
            // its domain list from the server section.
            DomainFailoverInterceptor.setEnabled(domainConfig.isSwitchOn());

            ServerDomains serverDomains = domainConfig.getServer();

            ApiDomain.NewsApi.setDomains(serverDomains.getApi(), true);
            ApiDomain.Ugc.setDomains(serverDomains.getUgc(), true);
            ApiDomain.AbTest.setDomains(serverDomains.getAbtest(), true);
            ApiDomain.DataReport.setDomains(serverDomains.getDataReport(),true);
            ApiDomain.DeviceCenter.setDomains(serverDomains.getDevice(), true);
            ApiDomain.Push.setDomains(serverDomains.getPush(), true);
            ApiDomain.GetWay.setDomains(serverDomains.getGateway(), true);
        }

        // showSpaceConfig
        PromotionList promotionList = config.getShowSpace();
        if (promotionList != null) {
            // Splash promotions and A/B track items are replaced from the new lists whenever their
            // sections are present.
            SplashTaskManager.getInstance().updateSplashes(promotionList.getList());
        }

        // abTestList
        AbTestList abTestList = config.getAbtest();
        if (abTestList != null) {
            TrackManager.getInstance().updateTrackItems(abTestList);
        }

    }
}
