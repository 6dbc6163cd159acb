/*
 * Lists candidate host names for each backend service, with one string array per service kind.
 * Arrays are stored and returned by reference without copying, so any change made through a
 * returned array is seen by this object. Any array may be null or empty when it was never set.
 */
package com.ixriza.news.base.config.model.domain;

import com.ixriza.business.framework.base.annotation.model.KeepModel;

/**
 * 服务地址域名
 */
@KeepModel
public final class ServerDomains {
    private String[] api;
    private String[] device;
    private String[] push;
    private String[] gateway;
    private String[] dataReport;
    private String[] abtest;

    private String[] ugc;
    public String[] getUgc() {
        return ugc;
    }

    public void setUgc(String[] ugc) {
        this.ugc = ugc;
    }

    public String[] getAbtest() {
        return abtest;
    }

    public void setAbtest(String[] abtest) {
        this.abtest = abtest;
    }

    public String[] getDataReport() {
        return dataReport;
    }

    public void setDataReport(String[] dataReport) {
        this.dataReport = dataReport;
    }

    public String[] getApi() {
        return api;
    }

    public void setApi(String[] api) {
        this.api = api;
    }

    public String[] getDevice() {
        return device;
    }

    public void setDevice(String[] device) {
        this.device = device;
    }

    public String[] getPush() {
        return push;
    }

    public void setPush(String[] push) {
        this.push = push;
    }

    public String[] getGateway() {
        return gateway;
    }

    public void setGateway(String[] gateway) {
        this.gateway = gateway;
    }
}
