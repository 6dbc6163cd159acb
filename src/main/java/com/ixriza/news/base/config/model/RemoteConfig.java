/*
 * Holds the sections of the remote configuration response (abtest, ad, domains, answer, showSpace,
 * appCenter and api), each with a plain getter and setter. It also defines the two string markers
 * that ApiSettings compares its switch values against.
 */
package com.ixriza.news.base.config.model;

import com.ixriza.business.framework.base.common.annotation.JsonModel;
import com.ixriza.news.answer.api.model.AnswerInfo;
import com.ixriza.news.base.config.model.abtest.AbTestList;
import com.ixriza.news.base.config.model.ad.AdConfig;
import com.ixriza.news.base.config.model.api.ApiConfig;
import com.ixriza.news.base.config.model.appcenter.StartupData;
import com.ixriza.news.base.config.model.domain.DomainConfig;
import com.ixriza.news.base.config.model.showspace.PromotionList;

@JsonModel
public class RemoteConfig {

    /**
     * Matches are exact and case-sensitive. ApiSettings.isEntrySwitchOn compares with TRUE, so
     * only "1" counts there, while the hot-widget and guide switches compare with SWITCH_ON and
     * accept only "on". A null switch is off under both.
     */
    public static final String TRUE = "1";
    public static final String SWITCH_ON = "on";

    private AbTestList abtest;
    private AdConfig ad;
    private DomainConfig domains;
    private AnswerInfo answer;

    private PromotionList showSpace;
    private StartupData appCenter;
    private ApiConfig api;

    public PromotionList getShowSpace() {
        return showSpace;
    }

    public void setShowSpace(PromotionList showSpace) {
        this.showSpace = showSpace;
    }

    public StartupData getAppCenter() {
        return appCenter;
    }

    public void setAppCenter(StartupData appCenter) {
        this.appCenter = appCenter;
    }

    public ApiConfig getApi() {
        return api;
    }

    public void setApi(ApiConfig api) {
        this.api = api;
    }

    public AbTestList getAbtest() {
        return abtest;
    }

    public void setAbtest(AbTestList abtest) {
        this.abtest = abtest;
    }

    public AdConfig getAd() {
        return ad;
    }

    public void setAd(AdConfig ad) {
        this.ad = ad;
    }

    public DomainConfig getDomains() {
        return domains;
    }

    public void setDomains(DomainConfig domains) {
        this.domains = domains;
    }

    public AnswerInfo getAnswer() {
        return answer;
    }

    public void setAnswer(AnswerInfo answer) {
        this.answer = answer;
    }
}
