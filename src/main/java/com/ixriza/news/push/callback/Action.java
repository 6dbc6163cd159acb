/*
 * Declares a no-argument callback whose single method is perform().
 */
package com.ixriza.news.push.callback;

public interface Action {

    void perform();
}
