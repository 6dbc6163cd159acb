package com.ixriza.bussiness.framework.core.events;

import android.support.annotation.Nullable;

import com.ixriza.bussiness.framework.core.component.presenter.BasePresenter;

/**
 * Base for work that reports through an optional listener. cancel() only sets the flag, so
 * subclasses must check cancelled themselves.
 */
public abstract class AbstractTask<T> implements Cancelable {
    private ResultListener<T> listener;
    public boolean cancelled = false;
    public BasePresenter presenter;

    public AbstractTask(ResultListener<T> listener, BasePresenter presenter) {
        this.listener = listener;
        this.presenter = presenter;
    }

    public AbstractTask(@Nullable ResultListener<T> listener) {
        this(listener, null);
    }

    @Override
    public final void cancel() {
        cancelled = true;
    }

    /**
     * Does nothing when no listener was given. The cancelled flag is not checked here.
     */
    public final void deliver(ValueSource<T> value) {
        if (listener != null) {
            listener.onResult(value);
        }
    }

    @SuppressWarnings("unchecked")
    public static ValueSource wrap(Object data, int code) {
        ValueHolder valueHolder = new ValueHolder(data);
        valueHolder.code = code;
        return valueHolder;
    }
}
