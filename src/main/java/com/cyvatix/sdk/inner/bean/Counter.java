/*
 * Mutable int counter starting at 1; increment returns this for chaining, e.g. new
 * Counter().increment().getCount() gives 2.
 */
package com.cyvatix.sdk.inner.bean;

public final class Counter {
    private int count = 1;

    public Counter increment() {
        count++;
        return this;
    }

    public int getCount() {
        return count;
    }
}
