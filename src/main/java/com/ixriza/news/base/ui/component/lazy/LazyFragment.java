/*
 * Defers a fragment's first data load until it is both started and marked visible to the user.
 * onStart and setUserVisibleHint each retry the same check, since either can arrive first, and
 * onDestroyView clears the started flag so the check fails until the next onStart.
 */
package com.ixriza.news.base.ui.component.lazy;

import android.os.Bundle;

import com.ixriza.news.base.ui.component.BaseEventFragment;

/**
 * @desc: Fragment基类，支持懒加载,使用时需要重写lazyLoad()
 */
public abstract class LazyFragment extends BaseEventFragment {
    public boolean loaded = false;
    protected boolean started = false;

    @Override
    public void onStart() {
        super.onStart();
        this.started = true;
        this.tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.tryLazyLoad();
    }

    protected void tryLazyLoad() {
        // All three conditions must hold, and loaded is not set here, so lazyLoad runs again on
        // every qualifying call while loaded stays false.
        if (this.getUserVisibleHint() && !this.loaded && this.started) {
            this.lazyLoad();
        }
    }

    public abstract void lazyLoad();

    @Override
    public final boolean isActive() {
        return super.isActive() && started;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.started = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("user_visible", getUserVisibleHint());
    }
}
