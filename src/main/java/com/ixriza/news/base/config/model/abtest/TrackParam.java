package com.ixriza.news.base.config.model.abtest;

/**
 * One A/B test flag to track, by its key.
 */
public final class TrackParam {

    private String key;

    public void setKey(String key) {
        this.key = key;
    }
}
