/*
 * Provides the native date picker view to React Native as a view manager and contributes no native
 * modules. The view manager is built around the given context each time the view managers are
 * requested.
 */
package com.didi.drn.hummerx;

import androidx.annotation.NonNull;

import com.didi.drn.hummerx.datepicker.HMXIDatePickerViewManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HummerxDrnViewPackage implements ReactPackage {


    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // Collections.emptyList returns an immutable shared list, so callers cannot add modules
        // through it.
        return Collections.emptyList();
    }


    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        List<ViewManager> viewManagerList = new ArrayList<>();
        // The date picker view manager is the only entry, built around the context passed in.
        viewManagerList.add(new HMXIDatePickerViewManager(reactContext));
        return viewManagerList;
    }
}
