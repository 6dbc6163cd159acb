/*
 * Activity base that optionally builds a BasePresenter during onCreate and releases it in
 * onDestroy. Subclasses opt in with hasPresenter, supply a StateViewFactory through
 * createPresenterCallback, and may return their own presenter from createPresenter.
 */
package com.ixriza.bussiness.framework.core.component;

import android.os.Bundle;
import android.support.annotation.CallSuper;

import com.ixriza.bussiness.framework.core.component.presenter.BasePresenter;
import com.ixriza.bussiness.framework.core.component.presenter.RetryListener;
import com.ixriza.bussiness.framework.core.component.presenter.StateLayout;
import com.ixriza.bussiness.framework.core.component.presenter.StateViewFactory;

public abstract class PresenterActivity extends NetworkAwareActivity implements RetryListener {
    public BasePresenter presenter;
    private StateViewFactory presenterCallback;

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the defaults hasPresenter is false, so presenter stays null and onDestroy skips
        // release.
        if (!hasPresenter()) {
            return;
        }
        presenterCallback = createPresenterCallback();
        // A null factory leaves no presenter at all; otherwise a null createPresenter falls back
        // to a StateLayout bound to this activity and the factory.
        if (presenterCallback != null) {
            presenter = createPresenter();
            if (presenter == null) {
                presenter = new StateLayout(this, presenterCallback);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    protected boolean hasPresenter() {
        return false;
    }

    protected BasePresenter createPresenter() {
        return null;
    }

    public StateViewFactory createPresenterCallback() {
        return null;
    }

    @Override
    public void onRetry() {
        //子类覆盖
    }
}
