/*
 * A single shared instance fetches city data through SupportHttpManager and broadcasts every
 * outcome with EventManager.post. Subscribers tell success from failure by the type of the posted
 * object. The list calls also write to PrefGlobal: the platform list is cached with its version
 * number, so the next request can send that version back. The second provider's list is cached
 * only when it is non-empty.
 */
package com.didi.peizhen.base.module.support;

import com.didi.peizhen.base.eventbus.EventManager;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.log.DJLog;
import com.didi.peizhen.base.module.map.model.DDLatLng;
import com.didi.peizhen.base.module.support.response.CityInfoResponse;
import com.didi.peizhen.base.module.support.response.CityListResponse;
import com.didi.peizhen.base.module.support.response.DDCityListResponse;
import com.didi.peizhen.base.omega.OmegaHelper;
import com.didi.peizhen.base.utils.CommonOKHttpHelper;
import com.didi.peizhen.base.utils.PrefGlobal;
import com.didichuxing.kop.ErrorBean;
import com.didichuxing.kop.listener.IHttpListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class SupportManager {

    private static final String TAG = "SupportManager";

    /**
     * Created eagerly when the class loads, and the private constructor keeps this the only
     * instance.
     */
    private static SupportManager sInstance = new SupportManager();

    private SupportManager() {

    }

    public static SupportManager getInstance() {
        return sInstance;
    }

    public void getCityInfo(DDLatLng latLng) {
        SupportHttpManager.getCityInfo(latLng, new IHttpListener<CityInfoResponse>() {
            @Override
            public void onHttpFailure(ErrorBean e) {
                // Failures are posted as the ErrorBean itself, so subscribers to the response type
                // never see them.
                EventManager.post(e);
            }

            @Override
            public void onHttpSuccess(CityInfoResponse cityInfoResponse) {
                EventManager.post(cityInfoResponse);
            }
        });
    }

    public void getCityList() {
        // The version defaults to 0 when nothing is cached, which marks a first fetch.
        long updateVersion = PrefGlobal.getLong("SP_CITY_LIST_VERSION", 0);
        SupportHttpManager.getCityList(updateVersion, new IHttpListener<CityListResponse>() {
            @Override
            public void onHttpFailure(ErrorBean e) {
                EventManager.post(e);
            }

            @Override
            public void onHttpSuccess(CityListResponse cityListResponse) {

                // The response is cached only when both lists are present, but it is posted to
                // subscribers in every case.
                if (cityListResponse.hotCityList != null && cityListResponse.cityList != null) {
                    // The version is written before serialization. If Gson throws, the new version
                    // is kept and an empty string is stored under SP_CITY_LIST.
                    PrefGlobal.putLong("SP_CITY_LIST_VERSION", cityListResponse.updateVersion);
                    String cityListJson = "";
                    try {
                        Type type = new TypeToken<CityListResponse>() {
                        }.getType();
                        cityListJson = new Gson().toJson(cityListResponse, type);
                    } catch (Exception e) {
                        DJLog.errorThrowable(TAG, "fail to convert list to json", e);
                    }
                    PrefGlobal.putString("SP_CITY_LIST", cityListJson);
                }
                EventManager.post(cityListResponse);
            }
        });
    }

    public void getCityListFromDD() {
        SupportHttpManager.getCityListFormDDMap(new TypeToken<DDCityListResponse>() {
                }.getType(),
                new CommonOKHttpHelper.ResultCallback<DDCityListResponse>() {
                    @Override
                    public void responseFailure(String errorMessage) {

                        CoreLog.debug2(TAG, "getCityListFromDD  response Failure....");
                        // An empty response is posted on failure, so subscribers still get an
                        // event of the expected type. They have to check its data for null.
                        EventManager.post(new DDCityListResponse());
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("city_list", errorMessage);
                        // The error message is reported under the "city_list" attribute of this
                        // tracking event.
                        OmegaHelper.trackEventWithAttrs(OmegaHelper.EVENT_SUG_POIID_MONITOR, params);
                    }

                    @Override
                    public void responseSuccess(DDCityListResponse ddCityListResponse) {
                        // A null response, null data or an empty list skips caching but is still
                        // posted below.
                        if (ddCityListResponse != null && ddCityListResponse.data != null && ddCityListResponse.data.size() != 0) {
                            cacheDIDICityListData(ddCityListResponse);
                        }
                        EventManager.post(ddCityListResponse);
                    }
                });
    }

    /**
     * Stores the response as JSON under SP_DIDI_CITY_LIST. Here the write sits inside the try, so
     * a serialization failure leaves any earlier cached value in place.
     */
    private void cacheDIDICityListData(DDCityListResponse ddCityListResponse) {
        String cityListJson = "";
        try {
            Type type = new TypeToken<DDCityListResponse>() {
            }.getType();
            cityListJson = new Gson().toJson(ddCityListResponse, type);
            PrefGlobal.putString("SP_DIDI_CITY_LIST", cityListJson);
        } catch (Exception e) {
            DJLog.errorThrowable(TAG, " cacheDIDICityListData " + " fail to convert ddCityListResponse to json", e);
        }
    }
}
