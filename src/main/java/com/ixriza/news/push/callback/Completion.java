/*
 * Declares a no-argument callback that EventHandler.send receives with each event.
 */
package com.ixriza.news.push.callback;

public interface Completion {

    void complete();
}
