/*
 * Hosts a map on a texture surface and delivers an HWDidiMap to ready callbacks once the base map
 * engine reports creation. The creation callback posts to a handler, which checks the parent,
 * builds HWDidiMap and flushes the callbacks queued in MapCallback. Callbacks registered after
 * that point run at once. onDestroy cancels pending posts, drops queued callbacks and sets a flag
 * so a late post builds nothing. The nested factory assembles engine options from URL config,
 * MapApolloHawaii feature strings and the MapOptions camera.
 */
package com.didi.hawaii.mapsdkv2;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.mapsdkv2.common.MapGlobal;
import com.didi.hawaii.mapsdkv2.common.MathsUtils;
import com.didi.hawaii.mapsdkv2.core.EngineLogSwitch;
import com.didi.hawaii.mapsdkv2.core.GLBaseMapFactory;
import com.didi.hawaii.mapsdkv2.core.GLBaseMapView;
import com.didi.hawaii.mapsdkv2.core.GLViewManager;
import com.didi.hawaii.mapsdkv2.core.OnBaseMapCreateCallback;
import com.didi.hawaii.mapsdkv2.core.TextureHostView;
import com.didi.hawaii.utils.OmegaUtils;
import com.didi.hawaii.utils.StorageUtils;
import com.didi.map.MapApolloHawaii;
import com.didi.map.outer.map.MapOpenGL;
import com.didi.map.outer.map.MapOptions;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.map.OnMapReadyCallback;
import com.didi.map.outer.model.CameraPosition;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

@Keep
abstract class HWTextureMapViewInner extends TextureHostView implements MapOpenGL {

    /**
     * Queue shared by setOnMapReadyCallback, which fills it, and the creation post, which drains
     * it.
     */
    private final MapCallback mapCallback = new MapCallback();

    /**
     * Null until the posted creation step runs; setOnMapReadyCallback uses this to choose between
     * calling at once and queuing.
     */
    private HWDidiMap hwDidiMap;
    /**
     * Set in onDestroy and checked in the posted runnable so no map is built after destruction.
     */
    private boolean isDestroyed = false;
    /**
     * Bound to the looper of the thread that constructs the view; onDestroy removes every pending
     * post on it.
     */
    private final Handler handler = new Handler();

    /**
     * Holds the callbacks registered before the map has been created.
     */
    public class MapCallback {
        public final ArrayList<OnMapReadyCallback> callbacks = new ArrayList<>();

        private MapCallback() {
        }

        public void addCallback(OnMapReadyCallback callback) {
            callbacks.add(callback);
        }

        public void clearCallbacks() {
            callbacks.clear();
        }

        /**
         * Each callback receives hwDidiMap and is then removed, so a second call finds nothing
         * left to notify; null entries are skipped but still removed.
         */
        public void notifyMapReady() {
            if (callbacks.size() > 0) {
                Iterator<OnMapReadyCallback> it = callbacks.iterator();
                while (it.hasNext()) {
                    final OnMapReadyCallback callback = it.next();
                    if (callback != null) {
                        callback.onMapReady(hwDidiMap);
                    }
                    // Removing through the iterator keeps the loop valid while the list shrinks.
                    it.remove();
                }
            }
        }
    }

    public HWTextureMapViewInner(Context context) {
        super(context);
        // Each constructor ends here, so the creation callback is installed however the view is
        // built.
        init();
    }

    public HWTextureMapViewInner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HWTextureMapViewInner(Context context, MapOptions mapOptions) {
        super(context, mapOptions);
        init();
    }

    @Override
    @NonNull
    public GLBaseMapFactory generateBaseMapFactory(MapOptions mapOptions) {
        return new HWBaseMapFactory(mapOptions);
    }


    @Override
    public void dumpInspectInfo() {
        // Writes the view manager's dump into the .mapdump folder under the storage root path.
        getGLViewManage().dumpInfo(new File(StorageUtils.getRootPath() + "/.mapdump/"));
    }

