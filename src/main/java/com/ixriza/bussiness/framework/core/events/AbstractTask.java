package com.ixriza.bussiness.framework.core.events;

import android.support.annotation.Nullable;

import com.ixriza.bussiness.framework.core.component.presenter.BasePresenter;

/**
 * Base for work that reports through an optional listener. Once cancel() has set the flag,
 * nothing more is delivered.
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
     * Does nothing when no listener was given or the task was cancelled.
     */
    public final void deliver(ValueSource<T> value) {
        if (listener != null && !cancelled) {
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
