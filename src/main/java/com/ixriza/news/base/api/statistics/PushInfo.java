/*
 * Supplies the push state, channel and token that DeviceInfo copies when it is built.
 */
package com.ixriza.news.base.api.statistics;

public interface PushInfo {
    boolean isTurnOn();

    String getPushChannel();

    String getPushToken();
}
