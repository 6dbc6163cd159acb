/*
 * Holds app-wide push settings, currently an EventHandler hook, in one lazily created instance.
 */
package com.ixriza.news.push.settings;

import com.ixriza.news.push.PushManager;
import com.ixriza.news.push.callback.EventHandler;

/**
 * 存储一些设定
 */

public final class PushSettings {

    // 向外部发送的事件钩子
    public EventHandler eventHandler;

    private static volatile PushSettings instance;

    /**
     * Double-checked locking on the volatile field; the monitor is PushManager.class, shared with
     * any code that locks on that class.
     */
    public static PushSettings getInstance() {

        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushSettings();
                }
            }
        }
        return instance;
    }
}
