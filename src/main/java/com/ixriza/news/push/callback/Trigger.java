/*
 * Declares a no-argument callback whose single method is fire().
 */
package com.ixriza.news.push.callback;

public interface Trigger {

    void fire();
}
