package com.ixriza.news.base.config.model.api;

/**
 * A hot search word from the config.
 */
public final class HotWord {

    private String word;

    public String getWord() {
        return word;
    }
}
