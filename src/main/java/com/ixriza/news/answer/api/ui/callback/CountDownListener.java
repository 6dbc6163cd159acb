/*
 * Receives countdown events: starting total, each remaining second, finish and cancellation.
 */
package com.ixriza.news.answer.api.ui.callback;

public interface CountDownListener {
    void onStart(int totalTime);
    void onTick(int remainingTime);
    void onFinish();
    void onCancel();
}
