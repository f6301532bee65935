/*
 * Dispatches each prop set on an HMXIDatePickerView. The prop named config goes to the manager's
 * setConfig, and any other name falls to the base delegate, which handles the shared view props.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

/**
 * Routes the props of HMXIDatePickerView to its manager, in the form React Native's codegen writes.
 */
public class HMXIDatePickerViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & HMXIDatePickerViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
    public HMXIDatePickerViewManagerDelegate(U viewManager) {
        super(viewManager);
    }

    @Override
    public void setProperty(T view, String propName, @Nullable Object value) {
        if ("config".equals(propName)) {
            // The value is cast without a check, so it must be a ReadableMap or null; a null
            // config is passed on as is.
            mViewManager.setConfig(view, (ReadableMap) value);
        } else {
            super.setProperty(view, propName, value);
        }
    }
}
