package com.ixriza.news.base.state.holder;

/**
 * Posted when the main screen switches tabs.
 */
public final class TabSwitchedEvent {
}
