/*
 * Answers connectivity queries from ConnectivityManager's active network and assembles a Wi-Fi
 * snapshot from WiFiManager. The snapshot is collected on the calling thread and then delivered to
 * the callback on the UI thread.
 */
package com.didi.drn.hummerx.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.didi.drn.hummer.framework.utils.UIThreadUtils;

import java.util.List;

public class WiFiServiceImpl implements WiFiService {

    public final Context context;

    public WiFiServiceImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // No active network gives null and so false; otherwise the network must be connected and
        // of Wi-Fi type.
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    public boolean isNetworkEnable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // True for any connected active network, whether Wi-Fi, mobile or other.
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public boolean getCurrentWiFiInfo(final WiFiInfoCallback callback, final WiFiErrorCallback errorCallback) {
        // TODO: errorCallback暂未实现
        WiFiManager wifiManager = new WiFiManager();
        // The list and flags are read before posting, so the callback sees the state at call time,
        // not at delivery.
        final List<WiFiManager.WiFiInfo> list = wifiManager.getCurrentWifiList();
        // 是否打开wifi开关
        int isEnableWifi = wifiManager.isWifiEnabled(this.context) ? 1 : 0;
        // 是否有定位权限
        int hasLocationPermission = wifiManager.hasLocationPermission(this.context) ? 1 : 0;

        final WiFiManager.WiFiModule module = new WiFiManager.WiFiModule();
        module.setPermissionStatus(hasLocationPermission);
        module.setFunctionalStatus(isEnableWifi);
        module.setWifiList(list);

        // 回到主线程
        UIThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onInfo(module);
            }
        });
        // Returns true once delivery is posted, before the callback has run.
        return true;
    }
}
