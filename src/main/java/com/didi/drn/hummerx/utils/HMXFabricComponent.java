/*
 * Exposes a Fabric component's context, name, view and view manager, so HMXFabricManager can
 * return them by registered id.
 */
package com.didi.drn.hummerx.utils;

import android.view.View;

import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * 可被 HMX 引用的 Fabric 组件。
 */
public interface HMXFabricComponent {
    ThemedReactContext getContext();

    String getComponentName();

    View getView();

    BaseViewManager getViewManager();
}
