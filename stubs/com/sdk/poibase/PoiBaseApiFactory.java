// Stand-in for the POI base SDK: reverse geocoding hands on to the device's Geocoder, on a worker
// thread; the answer comes back on the main thread.
package com.sdk.poibase;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.sdk.poibase.model.IHttpListener;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class PoiBaseApiFactory {
    private PoiBaseApiFactory() {
    }

    public static IPoiBaseApi a(final Context context) {
        final Handler main = new Handler(Looper.getMainLooper());
        return (param, listener) -> new Thread(() -> {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(param.lat, param.lng, 1);
                ReverseGeoResult result = null;
                if (found != null && !found.isEmpty()) {
                    result = new ReverseGeoResult();
                    result.city_name = found.get(0).getLocality();
                    ReverseGeoResult.RegoItem item = new ReverseGeoResult.RegoItem();
                    item.base_info = new ReverseGeoResult.BaseInfo();
                    item.base_info.lat = param.lat;
                    item.base_info.lng = param.lng;
                    result.rego_result = new java.util.ArrayList<>();
                    result.rego_result.add(item);
                }
                final ReverseGeoResult answer = result;
                main.post(() -> listener.onSuccess(answer));
            } catch (IOException e) {
                main.post(() -> listener.onFail(e));
            }
        }, "poi-reverse-geo").start();
    }
}