    @CallSuper
    public void init() {
        OmegaUtils.reportTextureView();

        setOnBaseMapCreatedCallback(new OnBaseMapCreateCallback() {
            @Override
            public void onCreate() {
                HWLog.j("hawaii-map", "MapView init callback");
                // Defers the build to a later turn of the handler's looper; onDestroy can cancel
                // it before it runs.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The parent is cast and passed to HWDidiMap, so any other parent type
                        // makes the post throw.
                        if (!(HWTextureMapViewInner.this.getParent() instanceof MapView)) {
                            throw new IllegalArgumentException("HWMapView must be in MapView!");
                        }

                        if (!isDestroyed) {
                            hwDidiMap = new HWDidiMap(HWTextureMapViewInner.this, (MapView) HWTextureMapViewInner.this.getParent());
                            mapCallback.notifyMapReady();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling first means a creation post that has not run yet is dropped rather than
        // racing the teardown.
        handler.removeCallbacksAndMessages(null);
        HWLog.j("hawaii-map", "MapViewInner onDestroy:" + hwDidiMap);
        mapCallback.clearCallbacks();
        isDestroyed = true;
        if (hwDidiMap != null) {
            hwDidiMap.onDestroy();
        } else {
            // Destruction before the creation post ran is reported, not thrown.
            OmegaUtils.trackMapException("HWDidiMap is null in HWViewInner");
        }
    }

    @Override
    public void setOnMapReadyCallback(@NonNull OnMapReadyCallback onMapReadyCallback) {
        // Once the map exists the callback runs synchronously on the caller's thread; before that
        // it waits in the queue.
        if (hwDidiMap != null) {
            onMapReadyCallback.onMapReady(hwDidiMap);
        } else {
            mapCallback.addCallback(onMapReadyCallback);
        }
    }

    /**
     * Keeps the MapOptions given at construction and turns them into a GLBaseMapView when the
     * manager asks.
     */
    public static class HWBaseMapFactory implements GLBaseMapFactory {
        @NonNull
        public final MapOptions options;

        public HWBaseMapFactory(@NonNull MapOptions mapOptions) {
            this.options = mapOptions;
        }


        @NonNull
        @Override
        public GLBaseMapView createBaseMapView(@NonNull GLViewManager glViewManager) {
            String appId = glViewManager.getMapContext().getConfigProvider().getUrlConfig().getAppId();
            String app = glViewManager.getMapContext().getConfigProvider().getUrlConfig().getApp(MapGlobal.context);
            String apiUrl = glViewManager.getMapContext().getConfigProvider().getUrlConfig().getApiUrl();
            String biUrl = glViewManager.getMapContext().getConfigProvider().getUrlConfig().getBiUrl();
            // A feature string is added only when its toggle is on or its config string is
            // non-empty, so the list can end up empty.
            ArrayList<String> mutableFeatureList = new ArrayList<String>();
            if (MapApolloHawaii.isMapLogOpen()) {
                mutableFeatureList.add(MapApolloHawaii.getMapLogState());
            }
            if (MapApolloHawaii.isNavFeatureOpen()) {
                mutableFeatureList.add(MapApolloHawaii.getNavFeature());
            }
            if (MapApolloHawaii.isMapWmsConfig()) {
                mutableFeatureList.add(MapApolloHawaii.getMapWmsConfig());
            }
            String overPass3dConfig = MapApolloHawaii.getAndriodMapOverpass3dConfig();
            if (overPass3dConfig != null && overPass3dConfig.length() > 0) {
                mutableFeatureList.add(overPass3dConfig);
            }
            String fishboneConfig = MapApolloHawaii.getFishboneBubbleOnlyConfig();
            if (fishboneConfig != null && fishboneConfig.length() > 0) {
                mutableFeatureList.add(fishboneConfig);
            }
            final String curvyRouteNameEnable = MapApolloHawaii.getShowCurvyRouteName();
            if (curvyRouteNameEnable != null
                    && curvyRouteNameEnable.length() > 0) {
                mutableFeatureList.add(curvyRouteNameEnable);
            }
            // The camera is dereferenced directly for target, zoom, bearing and tilt, so
            // MapOptions must carry one.
            CameraPosition camera = options.getCameraPosition();

            // Zoom goes through MathsUtils.convertZoomLevel and is narrowed to float; night, navi,
            // traffic and theme come from options, and the max skew angle is read from options as
            // well.
            GLBaseMapView.Option option = new GLBaseMapView.Option(
                    appId,
                    app,
                    apiUrl,
                    biUrl,
                    mutableFeatureList,
                    20,
                    4,
                    options.getMaxSkewAngle(),
                    camera.target.longitude,
                    camera.target.latitude,
                    (float) MathsUtils.convertZoomLevel(camera.zoom),
                    camera.bearing,
                    camera.tilt,
                    false,
                    MapGlobal.context,
                    4,
                    EngineLogSwitch.level,
                    new ApolloDynamicConfigProvider(),
                    options.isNight(),
                    options.isNavi(),
                    options.isTraffic(),
                    false,
                    options.getMapTheme());
            // The data handler is built on the same view manager that is handed to GLBaseMapView.
            return new GLBaseMapView(glViewManager, option, new HWMapDataHandler(glViewManager), false);
        }
    }

}
