/*
 * Holds one MainTab in a public field that any sharer can reassign.
 */
package com.ixriza.news.base.holder;

import com.ixriza.news.main.MainTab;

public final class ConfigHolder {
    public MainTab config;

    public ConfigHolder(MainTab config) {
        this.config = config;
    }
}
