/*
 * Lets JavaScript start and stop touch tracking on a rendered view identified by its React tag.
 * Both calls switch to the UI thread, look the view up through the Fabric UIManager, and hand it
 * to ViewUtilsServiceImpl. Touch-down data coming back is tagged with the view tag and emitted to
 * JS as a device event. The returned true only means the work was queued, not that a view was
 * found.
 */
package com.didi.drn.hummerx.viewutils;

import android.view.View;

import androidx.annotation.Nullable;

import com.didi.drn.codegen.hummerxdrn.NativeDRNViewUtilsSpec;
import com.didi.drn.hummer.framework.utils.UIThreadUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.UIManagerHelper;

import java.util.Map;

public class HMXIDRNViewUtils extends NativeDRNViewUtilsSpec {

    /**
     * Selects the Fabric UIManager in UIManagerHelper.getUIManager.
     */
    private static final int UI_MANAGER_TYPE_FABRIC = 2;
    private static final String EVENT_ON_CLICK_TRACK = "HMXViewUtils_onClickTrack";


    private final ViewUtilsServiceImpl service = new ViewUtilsServiceImpl();

    public HMXIDRNViewUtils(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Returns null for non-positive tags or for any lookup failure, and the service then treats
     * the call as having nothing to attach or detach.
     */
    private View resolveView(int viewTag) {
        if (viewTag <= 0) return null;
        try {
            return UIManagerHelper.getUIManager(getReactApplicationContext(), UI_MANAGER_TYPE_FABRIC).resolveView(viewTag);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Drops the event when no React instance is active.
     */
    private void sendEvent(String eventName, @Nullable WritableMap params) {
        ReactContext reactContext = getReactApplicationContext();
        if (reactContext.hasActiveReactInstance()) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        }
    }

    @Override
    public boolean setClickTrack(double viewTag) {
        final int viewTagInt = (int) viewTag;
        UIThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = resolveView(viewTagInt);
                service.attachClickTrack(view, new ViewUtilsService.ClickTrackCallback() {
                    @Override
                    public void onClickTrack(Map<String, Object> trackData) {
                        if (trackData == null) {
                            return;
                        }
                        // The tag is added as a double so JS can tell which view the touch came
                        // from; makeNativeMap then converts the whole map for the bridge.
                        trackData.put("viewTag", (double) viewTagInt);
                        sendEvent(EVENT_ON_CLICK_TRACK, Arguments.makeNativeMap(trackData));
                    }
                });
            }
        });
        return true;
    }

    @Override
    public boolean removeClickTrack(double viewTag) {
        final int viewTagInt = (int) viewTag;
        UIThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = resolveView(viewTagInt);
                service.detachClickTrack(view);
            }
        });
        return true;
    }

    /**
     * These bodies are empty, and sendEvent emits events whether or not JS has registered
     * listeners.
     */
    @Override
    public void addListener(String eventName) {}

    @Override
    public void removeListeners(double count) {}
}
