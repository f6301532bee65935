/*
 * Guards against rapid repeat clicks and checks coordinates and URLs. isFastDoubleClick keeps the
 * time and view hash of the last accepted click in static fields shared by every caller.
 */
package com.didi.peizhen.base.utils;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.didi.peizhen.base.log.DJLog;
import com.didi.peizhen.base.module.map.model.DDLatLng;

public final class ValidUtils {
    public static final String ALERT_CLOSE_MOCK_KEY = "alertCloseMock";
    public static final String ALERT_OPEN_GPS_KEY = "alertOpenGps";
    public static final String ALERT_ALLOW_FINE_LOCATION_KEY = "alertAllowFineLocation";
    public static final String ALERT_AUTO_ENABLE_WIFI_KEY = "alertAutoEnableWifi";
    public static final String TAG = "ValidUtils";
    public static long lastClickTime = 0;
    public static int lastClickViewHash = 0;

    public static boolean isFastDoubleClick(View view) {
        if (view == null) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - lastClickTime;
        // A second click on the same view within 500 ms, or on any view within 300 ms, is
        // rejected. Clicks on views A then B 400 ms apart pass, but A then A 400 ms apart is
        // rejected. Rejected clicks do not update the stored time, so each window is measured from
        // the last accepted click.
        if (lastClickViewHash == view.hashCode() && elapsedTime < 500) {
            DJLog.data(TAG, "isFastDoubleClick:same view");
            return true;
        }
        if (elapsedTime < 300) {
            DJLog.data(TAG, "isFastDoubleClick:not same view");
            return true;
        }
        lastClickViewHash = view.hashCode();
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 判断坐标是否在中国范围内
     *
     * @param lat 纬度
     * @param lng 经度
     * @return 是否在中国范围内
     */
    public static boolean isInChinaRange(double lat, double lng) {
        // A plain latitude and longitude rectangle with inclusive edges, so any point inside the
        // box passes, including points in nearby countries.
        return lat >= 3.86 && lat <= 53.55 && lng >= 73.66 && lng <= 135.05;
    }

    public static boolean isInChina(double lat, double lng) {
        return isInChinaRange(lat, lng);
    }


    /**
     * 判断经纬度是否在中国
     */
    public static boolean isLatLngInChina(DDLatLng latLng) {
        if (latLng == null) {
            return false;
        }
        return ValidUtils.isInChina(latLng.lat, latLng.lng);
    }

    /**
     * 判断是否有效的网址
     *
     * @param url 待验证的网址
     * @return 如果有效，返回true，否则返回false
     */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("file://") || Patterns.WEB_URL.matcher(url).matches();
    }

}
