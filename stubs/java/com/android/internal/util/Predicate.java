// Stand-in for a hidden platform interface that Android removed after API 27; Fresco 0.11's image
// pipeline (its cache eviction filters) still names it. Only the one member Fresco calls.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
