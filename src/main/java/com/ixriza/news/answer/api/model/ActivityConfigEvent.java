package com.ixriza.news.answer.api.model;

/**
 * Carries a new activity config to the answer entry on the main screen.
 */
public final class ActivityConfigEvent {
    public ActivityConfig config;
}
