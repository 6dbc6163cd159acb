/*
 * Pairs the server domain lists with a switch string, and reports the switch as on only when it
 * matches "on".
 */
package com.ixriza.news.base.config.model.domain;

import com.ixriza.business.framework.base.annotation.model.KeepModel;
import com.ixriza.business.framework.base.io.TextCheckUtils;

/**
 * 域名相关
 */
@KeepModel
public final class DomainConfig {
    private ServerDomains server;
    private String domainSwitch;

    public ServerDomains getServer() {
        return server;
    }

    public void setServer(ServerDomains server) {
        this.server = server;
    }

    public String getDomainSwitch() {
        return domainSwitch;
    }

    public void setDomainSwitch(String domainSwitch) {
        this.domainSwitch = domainSwitch;
    }

    /**
     * Case and null handling depend on TextCheckUtils.equalsNullSafe, and the string is not
     * trimmed or normalized first.
     */
    public boolean isSwitchOn() {
        return TextCheckUtils.equalsNullSafe(domainSwitch, "on");
    }
}
