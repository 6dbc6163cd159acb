/*
 * Share targets, each carrying the lowercase string stored in value.
 */
package com.ixriza.news.base.common;

/**
 * 分享频道
 */
public enum ShareChannel {
    /**
     * 分享频道
     */
    WHATSAPP("whatsapp"),

    /**
     * 分享频道
     */
    TWITTER("twitter"),

    /**
     * 分享频道
     */
    FACEBOOK("facebook"),

    /**
     * 复制链接
     */
    COPYLINK("copy"),

    /**
     * 短信
     */
    SMS("sms"),

    /**
     * 分享频道
     */
    MESSENGER("messenger"),

    /**
     * 分享频道
     */
    LINE("line"),

    /**
     * 分享频道
     */
    SYSTEM("system"),

    /**
     * 分享频道
     */
    MORE("more");

    /**
     * Holds the string each constant was built with. COPYLINK maps to "copy", so compare against
     * this rather than name().
     */
    public String value;

    ShareChannel(String value) {
        this.value = value;
    }
}
