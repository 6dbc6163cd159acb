package com.ixriza.news.config;

import com.ixriza.bussiness.framework.core.events.ResultListener;
import com.ixriza.bussiness.framework.core.events.ValueSource;
import com.ixriza.news.base.config.Callback;
import com.ixriza.news.base.config.model.RemoteConfig;

/**
 * Used for consuming remote config data.
 * 1) config data
 * 2) application settings
 */

final class ConfigLoadCallback implements ResultListener<RemoteConfig> {

    @Override
    public void onResult(ValueSource<RemoteConfig> data) {
        // A null config is ignored, and neither handler runs.
        RemoteConfig config = data.get();
        if (config == null) {
            return;
        }
        // The data handler must run first: it rewrites the app center server time into an offset
        // that AppSettingsHandler then reads.
        Callback<RemoteConfig> dataHandler = new ConfigDataHandler();
        Callback<RemoteConfig> settingHandler = new AppSettingsHandler();
        // consume config data first, then consume settings
        dataHandler.onResult(config);
        settingHandler.onResult(config);
    }
}
