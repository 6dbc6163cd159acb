/*
 * Fragment base that creates a BasePresenter in onCreate and releases it in onDestroy. It defaults
 * to a StateLayout built from a StateViewFactory.
 */
package com.ixriza.bussiness.framework.core.component;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

import com.ixriza.bussiness.framework.core.component.presenter.BasePresenter;
import com.ixriza.bussiness.framework.core.component.presenter.RetryListener;
import com.ixriza.bussiness.framework.core.component.presenter.StateLayout;
import com.ixriza.bussiness.framework.core.component.presenter.StateViewFactory;

public abstract class PresenterFragment extends RxFragment implements RetryListener {
    public BasePresenter presenter;

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skips creation when a presenter already exists; onDestroy nulls the field, so a later
        // onCreate builds a fresh one.
        if (presenter == null) {
            // provideCallback wins when it returns non-null. Otherwise the abstract createCallback
            // is used, and its result is passed to StateLayout as is.
            StateViewFactory cb = provideCallback();
            if (cb == null) {
                cb = createCallback();
            }
            presenter = createPresenter();
            if (presenter == null) {
                presenter = new StateLayout(this, cb);
            }
        }
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            // Cleared so no released presenter stays reachable from this fragment.
            presenter = null;
        }
    }

    @Override
    public void onRetry() {
    }

    protected BasePresenter createPresenter() {
        return null;
    }


    public abstract StateViewFactory createCallback();


    public  StateViewFactory provideCallback() {
        return null;
    }
}
