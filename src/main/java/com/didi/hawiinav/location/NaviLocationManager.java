/*
 * Fans out location callbacks from one internal DIDILocationListener bridge to every listener held
 * in a copy-on-write list, through a single process-wide instance. The first addLocationListener
 * call that finds no bridge creates one and passes it to DIDILocationManager.x(context).v with the
 * tag "HawaiiSDK". Once the list is empty, removeLocationListener calls d() on the manager and
 * clears the bridge, so a later add builds a fresh one. Each bridge callback loops over the list
 * and forwards the event to every non-null listener.
 */
package com.didi.hawiinav.location;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.OmegaUtils;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Keep
public class NaviLocationManager {
    /**
     * Null until the first add and again after the last removal; addLocationListener tests it to
     * decide whether a new bridge must be created and handed over.
     */
    private DIDILocationListener didiLocationListener;
    /**
     * Copy-on-write lets the notify loops iterate while other code adds or removes listeners
     * without a ConcurrentModificationException.
     */
    private List<DIDILocationListener> listeners = new CopyOnWriteArrayList<>();

    private NaviLocationManager() {
    }

    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialized, which the JVM does once and
         * thread-safely on the first get() call or instance access.
         */
        public static final NaviLocationManager instance = new NaviLocationManager();

        public static NaviLocationManager get() {
            return instance;
        }
    }

    public static NaviLocationManager getInstance() {
        return SingletonHolder.get();
    }

    //迭代listeners发送数据
    private void notityLocationChanged(DIDILocation location) {
        // Adding or removing listeners from inside a callback does not affect the current
        // iteration, which runs over a snapshot of the list.
        for (DIDILocationListener listener : listeners) {
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    }

    private void notityLocationError(int errno, ErrInfo errInfo) {
        for (DIDILocationListener listener : listeners) {
            if (listener != null) {
                listener.onLocationError(errno, errInfo);
            }
        }
    }

    private void notityStatusUpdate(String name, int status, String desc) {
        for (DIDILocationListener listener : listeners) {
            if (listener != null) {
                listener.onStatusUpdate(name, status, desc);
            }
        }
    }

    public void addLocationListener(@NonNull Context context, @NonNull DIDILocationListener locationChangeListener) {
        // The application context is stored in NavigationGlobal.g, and removeLocationListener
        // later reads it back to call d().
        NavigationGlobal.g = context.getApplicationContext();
        // Duplicates are ignored, so a listener added twice is detached by a single removal.
        if (!listeners.contains(locationChangeListener)) {
            listeners.add(locationChangeListener);
        }

        //如果是第一个listener,则注册发送者
        if (listeners.size() > 0 && didiLocationListener == null) {
            // Each callback is forwarded to the list as it is at that moment, so listeners added
            // later receive events without a new bridge.
            didiLocationListener = new DIDILocationListener() {
                @Override
                public void onLocationChanged(DIDILocation location) {
                    notityLocationChanged(location);
                }

                @Override
                public void onLocationError(int errno, ErrInfo errInfo) {
                    notityLocationError(errno, errInfo);
                }

                @Override
                public void onStatusUpdate(String name, int status, String desc) {
                    notityStatusUpdate(name, status, desc);
                }
            };

            int ret = DIDILocationManager.x(context).v(didiLocationListener, "HawaiiSDK");
            // A nonzero return from v is passed to OmegaUtils.f0, but the bridge stays set either
            // way, so a later add will not call v again.
            if (ret != 0) {
                OmegaUtils.f0(ret);
            }

            HWLog.j("hw", "NavigationWrapper startNavLocate = " + ret);
        }
    }

    public void removeLocationListener(@NonNull DIDILocationListener locationChangeListener) {
        // Removing a listener that was never added changes nothing, and the cleanup below still
        // runs if the list is empty and a bridge exists.
        if (listeners.contains(locationChangeListener)) {
            listeners.remove(locationChangeListener);
        }

        //最后一个listener移除后
        if (didiLocationListener != null && listeners.size() <= 0) {
            //注销位置信息
            DIDILocationManager.x(NavigationGlobal.g).d();
            // Cleared so the next addLocationListener builds and hands over a new bridge.
            didiLocationListener = null;
        }
    }
}
