/*
 * No-op CountDownListener; subclasses can override only onFinish, since the other three callbacks
 * are final.
 */
package com.ixriza.news.answer.api.ui.callback;

public class CountDownAdapter implements CountDownListener {
    @Override
    public final void onStart(int totalTime) { }

    @Override
    public final void onTick(int remainingTime) { }

    @Override
    public void onFinish() { }

    @Override
    public final void onCancel() { }
}
