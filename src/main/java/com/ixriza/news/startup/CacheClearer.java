/*
 * Calls get() on the app-center config cache and the answer config cache held by ConfigCache when
 * this startup task runs, so that access happens during startup. Results are discarded, and a null
 * cache field is skipped.
 */
package com.ixriza.news.startup;

import android.content.Context;

import com.ixriza.bussiness.framework.core.common.cache.SoftCache;
import com.ixriza.news.answer.api.model.ActivityConfig;
import com.ixriza.news.base.api.startup.StartupTask;
import com.ixriza.news.base.config.ConfigCache;
import com.ixriza.news.base.config.model.appcenter.ConfigInfo;

/**
 * 预加载配置缓存
 */
public final class CacheClearer implements StartupTask {

    @Override
    public void preload(Context context) {
        SoftCache<ConfigInfo> appCenterConfig = ConfigCache.Holder.getInstance().appCenterConfig;
        if (appCenterConfig != null) {
            appCenterConfig.get();
        }

        SoftCache<ActivityConfig> answerConfig = ConfigCache.Holder.getInstance().answerConfig;
        if (answerConfig != null) {
            answerConfig.get();
        }
    }
}
