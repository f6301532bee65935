/*
 * Exposes the suggestion service to React Native. Each bridge call converts the JS params
 * ReadableMap to a plain Map and wraps the three JS callbacks (login, selection, error) in the
 * matching SugService listener interfaces. It then hands all of these, with the current activity,
 * to a SugServiceImpl built from the same React context. Results travel back the other way:
 * listener maps are converted to native maps before the JS callback is invoked, and a null JS
 * callback turns that event into a no-op.
 */
package com.didi.drn.hummerx.sug;

import com.didi.drn.codegen.hummerxdrn.NativeDRNSugServiceSpec;
import com.didi.drn.util.ConversionUtil;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.List;
import java.util.Map;

public class HMXIDRNSugService extends NativeDRNSugServiceSpec {
    /**
     * Module name returned by getName, under which the bridge registers this module for JS.
     */
    public static final String NAME = "HMXIDRNSugService";

    /**
     * Single implementation instance shared by both select calls; it keeps the application context
     * rather than an activity.
     */
    private final SugServiceImpl sugService;

    public HMXIDRNSugService(ReactApplicationContext reactContext) {
        super(reactContext);
        this.sugService = new SugServiceImpl(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void searchSelectCity(ReadableMap params, Callback loginCallback, Callback citySelectCallback, Callback errorCallback) {
        Map<String, Object> paramsMap = ConversionUtil.toMap(params);
        SugService.LoginDelegate delegate = new SugService.LoginDelegate() {
            @Override
            public void onLogin(String type, Map<String, Object> ext, Map<String, Object> param) {
                if (loginCallback != null) {
                    // Login events reach JS as three arguments: the type string, then the ext and
                    // param maps converted to native maps.
                    Object[] data = {type, Arguments.makeNativeMap(ext), Arguments.makeNativeMap(param)};
                    loginCallback.invoke(data);
                }
            }
        };
        SugService.CitySelectCallback selectCallback = new SugService.CitySelectCallback() {
            @Override
            public void onCitySelected(Map<String, Object> cityMap) {
                if (citySelectCallback != null) {
                    Object[] data = {Arguments.makeNativeMap(cityMap)};
                    citySelectCallback.invoke(data);
                }
            }
        };
        SugService.ErrorCallback errCallback = new SugService.ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (errorCallback != null) {
                    // Error code and message are passed as two separate JS arguments, for example
                    // (1001, message) when the picker comes back without a result Intent.
                    errorCallback.invoke(errorCode, errorMsg);
                }
            }
        };
        // getCurrentActivity may return null; SugServiceImpl then reports error 1002 through
        // errCallback instead of starting a page.
        sugService.selectCity(getCurrentActivity(), paramsMap, delegate, selectCallback, errCallback);
    }

    @Override
    public void searchSelectPoi(ReadableMap params, Callback loginCallback, Callback poiSelectCallback, Callback errorCallback) {
        Map<String, Object> paramsMap = ConversionUtil.toMap(params);
        SugService.LoginDelegate delegate = new SugService.LoginDelegate() {
            @Override
            public void onLogin(String type, Map<String, Object> ext, Map<String, Object> param) {
                if (loginCallback != null) {
                    Object[] data = {type, Arguments.makeNativeMap(ext), Arguments.makeNativeMap(param)};
                    loginCallback.invoke(data);
                }
            }
        };
        SugService.PoiSelectCallback selectCallback = new SugService.PoiSelectCallback() {
            @Override
            public void onPoiSelected(Map<String, Object> poiMap, List<Map<String, Object>> wayPoints) {
                if (poiSelectCallback != null) {
                    WritableNativeMap poiNativeMap = Arguments.makeNativeMap(poiMap);
                    // A plain destination pick has no way points, so JS receives the POI map and
                    // null; a pick with at least one way point sends the POI map plus a native
                    // array of way point maps.
                    if (wayPoints == null || wayPoints.isEmpty()) {
                        poiSelectCallback.invoke(poiNativeMap, null);
                    } else {
                        Object[] data = {poiNativeMap, Arguments.makeNativeArray(wayPoints.toArray())};
                        poiSelectCallback.invoke(data);
                    }
                }
            }
        };
        SugService.ErrorCallback errCallback = new SugService.ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (errorCallback != null) {
                    errorCallback.invoke(errorCode, errorMsg);
                }
            }
        };
        sugService.selectPoi(getCurrentActivity(), paramsMap, delegate, selectCallback, errCallback);
    }
}
