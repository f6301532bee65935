package com.didi.hummerx.manager;

import android.content.Context;

import com.didi.hummerx.http.HttpConfig;
import com.didi.ph.foundation.http.manager.KopHttpManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The KOP clients and HTTP settings of each Hummer namespace, as HummerX set them up.
 */
public class FoundationManager {

    private static final Map<String, KopHttpManager> KOP = new HashMap<>();
    private static final Map<String, KopHttpManager> STATIC_KOP = new HashMap<>();
    private static Context sContext;
    private static HttpConfig sHttpConfig;

    public static synchronized void putKop(Context context, String namespace, KopHttpManager manager, boolean staticDomain) {
        sContext = context.getApplicationContext();
        (staticDomain ? STATIC_KOP : KOP).put(namespace, manager);
    }

    public static synchronized void setHttpConfig(HttpConfig config) {
        sHttpConfig = config;
    }

    public static synchronized KopHttpManager getKopHttpManager(String namespace) {
        return KOP.get(namespace);
    }

    public static synchronized KopHttpManager getStaticKopHttpManager(String namespace) {
        return STATIC_KOP.get(namespace);
    }

    public static synchronized HttpConfig getHttpConfig() {
        return sHttpConfig;
    }

    /** The namespace's download folder, or null before KOP is set up. */
    public static synchronized String getDownloadDir(String namespace) {
        if (sContext == null) {
            return null;
        }
        File dir = new File(sContext.getFilesDir(), "hummer/" + namespace + "/download");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
