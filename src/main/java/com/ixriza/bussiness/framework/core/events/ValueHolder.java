/*
 * ValueSource holding a value fixed at construction plus a mutable public code.
 */
package com.ixriza.bussiness.framework.core.events;

public final class ValueHolder<T> implements ValueSource<T> {
    private T value;
    public int code;

    public ValueHolder(T value) {
        this.value = value;
    }

    @Override
    public final T get() {
        return value;
    }
}
