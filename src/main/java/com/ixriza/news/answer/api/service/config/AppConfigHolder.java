package com.ixriza.news.answer.api.service.config;

/**
 * Holds the app's CommonParamsSource for the quiz. Until the app sets it, nothing is sent over the
 * socket.
 */
public final class AppConfigHolder {
    public CommonParamsSource commonParams;

    public static final class ConfigAccessor {
        private static final AppConfigHolder instance = new AppConfigHolder();

        public static AppConfigHolder getInstance() {
            return instance;
        }
    }

    private AppConfigHolder() {
    }
}
