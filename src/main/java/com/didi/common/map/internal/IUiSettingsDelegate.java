package com.didi.common.map.internal;

/** What a vendor's settings do for UiSettings. */
public interface IUiSettingsDelegate {
}
