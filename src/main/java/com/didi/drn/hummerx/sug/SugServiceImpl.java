/*
 * Launches native city, POI and way point picker activities and turns their results into plain
 * maps. selectCity and selectPoi post to the UI thread, where startCitySelect and startPoiSelect
 * validate the input, parse the raw map into HMXICityParam or HMXIPoiSelectParam with the typed
 * get helpers, hook login events to the caller's LoginDelegate, and open the picker through
 * ActivityLauncher with a slide-in theme. The result lambda routes the returned Intent to
 * onCityResult, onPoiResult or onWayPointResult. These build maps with buildCityMap or buildPoiMap
 * for the selection callback, or report error 1001 when no Intent came back.
 */
package com.didi.drn.hummerx.sug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.peizhen.base.activitylauncher.ActivityLauncher;
import com.didi.drn.hummer.framework.utils.UIThreadUtils;
import com.didi.drn.hummerx.sug.model.HMXIAddressManager;
import com.didi.drn.hummerx.sug.model.HMXICityParam;
import com.didi.drn.hummerx.sug.model.HMXIPoiSelectParam;
import com.didi.drn.hummerx.sug.model.HMXIRpcCity;
import com.didi.drn.hummerx.sug.model.HMXIRpcPoi;
import com.didi.drn.hummerx.sug.model.HMXISugUserInfo;
import com.didi.drn.hummerx.utils.TrackUtil;
import com.sdk.address.R;
import com.sdk.address.address.AddressResult;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.address.view.PoiSelectActivity;
import com.sdk.address.city.CityParam;
import com.sdk.address.city.CityResult;
import com.sdk.address.city.view.CityActivity;
import com.sdk.address.waypoint.enetity.WayPointResult;
import com.sdk.address.waypointV6.WayPointActivityV6;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.WayPointDataPair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SugServiceImpl implements SugService {

    public static final String TAG = "SugServiceImpl";
    /**
     * Holds the application context taken from the constructor argument, so keeping this object
     * does not keep an activity alive.
     */
    public final Context context;

    public SugServiceImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Forwards a picker login event to the delegate as onLogin("login", ext, params), with type
     * under "v", mills under "v1" and state under "s"; e.g. type 1, mills 2 and state "x" give ext
     * {v=1.0, v1=2.0} and params {s=x}. Does nothing when the delegate is null.
     */
    public static void notifyLoginState(SugService.LoginDelegate loginDelegate,
                                        Context context, double type, double mills,
                                        String state) {
        if (loginDelegate != null) {
            Map<String, Object> extObj = new HashMap<>();
            extObj.put("v", type);
            extObj.put("v1", mills);
            Map<String, Object> paramsObj = new HashMap<>();
            paramsObj.put("s", state);
            loginDelegate.onLogin("login", extObj, paramsObj);
        }
    }

    /**
     * Same mapping as notifyLoginState; startPoiSelect wires this one to the user info login
     * callback, while startCitySelect uses notifyLoginState.
     */
    public static void notifyLoginStatus(SugService.LoginDelegate loginDelegate,
                                         Context context, double type, double mills,
                                         String state) {
        if (loginDelegate != null) {
            Map<String, Object> extObj = new HashMap<>();
            extObj.put("v", type);
            extObj.put("v1", mills);
            Map<String, Object> paramsObj = new HashMap<>();
            paramsObj.put("s", state);
            loginDelegate.onLogin("login", extObj, paramsObj);
        }
    }

    /**
     * Runs on the UI thread from selectCity. Checks run in order (null map, failed parse, then
     * null activity), each reporting error 1002 and returning before any page starts.
     */
    public void startCitySelect(Activity activity, Map<String, Object> cityParam, SugService.LoginDelegate loginDelegate, SugService.CitySelectCallback citySelectCallback, SugService.ErrorCallback errorCallback) {
        if (cityParam == null) {
            if (errorCallback != null) {
                errorCallback.onError(1002, "params is null.");
            }
            return;
        }

        HMXICityParam param = parseCityParam(cityParam);
        if (param == null) {
            if (errorCallback != null) {
                errorCallback.onError(1002, "params is null.");
            }
            return;
        }

        HMXIAddressManager addressManager = param.getAddressManager();
        if (addressManager != null) {
            // Registered before the activity check, so the address manager keeps this hook even
            // when the launch is then refused.
            addressManager.setLoginCallback((context, entry, bizType, node) -> notifyLoginState(loginDelegate, context, entry, bizType, node));
        }

        // Slide-in theme passed into the picker Intent; the same animation ids are applied to the
        // host activity right after launch.
        final DidiAddressTheme theme = new DidiAddressTheme();
        theme.enterPageAnim = R.anim.poi_one_address_right_in;
        theme.exitPageAnim = R.anim.poi_one_address_right_out;

        if (activity == null) {
            if (errorCallback != null) {
                errorCallback.onError(1002, "发生错误:activity is null.");
            }
            return;
        }

        startCityActivity(activity, param.createCityParam(), theme, citySelectCallback, errorCallback);
        // Called after startForResult so the transition applies to the activity switch just
        // started.
        activity.overridePendingTransition(theme.enterPageAnim, theme.exitPageAnim);
    }

    /**
     * POI counterpart of startCitySelect with the same check order and error code 1002; the parsed
     * address type picks the way point page or the plain POI page.
     */
    public void startPoiSelect(Activity activity, Map<String, Object> poiParam, SugService.LoginDelegate loginDelegate, SugService.PoiSelectCallback poiSelectCallback, SugService.ErrorCallback errorCallback) {
        if (poiParam == null) {
            if (errorCallback != null) {
                errorCallback.onError(1002, "params is null.");
            }
            return;
        }

        HMXIPoiSelectParam param = parsePoiSelectParam(poiParam);
        if (param == null) {
            if (errorCallback != null) {
                errorCallback.onError(1002, "params is null.");
            }
            return;
        }
        final HMXISugUserInfo sugUserInfo = param.getUserInfo();

        if (sugUserInfo != null) {
            // Login events raised through the user info are relayed to the JS delegate; without a
            // userInfo map in the input no hook is set.
            sugUserInfo.setLoginCallback((context, type, loginState, node) -> notifyLoginStatus(loginDelegate, context, type, loginState, node));
        }

        final DidiAddressTheme theme = new DidiAddressTheme();
        theme.enterPageAnim = R.anim.poi_one_address_right_in;
        theme.exitPageAnim = R.anim.poi_one_address_right_out;

        if (activity == null) {
            if (errorCallback != null) {
                errorCallback.onError(1002, "发生错误:activity is null.");
            }
            return;
        }

        // address type 5 opens the way point page
        if (param.getAddressType() == 5) {
            // Answers through onWayPointResult; any other value, including 0 when the key is
            // missing, opens PoiSelectActivity through startPoiActivity.
            startWayPointActivity(activity, param.createPoiSelectParam(), theme, poiSelectCallback, errorCallback);
        } else {
            startPoiActivity(activity, param.createPoiSelectParam(), theme, poiSelectCallback, errorCallback);
        }
        activity.overridePendingTransition(theme.enterPageAnim, theme.exitPageAnim);
    }

    public final void startPoiActivity(Activity activity, PoiSelectParam param, DidiAddressTheme theme, PoiSelectCallback poiSelectCallback, ErrorCallback errorCallback) {
        Intent intent = buildPoiIntent(activity, param, theme);
        // The result lambda runs when the picker finishes; tracking is recorded right after
        // launch, not on result.
        ActivityLauncher.with(activity).startForResult(intent, (resultCode, data) -> onPoiResult(poiSelectCallback, errorCallback, resultCode, data));
        TrackUtil.trackOpenSug(param.addressType);
    }

    public final void startCityActivity(Activity activity, CityParam param, DidiAddressTheme theme, CitySelectCallback citySelectCallback, ErrorCallback errorCallback) {
        Intent intent = buildCityIntent(activity, param, theme);
        ActivityLauncher.with(activity).startForResult(intent, (resultCode, data) -> onCityResult(citySelectCallback, errorCallback, resultCode, data));
        TrackUtil.trackOpenCity();
    }

    public final void startWayPointActivity(Activity activity, PoiSelectParam param, DidiAddressTheme theme, PoiSelectCallback poiSelectCallback, ErrorCallback errorCallback) {
        Intent intent = buildWayPointIntent(activity, param, theme);
        ActivityLauncher.with(activity).startForResult(intent, (resultCode, data) -> onWayPointResult(poiSelectCallback, errorCallback, resultCode, data));
        TrackUtil.trackOpenSug(param.addressType);
    }

    @Override
    public void selectCity(Activity activity, Map<String, Object> params, LoginDelegate loginDelegate, CitySelectCallback citySelectCallback, ErrorCallback errorCallback) {
        // Defers all work to UIThreadUtils.runOnUiThread, so input errors are reported from inside
        // the Runnable rather than by this method.
        UIThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startCitySelect(activity, params, loginDelegate, citySelectCallback, errorCallback);
            }
        });
    }

    @Override
    public void selectPoi(Activity activity, Map<String, Object> params, LoginDelegate loginDelegate, PoiSelectCallback poiSelectCallback, ErrorCallback errorCallback) {
        UIThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startPoiSelect(activity, params, loginDelegate, poiSelectCallback, errorCallback);
            }
        });
    }

    /**
     * Returns an empty map for a null city; null strings become "" while numeric fields such as
     * cityId and lat are copied as is, so JS gets all nine keys whenever a city is present.
     */
    public final Map<String, Object> buildCityMap(HMXIRpcCity city) {
        Map<String, Object> result = new HashMap<>();
        if (city == null) {
            return result;
        }

        result.put("coordinateType", city.getCoordinateType());
        result.put("cityId", city.getCityId());
        result.put("cityName", city.getCityName() != null ? city.getCityName() : "");
        result.put("group", city.getGroup() != null ? city.getGroup() : "");
        result.put("countryId", city.getCountryId());
        result.put("countryCode", city.getCountryCode() != null ? city.getCountryCode() : "");
        result.put("countryName", city.getCountryName() != null ? city.getCountryName() : "");
        result.put("lat", city.getLat());
        result.put("lng", city.getLng());

        return result;
    }

    public final Intent buildPoiIntent(Context context, PoiSelectParam param, DidiAddressTheme theme) {
        Intent intent = new Intent(context, PoiSelectActivity.class);
        // buildWayPointIntent uses the same extra keys, so both pages receive the param and theme
        // the same way; a null theme is simply left out.
        intent.putExtra("ExtraAddressParam", param);
        intent.putExtra("status_bar_transparent_listener", false);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }

        return intent;
    }

    public final Intent buildCityIntent(Context context, CityParam param, DidiAddressTheme theme) {
        Intent intent = new Intent(context, CityActivity.class);
        // The city page takes its param under "ExtraCityParam" and gets no status bar flag, unlike
        // the two POI intents.
        intent.putExtra("ExtraCityParam", param);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }

        return intent;
    }

    public final Intent buildWayPointIntent(Context context, PoiSelectParam param, DidiAddressTheme theme) {
        Intent intent = new Intent(context, WayPointActivityV6.class);
        intent.putExtra("ExtraAddressParam", param);
        intent.putExtra("status_bar_transparent_listener", false);
        if (theme != null) {
            intent.putExtra("extraTheme", theme);
        }

        return intent;
    }

    /**
     * Typed readers return the default when the key is absent or holds another type, and raw
     * itself must be non-null. A Boolean sent as the String "true" yields the default.
     */
    public final boolean getBoolean(Map<String, Object> raw, String key, boolean defaultValue) {
        Object value = raw.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return defaultValue;
    }

    public final double getDouble(Map<String, Object> raw, String key, double defaultValue) {
        Object value = raw.get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return defaultValue;
    }

    /**
     * Any Number is accepted and truncated, e.g. a Double 3.7 gives 3; a Long beyond int range is
     * narrowed as intValue does.
     */
    public final int getInt(Map<String, Object> raw, String key, int defaultValue) {
        Object value = raw.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return defaultValue;
    }

    /**
     * Only the container type is checked and elements are cast unchecked, so a non-map element
     * surfaces as a ClassCastException when the loop in parsePoiSelectParam reads it.
     */
    public final List<Map<String, Object>> getList(Map<String, Object> raw, String key) {
        Object value = raw.get(key);
        if (value instanceof List) {
            return (List<Map<String, Object>>) value;
        }
        return null;
    }

    /**
     * Returns null rather than a default, so callers test for null to decide whether the nested
     * object was supplied.
     */
    public final Map<String, Object> getMap(Map<String, Object> raw, String key) {
        Object value = raw.get(key);
        if (value instanceof Map) {
            return (Map<String, Object>) value;
        }
        return null;
    }

    public final String getString(Map<String, Object> raw, String key, String defaultValue) {
        Object value = raw.get(key);
        if (value instanceof String) {
            return (String) value;
        }
        return defaultValue;
    }

    /**
     * Success or cancel is decided only by whether the Intent is null; resultCode is not
     * consulted. A returned Intent is converted through HMXIRpcPoi.fromAddressResult and
     * buildPoiMap and delivered with null way points, while a null Intent reports 1001.
     */
    public final void onPoiResult(PoiSelectCallback poiSelectCallback, ErrorCallback errorCallback, int resultCode, Intent data) {
        new StringBuilder().append("startPoiSelectActivity onActivityResult, data = ").append(data);
        if (data != null) {
            AddressResult result = (AddressResult) data.getSerializableExtra("ExtraAddressResult");
            new StringBuilder().append("startPoiSelectActivity onActivityResult, result: ").append(result);
            if (poiSelectCallback != null) {
                poiSelectCallback.onPoiSelected(buildPoiMap(HMXIRpcPoi.fromAddressResult(result)), null);
            }
        } else {
            if (errorCallback != null) {
                errorCallback.onError(1001, "用户取消");
            }
        }
    }

    /**
     * Same rule as onPoiResult: a non-null Intent yields the city map from the "ExtraCityResult"
     * extra, and a null one gives error 1001.
     */
    public final void onCityResult(CitySelectCallback citySelectCallback, ErrorCallback errorCallback, int resultCode, Intent data) {
        if (data != null) {
            CityResult cityResult = (CityResult) data.getSerializableExtra("ExtraCityResult");
            if (citySelectCallback != null) {
                citySelectCallback.onCitySelected(buildCityMap(HMXIRpcCity.fromCityResult(cityResult)));
            }
        } else {
            if (errorCallback != null) {
                errorCallback.onError(1001, "用户取消");
            }
        }
    }

    public final void onWayPointResult(PoiSelectCallback poiSelectCallback, ErrorCallback errorCallback, int resultCode, Intent data) {
        new StringBuilder().append("startWayPointsActivity onActivityResult, data = ").append(data);
        if (data != null) {
            // With a null selection callback the result is dropped and no error is reported
            // either.
            if (poiSelectCallback == null) {
                return;
            }
            List<HMXIRpcPoi> wayPoints = new ArrayList<>();
            HMXIRpcPoi destPoi = null;

            WayPointResult result = (WayPointResult) data.getSerializableExtra("ExtraWayPointResult");
            if (result != null && result.results != null && !result.results.isEmpty()) {
                new StringBuilder().append("startWayPointsActivity onActivityResult, results: ").append(result.results);
                // Pairs are kept in their original order; types other than 5 and 2 are ignored,
                // and the first null pair ends the scan so later pairs are skipped.
                for (WayPointDataPair wayDataPair : result.results) {
                    if (wayDataPair == null) {
                        break;
                    }

                    HMXIRpcPoi poi = HMXIRpcPoi.fromWayPointDataPair(wayDataPair);
                    int addressType = wayDataPair.addressType;
                    // address type 5 marks a way point, 2 the destination
                    if (addressType == 5) {
                        wayPoints.add(poi);
                    } else if (addressType == 2) {
                        // If several pairs carry type 2 the last one wins; with none, destPoi
                        // stays null and buildPoiMap sends an empty map.
                        destPoi = poi;
                    }
                }
            }

            List<Map<String, Object>> wayPointList = new ArrayList<>();
            for (HMXIRpcPoi poi : wayPoints) {
                Map<String, Object> poiMap = buildPoiMap(poi);
                wayPointList.add(poiMap);
            }
            // E.g. pairs [5:A, 2:B, 5:C] give destination B and way points [A, C]; an empty result
            // gives {} and an empty list, which the bridge forwards to JS as null.
            poiSelectCallback.onPoiSelected(buildPoiMap(destPoi), wayPointList);
        } else {
            if (errorCallback != null) {
                errorCallback.onError(1001, "用户取消");
            }
        }
    }

    /**
     * Missing keys fall back to poiId "default", coordinateType "gcj02", 0 for numbers and false
     * for hasPass; other strings stay null, and buildPoiMap later turns those null strings into
     * "".
     */
    public final HMXIRpcPoi parsePoi(Map<String, Object> raw) {
        HMXIRpcPoi poi = new HMXIRpcPoi();
        poi.poiId = getString(raw, "poiId", "default");
        poi.coordinateType = getString(raw, "coordinateType", "gcj02");
        poi.lat = getDouble(raw, "lat", 0);
        poi.lng = getDouble(raw, "lng", 0);
        poi.cityId = getInt(raw, "cityId", 0);
        poi.cityName = getString(raw, "cityName", null);
        poi.address = getString(raw, "address", null);
        poi.displayName = getString(raw, "displayName", null);
        poi.addressAll = getString(raw, "addressAll", null);
        poi.searchId = getString(raw, "searchId", null);
        poi.countryId = getInt(raw, "countryId", 0);
        poi.countryCode = getString(raw, "countryCode", null);
        poi.countryName = getString(raw, "countryName", null);
        poi.distance = getString(raw, "distance", null);
        poi.hasPass = getBoolean(raw, "hasPass", false);
        return poi;
    }

    /**
     * Never returns null; an empty map gives bizType -1 and cityId -1, and each flag takes the
     * default passed here.
     */
    public final HMXICityParam parseCityParam(Map<String, Object> raw) {
        HMXICityParam param = new HMXICityParam();
        param.setBizType(getInt(raw, "bizType", -1));
        param.setCityId(getInt(raw, "cityId", -1));
        param.setCityName(getString(raw, "cityName", null));
        param.isShowAllCity = getBoolean(raw, "isShowAllCity", false);
        param.isGatherCity = getBoolean(raw, "isGatherCity", false);
        param.isDisplayTopCityTab = getBoolean(raw, "isDisplayTopCityTab", true);
        param.isShowCityIndex = getBoolean(raw, "isShowCityIndex", true);
        param.isEnableClickCityTopTab = getBoolean(raw, "isEnableClickCityTopTab", false);
        param.isNeedSendBroadCast = getBoolean(raw, "isNeedSendBroadCast", true);
        return param;
    }

    public final HMXIPoiSelectParam parsePoiSelectParam(Map<String, Object> raw) {
        HMXIPoiSelectParam param = new HMXIPoiSelectParam();
        // Missing top-level keys take the defaults passed here, e.g. bizType 261, mapType "dmap",
        // and addressType 0, which selects the plain POI page.
        param.setBizType(getInt(raw, "bizType", 261));
        param.setAccKey(getString(raw, "accKey", "YOUR_ACC_KEY"));
        param.setCallerId(getString(raw, "callerId", "YOUR_CALLER_ID"));
        param.setMapType(getString(raw, "mapType", "dmap"));
        param.setCoordinateType(getString(raw, "coordinateType", "gcj02"));
        param.setAddressType(getInt(raw, "addressType", 0));

        // User info is attached only when "userInfo" is a map; absent keys inside it stay null.
        Map<String, Object> userInfo = getMap(raw, "userInfo");
        if (userInfo != null) {
            HMXISugUserInfo sugUserInfo = new HMXISugUserInfo();
            sugUserInfo.setUid(getString(userInfo, "uid", null));
            sugUserInfo.setToken(getString(userInfo, "token", null));
            sugUserInfo.setPhone(getString(userInfo, "phone", null));
            param.setUserInfo(sugUserInfo);
        }

        Map<String, Object> from = getMap(raw, "from");
        if (from != null) {
            param.setFrom(parsePoi(from));
        }

        Map<String, Object> to = getMap(raw, "to");
        if (to != null) {
            param.setTo(parsePoi(to));
        }

        // Way points are parsed in order with parsePoi; a missing or empty list leaves the param's
        // way points unset rather than set to an empty list.
        List<Map<String, Object>> wayPoints = getList(raw, "wayPoints");
        if (wayPoints != null && !wayPoints.isEmpty()) {
            List<HMXIRpcPoi> wayPointList = new ArrayList<>();
            for (Map<String, Object> wayPoint : wayPoints) {
                HMXIRpcPoi gAddressItem = parsePoi(wayPoint);
                wayPointList.add(gAddressItem);
            }
            param.setWayPoints(wayPointList);
        }

        param.setAddWayPoi(getBoolean(raw, "addWayPoi", false));
        param.setWayPointGuide(getBoolean(raw, "wayPointGuide", false));
        param.setDisplayTrafficReport(getBoolean(raw, "displayTrafficReport", true));
        param.setFocusType(getInt(raw, "focusType", 0));
        param.setSearchHint(getString(raw, "searchHint", null));
        param.setVoiceAssistant(getBoolean(raw, "isVoiceAssistant", false));
        param.setShowLocation(getBoolean(raw, "isShowLocation", false));
        param.setShowCommonAddress(getBoolean(raw, "isShowCommonAddress", true));
        param.setShowHomeCompany(getBoolean(raw, "isShowHomeCompany", true));
        param.setEntrancePageId(getString(raw, "entrancePageId", "homepage"));
        return param;
    }

    /**
     * Inverse of parsePoi for results: a null poi gives an empty map and null strings become "".
     * extData is added as a nested map only when present, with a null moveReason or poi there also
     * turned into "".
     */
    public final Map<String, Object> buildPoiMap(HMXIRpcPoi poi) {
        Map<String, Object> result = new HashMap<>();
        if (poi == null) {
            return result;
        }

        result.put("poiId", poi.poiId);
        result.put("coordinateType", poi.coordinateType);
        result.put("lat", poi.lat);
        result.put("lng", poi.lng);
        result.put("cityId", poi.cityId);
        result.put("cityName", poi.cityName != null ? poi.cityName : "");
        result.put("address", poi.address != null ? poi.address : "");
        result.put("displayName", poi.displayName != null ? poi.displayName : "");
        result.put("addressAll", poi.addressAll != null ? poi.addressAll : "");
        result.put("type", poi.type);
        result.put("searchId", poi.searchId != null ? poi.searchId : "");
        result.put("countryId", poi.countryId);
        result.put("countryCode", poi.countryCode != null ? poi.countryCode : "");
        result.put("countryName", poi.countryName != null ? poi.countryName : "");
        result.put("distance", poi.distance != null ? poi.distance : "");
        result.put("hasPass", poi.hasPass);

        if (poi.extData != null) {
            Map<String, Object> extData = new HashMap<>();
            extData.put("sourceType", poi.extData.sourceType);
            extData.put("moveReason", poi.extData.moveReason != null ? poi.extData.moveReason : "");
            extData.put("poi", poi.extData.poi != null ? poi.extData.poi : "");
            result.put("extData", extData);
        }

        return result;
    }
}
