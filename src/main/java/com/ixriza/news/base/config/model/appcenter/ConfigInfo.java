/*
 * Startup configuration values with plain accessors, plus one derived check that tells whether the
 * new-version flag is set.
 */
package com.ixriza.news.base.config.model.appcenter;

import com.ixriza.business.framework.base.annotation.model.KeepModel;

/**
 * 配置信息
 */
@KeepModel
public final class ConfigInfo {
    private long serverTime;
    private String isNewVer;
    private String isAuditStatus;
    private String ip;

    /**
     * True only for the exact string "1"; null, "0" or " 1" give false, because equals is called
     * on the literal and null is never dereferenced.
     */
    public boolean isNewVersion(){
        return "1".equals(isNewVer);
    }

    public String getIsAuditStatus() {
        return isAuditStatus;
    }

    public void setIsAuditStatus(String isAuditStatus) {
        this.isAuditStatus = isAuditStatus;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public String getIsNewVer() {
        return isNewVer;
    }

    public void setIsNewVer(String isNewVer) {
        this.isNewVer = isNewVer;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
