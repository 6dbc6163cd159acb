/*
 * Adapts push settings to PushInfo. Whether push is on comes from the stored settings, and the
 * token and channel come from PushManager. Each is read at call time, so the values follow the
 * current state rather than a snapshot.
 */
package com.ixriza.news.tracking;

import com.ixriza.news.base.api.statistics.PushInfo;
import com.ixriza.news.push.PushManager;
import com.ixriza.news.settings.SettingsManager;

public final class RequestState$1 implements PushInfo {
    final RequestState requestState;

    public RequestState$1(RequestState requestState) {
        this.requestState = requestState;
    }

    @Override
    public boolean isTurnOn() {
        return SettingsManager.getInstance().settingsStore.getPushSetting().getIsEnable();
    }

    @Override
    public String getPushToken() {
        return PushManager.getInstance().getProviderToken();
    }

    @Override
    public String getPushChannel() {
        return PushManager.getInstance().providerName;
    }
}
