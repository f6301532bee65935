package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableMap;

/**
 * Props of the native component HMXIDatePickerView, in the form React Native's codegen writes.
 */
public interface HMXIDatePickerViewManagerInterface<T extends View> {
    void setConfig(T view, @Nullable ReadableMap value);
}
