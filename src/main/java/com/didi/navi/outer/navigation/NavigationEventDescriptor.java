package com.didi.navi.outer.navigation;

/**
 * Passed to onUpdateMapView with a NavigationAttachResult; holds three public ints.
 */
public class NavigationEventDescriptor {
    public int c;
    public int eventType;
    public int g;
}
