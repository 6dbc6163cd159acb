/*
 * Carries the new connection state that is posted when connectivity changes.
 */
package com.ixriza.bussiness.framework.core.component.network;

/**
 * 网络状态改变消息
 */
public final class ConnectivityEvent {
    public boolean connected;
}
