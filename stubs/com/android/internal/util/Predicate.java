// Stand-in for the platform's hidden com.android.internal.util.Predicate, which Fresco 1.9.0's
// memory caches load (older Android builds carry it; android-all 15, Robolectric's host, does not).
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
