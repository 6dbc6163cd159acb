/*
 * Holds app-center settings as plain strings, with one getter and setter per field. Nothing is
 * parsed or validated here, so rates stay as text and null passes through unchanged.
 */
package com.ixriza.news.base.config.model.appcenter;

import com.ixriza.business.framework.base.annotation.model.KeepModel;

@KeepModel
public final class AppSettings {
    /**
     * Each key string is exactly the name of its field, and pushGuideRate is the one field with no
     * key constant.
     */
    public static final String KEY_COPY_RIGHT_URL = "copyrightUrl";
    public static final String KEY_PRIVACY_URL = "privacyUrl";
    public static final String KEY_APP_LOGO_URL = "appLogoUrl";
    public static final String KEY_CDN_LOG_RATE = "cdnLogRate";
    public static final String KEY_API_LOG_RATE = "apiLogRate";
    private String pushGuideRate;
    private String privacyUrl;
    private String copyrightUrl;
    private String appLogoUrl;
    /**
     * Both log rates are kept as text, and no conversion to a number or range check happens in
     * this class.
     */
    private String cdnLogRate;
    private String apiLogRate;

    public String getPushGuideRate() {
        return pushGuideRate;
    }

    public void setPushGuideRate(String pushGuideRate) {
        this.pushGuideRate = pushGuideRate;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getCopyrightUrl() {
        return copyrightUrl;
    }

    public void setCopyrightUrl(String copyrightUrl) {
        this.copyrightUrl = copyrightUrl;
    }

    public String getAppLogoUrl() {
        return appLogoUrl;
    }

    public void setAppLogoUrl(String appLogoUrl) {
        this.appLogoUrl = appLogoUrl;
    }

    public String getCdnLogRate() {
        return cdnLogRate;
    }

    public void setCdnLogRate(String cdnLogRate) {
        this.cdnLogRate = cdnLogRate;
    }

    public String getApiLogRate() {
        return apiLogRate;
    }

    public void setApiLogRate(String apiLogRate) {
        this.apiLogRate = apiLogRate;
    }
}
