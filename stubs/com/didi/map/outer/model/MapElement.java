// Stand-in for the map renderer SDK: the common part of the map's elements; removal takes it off its map.
package com.didi.map.outer.model;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class MapElement implements IMapElement {
    private static final AtomicInteger IDS = new AtomicInteger();

    private final String id;
    private final Runnable onRemove;
    private boolean visible = true;
    private boolean removed;

    protected MapElement(String prefix, Runnable onRemove) {
        this.id = prefix + IDS.incrementAndGet();
        this.onRemove = onRemove;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void remove() {
        if (!removed) {
            removed = true;
            if (onRemove != null) {
                onRemove.run();
            }
        }
    }

    public boolean isRemoved() {
        return removed;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
