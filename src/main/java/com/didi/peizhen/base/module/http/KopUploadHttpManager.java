/*
 * Builds and holds one KopHttpManager whose gateway is an upload endpoint, and forwards post,
 * download, upload and multipart requests to it once init has run. init takes gateway, keys,
 * headers and user info from HttpInitParam, and the request timeout from a remote "kop_config"
 * switch. It attaches location, trace id, background and request-blocking hooks. It also registers
 * a global body-params getter that adds device and app fields for APIs named by the
 * "dj_dirver_kop_add_risk_audit" switch, and enables KMS field encryption when KmsConfig provides
 * keys. Finally it configures the HummerX HTTP layer with the same background check and request
 * blocker.
 */
package com.didi.peizhen.base.module.http;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.hummerx.HummerX;
import com.didi.hummerx.http.BodyParamsConfig;
import com.didi.hummerx.http.HttpConfig;
import com.didi.peizhen.base.BaseApplication;
import com.didi.peizhen.base.common.TraceIdGenerator;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.module.http.kms.KmsConfig;
import com.didi.peizhen.base.proxy.EnvProxy;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.ph.foundation.http.config.KopHttpConfig;
import com.didi.ph.foundation.http.injector.BackgroundInjector;
import com.didi.ph.foundation.http.injector.RequestBlocker;
import com.didi.ph.foundation.http.manager.KopHttpManager;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.kop.listener.IHttpListener;
import com.didichuxing.security.safecollector.WsgSecInfo;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KopUploadHttpManager {

    /**
     * Null until init runs. Every request method checks it and does nothing while it is null, so
     * calls made before init are dropped and their listener is never invoked.
     */
    private KopHttpManager mKopHttpManager;
    private static final String GATEWAY_GIFT_KOP_UPLOAD = "https://upload-gateway.example/gateway/upload?";
    private static final String TAG = "KopUploadHttpManager";

    public static KopUploadHttpManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created when SingletonHolder is first loaded, on the first
     * getInstance call. JVM class initialization runs that creation exactly once, even across
     * threads.
     */
    public static class SingletonHolder {
        private static final KopUploadHttpManager INSTANCE = new KopUploadHttpManager();

        private SingletonHolder() {
        }
    }

    /**
     * Static and shared by every body-params lookup. It is built once on first use and never
     * rebuilt, so later changes to the remote switch are not picked up while the class stays
     * loaded.
     */
    private static Set<String> sNeedAppendRiskParamApis;

    /**
     * 确定哪些api需要在body参数里添加安全参数
     */
    private synchronized void prepareNeedAppendRiskParamApis() {
        // The empty set is assigned before the try block. If reading the switch throws, the set
        // stays empty and no API gets the extra params, and the non-null check stops the read from
        // being retried.
        if (sNeedAppendRiskParamApis == null) {
            sNeedAppendRiskParamApis = new HashSet<>();
            try {
                IToggle iToggle = Apollo.o("dj_dirver_kop_add_risk_audit");
                if (iToggle.a()) {
                    IExperiment experiment = iToggle.c();
                    String apis = experiment.g("apis", "");
                    if (!TextUtils.isEmpty(apis)) {
                        // A value such as "a.b,c.d" yields the APIs "a.b" and "c.d". Entries are
                        // not trimmed, so "a.b, c.d" would store " c.d" with its leading space and
                        // it would never match.
                        String[] array = apis.split(",");
                        sNeedAppendRiskParamApis.addAll(Arrays.asList(array));
                    }
                }
            } catch (Exception ex) {
                CoreLog.error2(TAG, "prepareNeedAppendRiskParamApis error " + ex.getMessage());
            }

        }
    }

    private KopUploadHttpManager() {
    }

    public void init(@NonNull Context context, @NonNull HttpInitParam params, HttpListenerDelegate.HttpResultListener httpResultListener) {
        KopHttpConfig.Builder builder = new KopHttpConfig.Builder();
        builder.setUserInfoInjector(params.getUserInfoInjector());

        // Online, the fixed upload gateway is used. Otherwise the caller's gateway is rewritten:
        // "/gateway?x=1" becomes "/gateway/upload?x=1". A gateway without the "/gateway?"
        // substring passes through unchanged.
        if (EnvProxy.isOnline()) {
            builder.setGateway(GATEWAY_GIFT_KOP_UPLOAD);
        } else {
            String gateWayGift = params.getGateway().replace("/gateway?","/gateway/upload?");
            builder.setGateway(gateWayGift);
        }
        builder.setAppKey(params.getAppKey());
        IToggle iToggle = Apollo.o("kop_config");
        // The experiment value is treated as seconds and multiplied by 1000, so a configured 15
        // becomes 15000 ms. When the switch or experiment is missing, 10 gives 10000 ms.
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
        builder.setLocationInjector(KmsConfig.getLocationInjector());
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
        // The getter is installed on the shared BodyParamsConfig instance and is called per API.
        // It first makes sure the allowed set exists; that step is synchronized, so concurrent
        // first calls wait. It then returns a new map of five dj* entries for listed APIs and null
        // for every other API.
        BodyParamsConfig.getInstance().initParamsInjector(new BodyParamsConfig.BodyParamsGetter() {
            @Override
            public Map<String, Object> getBodyParams(String api) {
                prepareNeedAppendRiskParamApis();
                if (sNeedAppendRiskParamApis.contains(api)) {
                    CoreLog.debug2(TAG, "Append body params for api = " + api);
                    Map<String, Object> result = new HashMap<>();
                    result.put("djImei", WsgSecInfo.B());
                    result.put("djNetType", WsgSecInfo.h0(BaseApplication.getApplication()));
                    result.put("djAppId", String.valueOf(LogicProxy.getAppId()));
                    result.put("djAccKeyId", String.valueOf(LogicProxy.getAccessKeyId()));
                    result.put("djSource", LogicProxy.getSource());
                    return result;
                }
                return null;
            }
        });
        // 添加kms加密
        Map<String, List<String>> secretKeys = KmsConfig.getSecretKeys();
        if (secretKeys != null && !secretKeys.isEmpty()) {
            builder.setSecretKeys(secretKeys);
        }
        KopHttpConfig config = builder.build();
        mKopHttpManager = new KopHttpManager(context, config);
        // The HummerX HTTP layer gets the same background check and URL blocker as the KOP client,
        // so requests on both paths are blocked by the same rules.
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

    public <R, N> void addMultiRequestToQueue(R r, String mPath, IHttpListener<N> httpListener,
                                              Type mType, File file, String s, String posId, String throttleTime) {
        if (mKopHttpManager != null) {
            // The arguments are reordered to match postMultipart's parameter order, and each call
            // gets a newly generated trace id.
            mKopHttpManager.postMultipart(r, mPath, s, file, httpListener, mType, throttleTime, TraceIdGenerator.generateTraceId());
        }
    }
}
