// Stand-in for the map SDK's GL view manager: the host view, the base map built for it and the map
// servers' settings (none here: no map data is fetched).
package com.didi.hawaii.mapsdkv2.core;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class GLViewManager {
    final TextureHostView host;
    GLBaseMapView baseMapView;

    GLViewManager(TextureHostView host) {
        this.host = host;
    }

    public MapContext getMapContext() {
        return new MapContext(host.getContext());
    }

    /** Writes the base map's camera into a file in dir. */
    public void dumpInfo(File dir) {
        if (baseMapView == null || !(dir.isDirectory() || dir.mkdirs())) {
            return;
        }
        try (FileWriter out = new FileWriter(new File(dir, "map_" + System.currentTimeMillis() + ".txt"))) {
            out.write("center=" + baseMapView.p0() + " scale=" + baseMapView.I0() + " rotate=" + baseMapView.H0()
                    + " skew=" + baseMapView.K0());
        } catch (IOException ignored) {
        }
    }

    /** The map's context, which is also its config provider and URL config here. */
    public static final class MapContext {
        private final Context context;

        MapContext(Context context) {
            this.context = context;
        }

        public MapContext getConfigProvider() {
            return this;
        }

        public MapContext getUrlConfig() {
            return this;
        }

        public String getAppId() {
            return context.getPackageName();
        }

        public String getApp(Context appContext) {
            return (appContext != null ? appContext : context).getPackageName();
        }

        public String getApiUrl() {
            return "";
        }

        public String getBiUrl() {
            return "";
        }
    }
}
