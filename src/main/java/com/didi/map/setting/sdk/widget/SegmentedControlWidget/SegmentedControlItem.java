/*
 * Holds the label one segment shows; the name is set once at construction.
 */
package com.didi.map.setting.sdk.widget.SegmentedControlWidget;

public class SegmentedControlItem {
    private final String name;

    public SegmentedControlItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
