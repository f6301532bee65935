/*
 * Wraps the network calls for city data. The two POST methods fill a request object, then pass it
 * to the shared HttpManager with an API name, version "1.0.0" and a TypeToken. The TypeToken keeps
 * the generic ResponseBean type for parsing. The third method sends a GET through
 * CommonOKHttpHelper to a fixed configuration address, and the caller supplies the response type.
 */
package com.didi.peizhen.base.module.support;

import com.didi.peizhen.base.module.http.HttpManager;
import com.didi.peizhen.base.module.map.model.DDLatLng;
import com.didi.peizhen.base.module.support.request.CityInfoRequest;
import com.didi.peizhen.base.module.support.request.CityListRequest;
import com.didi.peizhen.base.module.support.response.CityInfoResponse;
import com.didi.peizhen.base.module.support.response.CityListResponse;
import com.didi.peizhen.base.module.support.response.DDCityListResponse;
import com.didi.peizhen.base.utils.CommonOKHttpHelper;
import com.didichuxing.kop.ResponseBean;
import com.didichuxing.kop.listener.IHttpListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class SupportHttpManager {

    public static void getCityList(long updateVersion, IHttpListener<CityListResponse> listener) {
        CityListRequest request = new CityListRequest();
        // The server compares updateVersion with its own, so the caller passes the version it has
        // cached.
        request.updateVersion = updateVersion;

        // The anonymous TypeToken subclass keeps the full ResponseBean<CityListResponse> type,
        // which erasure would otherwise lose.
        Type type = new TypeToken<ResponseBean<CityListResponse>>() {
        }.getType();
        HttpManager.getInstance().post(request, "lj.i.d.cityList", listener, type,
                "1.0.0");
    }

    public static void getCityInfo(DDLatLng latLng, IHttpListener<CityInfoResponse> listener) {
        CityInfoRequest request = new CityInfoRequest();
        // When latLng is null, the request goes out with lat and lng left at their field defaults.
        if (null != latLng) {
            request.lat = latLng.lat;
            request.lng = latLng.lng;
        }

        Type type = new TypeToken<ResponseBean<CityInfoResponse>>() {
        }.getType();
        HttpManager.getInstance().post(request, "lj.i.getCityByLoc", listener, type, "1.0.0");
    }

    public static void getCityListFormDDMap(Type type, CommonOKHttpHelper.ResultCallback<DDCityListResponse> resultCallback) {
        // Unlike the methods above, this one goes through CommonOKHttpHelper, not HttpManager, and
        // takes its parse type from the caller.
        CommonOKHttpHelper.getInstance().get( DDMAPCITY_URL, type,
                resultCallback);
    }

    private final static String DDMAPCITY_URL ="https://config.example/webapp/config/citylist?productid=261";
}
