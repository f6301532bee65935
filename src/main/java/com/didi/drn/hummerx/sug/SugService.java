/*
 * Contract for launching native city and POI pickers: each select call takes the host activity, a
 * raw parameter map and listeners, and reports back through a selection callback or ErrorCallback,
 * while LoginDelegate relays login events.
 */
package com.didi.drn.hummerx.sug;

import android.app.Activity;

import java.util.List;
import java.util.Map;

public interface SugService {

    void selectCity(Activity activity, Map<String, Object> params, LoginDelegate loginDelegate, CitySelectCallback citySelectCallback, ErrorCallback errorCallback);

    void selectPoi(Activity activity, Map<String, Object> params, LoginDelegate loginDelegate, PoiSelectCallback poiSelectCallback, ErrorCallback errorCallback);

    interface LoginDelegate {
        void onLogin(String type, Map<String, Object> loginInfo, Map<String, Object> params);
    }

    interface PoiSelectCallback {
        void onPoiSelected(Map<String, Object> poiMap, List<Map<String, Object>> waypoints);
    }

    interface CitySelectCallback {
        void onCitySelected(Map<String, Object> cityMap);
    }

    interface ErrorCallback {
        void onError(int errorCode, String errorMsg);
    }

}
