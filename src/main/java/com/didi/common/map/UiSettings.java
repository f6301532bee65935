package com.didi.common.map;

/** The map's gesture and control settings, read from its delegate. */
public class UiSettings {
    private final com.didi.common.map.internal.IUiSettingsDelegate delegate;

    public UiSettings(com.didi.common.map.internal.IUiSettingsDelegate delegate) {
        this.delegate = delegate;
    }
}
