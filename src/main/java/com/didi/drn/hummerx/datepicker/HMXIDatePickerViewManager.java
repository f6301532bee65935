/*
 * Registers HMXIDatePickerView with React Native under the name HMXIDatePickerView and creates one
 * view per instance. It forwards the config prop to the view's setConfig, both through the
 * @ReactProp setter and through the generated delegate. It also declares onTimeSelected as a
 * direct event, so events sent by HMXIDatePickerViewEvent reach the JS prop of the same name. The
 * codegen interface ties the prop names to the generated delegate class.
 */
package com.didi.drn.hummerx.datepicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManagerDelegate;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.viewmanagers.HMXIDatePickerViewManagerDelegate;
import com.facebook.react.viewmanagers.HMXIDatePickerViewManagerInterface;

import java.util.Map;

public class HMXIDatePickerViewManager extends SimpleViewManager<HMXIDatePickerView> implements HMXIDatePickerViewManagerInterface<HMXIDatePickerView> {

    public static final String REACT_CLASS = "HMXIDatePickerView";
    private final HMXIDatePickerViewManagerDelegate<HMXIDatePickerView, HMXIDatePickerViewManager> delegate;

    public HMXIDatePickerViewManager(ReactApplicationContext context) {
        // The generated delegate routes incoming props to this manager's interface methods, such
        // as setConfig.
        delegate = new HMXIDatePickerViewManagerDelegate<>(this);
    }

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    @NonNull
    public HMXIDatePickerView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new HMXIDatePickerView(reactContext);
    }

    @NonNull
    @Override
    public ViewManagerDelegate<HMXIDatePickerView> getDelegate() {
        return delegate;
    }

    @Override
    @ReactProp(name = "config")
    public void setConfig(HMXIDatePickerView view, @Nullable ReadableMap config) {
        // Each prop update reaches the view, but only the first non-null one sends the initial
        // time event.
        view.setConfig(config);
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Maps the native event name to the JS prop registrationName; both strings must stay equal
        // to HMXIDatePickerViewEvent.EVENT_NAME.
        return MapBuilder.<String, Object>builder()
                .put("onTimeSelected", MapBuilder.of(
                        "registrationName", "onTimeSelected"))
                .build();
    }
}
