/*
 * Lazily creates one KopHttpManager on the gateway passed in HttpInitParam, and forwards post,
 * download and upload calls to it after init. init reads the request timeout from the "kop_config"
 * switch and attaches a location injector backed by DDLocationManager, plus trace id, background
 * and request-blocking hooks. The finished KopHttpConfig is also registered with HummerX under the
 * "DIDI_DRIVER_BACK" namespace. The HummerX HTTP layer is then configured with the same background
 * check and blocker.
 */
package com.didi.peizhen.base.module.http;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.hummerx.HummerX;
import com.didi.hummerx.http.HttpConfig;
import com.didi.peizhen.base.module.map.DDLocationManager;
import com.didi.peizhen.base.module.map.model.DDLatLng;
import com.didi.ph.foundation.http.config.KopHttpConfig;
import com.didi.ph.foundation.http.injector.BackgroundInjector;
import com.didi.ph.foundation.http.injector.LocationInjector;
import com.didi.ph.foundation.http.injector.RequestBlocker;
import com.didi.ph.foundation.http.manager.KopHttpManager;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.kop.listener.IHttpListener;

import java.io.File;
import java.lang.reflect.Type;

public class NewDoMainHttpManager {
    private static final String NAME_SPACE = "DIDI_DRIVER_BACK";

    private static final String HEADER_TRACE_ID = "didi-header-rid";
    private KopHttpManager mKopHttpManager;
    /**
     * volatile makes the fully constructed instance visible to threads that read it in the
     * unsynchronized first check of getInstance.
     */
    private static volatile NewDoMainHttpManager instance = null;
    private static final String TAG = "NewDoMainHttpManager";

    private static final long HTTP_TIMEOUT = 30 * 1000;

    private NewDoMainHttpManager() {
    }

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static NewDoMainHttpManager getInstance() {
        if (instance == null) {
            synchronized (NewDoMainHttpManager.class) {
                if (instance == null) {
                    instance = new NewDoMainHttpManager();
                }
            }
        }
        return instance;
    }

    public void init(@NonNull Context context, @NonNull HttpInitParam params, HttpListenerDelegate.HttpResultListener httpResultListener) {
        KopHttpConfig.Builder builder = new KopHttpConfig.Builder();
        builder.setUserInfoInjector(params.getUserInfoInjector());
        // Unlike the upload manager, the gateway is used exactly as given, with no path rewriting.
        builder.setGateway(params.getGateway());
        builder.setAppKey(params.getAppKey());
        IToggle iToggle = Apollo.o("kop_config");
        // The experiment value counts as seconds: a configured 20 gives 20000 ms, and a missing
        // switch or experiment leaves 10, i.e. 10000 ms.
        long timeOut = 10;
        if (iToggle != null && iToggle.a()) {
            IExperiment experiment = iToggle.c();
            if (experiment != null) {
                timeOut = experiment.k("timeout", 10);
            }
        }
        builder.setTimeoutMs(timeOut * 1000);
        builder.setAppSecret(params.getAppSecret());
        builder.setListenerDelegate(new HttpListenerDelegate(httpResultListener));
        // Each getter queries DDLocationManager separately and returns 0.0 when no location is
        // available, so a request without a fix carries the coordinate 0.0.
        builder.setLocationInjector(new LocationInjector() {
            @Override
            public double getLatitude() {
                DDLatLng latLng = DDLocationManager.getInstance().getCurrentLocation();
                if (latLng != null) {
                    return latLng.lat;
                }
                return 0.0;
            }

            @Override
            public double getLongitude() {
                DDLatLng latLng = DDLocationManager.getInstance().getCurrentLocation();
                if (latLng != null) {
                    return latLng.lng;
                }
                return 0.0;
            }
        });
        builder.setHeaderInjector(params.getHeaderInjector());
        builder.setTraceIdInjector(new TraceIdInjectorImpl());
        builder.setBackgroundInjector(new BackgroundInjector() {
            // app是否处于后台
            @Override
            public boolean isAppBackground() {
                return KopInterceptor.isAppBackground();
            }
        });
        //拦截请求
        builder.setRequestBlocker(new RequestBlocker() {
            @Override
            public boolean isNeedBlock(String url) {
                return KopInterceptor.onInterceptRequest(url);
            }
        });
        KopHttpConfig config = builder.build();
        mKopHttpManager = new KopHttpManager(context, config);
        // The same config object built for mKopHttpManager is handed to HummerX, so both share the
        // gateway, keys, timeout and injectors.
        HummerX.initKop(context, NAME_SPACE, config);
        HttpConfig httpConfig = new HttpConfig.Builder()
                .setBackgroundInjector(new BackgroundInjector() {
                    @Override
                    public boolean isAppBackground() {
                        return KopInterceptor.isAppBackground();
                    }
                })
                .setRequestBlocker(new RequestBlocker() {
                    @Override
                    public boolean isNeedBlock(String url) {
                        return KopInterceptor.onInterceptRequest(url);
                    }
                })
                .builder();
        HummerX.initHttp(httpConfig);
    }

    /**
     * While init has not run, the request is dropped and the callback is never called.
     */
    public <B, N> void post(B requestData, String api, IHttpListener<N> callback, Type type, String description) {
        if (mKopHttpManager != null) {
            mKopHttpManager.post(requestData, api, callback, type, description);
        }
    }

    public <N> void download(String finalUrl, IHttpListener<N> callback, Type type, String description) {
        if (mKopHttpManager != null) {
            mKopHttpManager.download(finalUrl, callback, type, description);
        }
    }

    public void upload(String url, String filepath, IHttpListener listener) {
        upload(url, new File(filepath), listener);
    }

    public void upload(String url, File uploadFile, IHttpListener listener) {
        if (mKopHttpManager != null) {
            mKopHttpManager.upload(url, uploadFile, listener);
        }
    }

}
