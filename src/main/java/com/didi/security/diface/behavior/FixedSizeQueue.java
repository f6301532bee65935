/*
 * A bounded first-in, first-out queue whose methods all lock the same instance, so adds, snapshots
 * and clears from different threads do not interleave.
 */
package com.didi.security.diface.behavior;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/** Keeps the last capacity elements; the oldest one goes when a new one comes. */
public class FixedSizeQueue<E> {
    private final int capacity;
    private final ArrayDeque<E> items;

    public FixedSizeQueue(int capacity) {
        // A capacity of 0 or less becomes 1, so the queue always keeps at least the latest item.
        this.capacity = Math.max(1, capacity);
        this.items = new ArrayDeque<>(this.capacity);
    }

    public synchronized void add(E item) {
        // When the queue is full, the oldest item is dropped before the new one is appended, so
        // the size never exceeds capacity.
        if (items.size() == capacity) {
            items.pollFirst();
        }
        items.addLast(item);
    }

    public synchronized List<E> snapshot() {
        return new ArrayList<>(items);
    }

    public synchronized void clear() {
        items.clear();
    }
}
