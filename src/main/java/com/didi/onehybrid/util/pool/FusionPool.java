/*
 * Collects released objects in a stack capped at the constructor's size; a release is ignored when
 * the stack is full or already holds an equal item.
 */
package com.didi.onehybrid.util.pool;

import java.util.ArrayDeque;

/**
 * Keeps up to size released objects for reuse.
 */
public class FusionPool<T> {

    private final int mSize;
    private final ArrayDeque<T> mFree = new ArrayDeque<>();

    public FusionPool(int size) {
        mSize = size;
    }

    public synchronized void release(T item) {
        if (mFree.size() < mSize && !mFree.contains(item)) {
            mFree.push(item);
        }
    }
}
