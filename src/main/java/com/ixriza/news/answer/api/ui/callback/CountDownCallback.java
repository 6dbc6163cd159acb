/*
 * Single hook for halting a running countdown, implemented by CountDownTimer.
 */
package com.ixriza.news.answer.api.ui.callback;

public interface CountDownCallback {
    void stopCountDown();
}
