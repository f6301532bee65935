/*
 * Wraps one KopHttpManager and sets up the app's shared request configuration. init builds a
 * single KopHttpConfig from HttpInitParam, a remote toggle and KMS keys, then hands it to both
 * KopHttpManager and HummerX. It also sets up HummerX's static-domain client and its plain HTTP
 * client, and both use the same background check and request blocker from KopInterceptor. A
 * body-params hook adds risk-audit fields for URLs listed in a remote toggle, and that list is
 * cached in a static set on first use. The request methods forward to KopHttpManager and do
 * nothing until init has run.
 */
package com.didi.peizhen.base.module.http;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.hummerx.HummerX;
import com.didi.hummerx.http.BodyParamsConfig;
import com.didi.hummerx.http.HttpConfig;
import com.didi.hummerx.http.StaticDomainConfig;
import com.didi.hummerx.http.StaticDomainSwitch;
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

/**
 * http请求管理类
 */
public class HttpManager {
    private static final String TAG = "HttpManager";

    /**
     * Stays null until init runs. Every request method checks it and drops the call silently while
     * it is null, so init must come first.
     */
    private KopHttpManager mKopHttpManager;
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile HttpManager instance;

    /**
     * Replaces the gateway only in the config copy used for the static-domain client. The main
     * client keeps the gateway from HttpInitParam.
     */
    private static final String STATIC_KOP_HTTPS_URL = "https://static-gateway.example:443/gateway?";
    private static final long HTTP_TIMEOUT = 30000;
    /**
     * httpheader中，traceid句柄
     */
    private static final String HEADER_TRACE_ID = "didi-header-rid";

    /**
     * Built lazily by prepareNeedAppendRiskParamApis and never rebuilt, so a toggle change only
     * takes effect in a new process. volatile, so the assigned set is visible across threads.
     */
    private static volatile Set<String> sNeedAppendRiskParamApis;

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from creating two instances.
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * http初始化
     */
    public void init(@NonNull Context context, @NonNull HttpInitParam httpInitParam, HttpListenerDelegate.HttpResultListener httpResultListener) {

        KopHttpConfig.Builder builder = new KopHttpConfig.Builder();
        builder.setUserInfoInjector(httpInitParam.getUserInfoInjector());
        builder.setGateway(httpInitParam.getGateway());
        builder.setAppKey(httpInitParam.getAppKey());
        IToggle toggle = Apollo.o("kop_config");
        // The timeout is in seconds here. It stays 10 unless the kop_config toggle is non-null,
        // passes its a() check and yields an experiment, in which case experiment.k("timeout", 10)
        // replaces it.
        long timeout = 10;
        if (toggle != null && toggle.a()) {
            IExperiment experiment = toggle.c();
            if (experiment != null) {
                timeout = experiment.k("timeout", 10);
            }
        }
        // Converts seconds to milliseconds, so the default 10 becomes 10000 ms.
        builder.setTimeoutMs(timeout * 1000);
        builder.setAppSecret(httpInitParam.getAppSecret());
        builder.setListenerDelegate(new HttpListenerDelegate(httpResultListener));
        builder.setLocationInjector(KmsConfig.getLocationInjector());
        builder.setHeaderInjector(httpInitParam.getHeaderInjector());
        builder.setTraceIdInjector(new TraceIdInjectorImpl());
        // The same background check and blocker are also given to the HummerX HTTP config below,
        // so both clients apply the same rules.
        builder.setBackgroundInjector(new BackgroundInjector() {
            @Override
            public boolean isAppBackground() {
                return KopInterceptor.isAppBackground();
            }
        });
        builder.setRequestBlocker(new RequestBlocker() {
            @Override
            public boolean isNeedBlock(String request) {
                return KopInterceptor.onInterceptRequest(request);
            }
        });
        // [风控审计] 增加参数
        BodyParamsConfig.getInstance().initParamsInjector(new BodyParamsConfig.BodyParamsGetter() {
            @Override
            public Map<String, Object> getBodyParams(String url) {
                // Called for every request, so the API set is built on the first one and later
                // calls return at once.
                prepareNeedAppendRiskParamApis();
                // Matching compares the full url as an exact string against the configured
                // entries.
                if (sNeedAppendRiskParamApis.contains(url)) {
                    CoreLog.debug2(TAG, "Append body params for api = " + url);
                    Map<String, Object> map = new HashMap<>();
                    map.put("djImei", WsgSecInfo.B());
                    map.put("djNetType", WsgSecInfo.h0(BaseApplication.getApplication()));
                    map.put("djAppId", String.valueOf(LogicProxy.getAppId()));
                    map.put("djAccKeyId", String.valueOf(LogicProxy.getAccessKeyId()));
                    map.put("djSource", LogicProxy.getSource());
                    return map;
                }
                // Null means this url gets no extra body params.
                return null;
            }
        });

        Map<String, List<String>> secretKeys = KmsConfig.getSecretKeys();
        // setSecretKeys is called only when KMS returns a non-empty map.
        if (secretKeys != null && !secretKeys.isEmpty()) {
            builder.setSecretKeys(secretKeys);
        }
        // This one config feeds KopHttpManager and HummerX.initKop, and through newBuilder the
        // static client too, so all of them share injectors, keys and app credentials.
        KopHttpConfig kopHttpConfig = builder.build();
        mKopHttpManager = new KopHttpManager(context, kopHttpConfig);

        HummerX.initKop(context, "_HUMMER_SDK_NAMESPACE_DEFAULT_", kopHttpConfig);
        // 静态域名对接
        if (EnvProxy.isOnline()) {
            // Only online environments try the static domain. A missing config or a non-online
            // environment both make StaticDomainSwitch init with null and false.
            StaticDomainConfig staticConfig = StaticDomainConfig.loadDriverStaticDomainConfig();
            if (null != staticConfig) {
                //初始化静态kop
                HummerX.initStaticKop(
                        context,
                        "_HUMMER_SDK_NAMESPACE_DEFAULT_",
                        kopHttpConfig.newBuilder()
                                .setGateway(STATIC_KOP_HTTPS_URL)
                                .setTimeoutMs(staticConfig.getTimeout())
                                .build()
                );
                StaticDomainSwitch.getInstance().init(staticConfig, true);
            } else {
                // 静态域名降级Http
                StaticDomainSwitch.getInstance().init(null, false);
            }
        } else {
            StaticDomainSwitch.getInstance().init(null, false);
        }
        HttpConfig httpConfig = new HttpConfig.Builder()
                .setBackgroundInjector(new BackgroundInjector() {
                    @Override
                    public boolean isAppBackground() {
                        return KopInterceptor.isAppBackground();
                    }
                })
                .setRequestBlocker(new RequestBlocker() {
                    @Override
                    public boolean isNeedBlock(String request) {
                        return KopInterceptor.onInterceptRequest(request);
                    }
                })
                .builder();
        HummerX.initHttp(httpConfig);
    }

    private void prepareNeedAppendRiskParamApis() {
        // Any non-null set ends the work, even an empty one, so a failed or empty toggle read is
        // cached as well.
        if (sNeedAppendRiskParamApis == null) {
            Set<String> apiSet = new HashSet<String>();
            try {
                IToggle toggle = Apollo.o("dj_dirver_kop_add_risk_audit");
                // If Apollo.o returns null, this call throws a NullPointerException, which the
                // catch turns into a logged error and an empty set.
                if (toggle.a()) {
                    String apis = toggle.c().g("apis", "");
                    if (!TextUtils.isEmpty(apis)) {
                        // Entries are not trimmed. "a,b" gives {a, b}, but "a, b" gives {"a", "
                        // b"}, and " b" can never equal a url.
                        String[] apiArray = apis.split(",");
                        apiSet.addAll(Arrays.asList(apiArray));
                    }
                }
            } catch (Exception e) {
                CoreLog.error2(TAG, "prepareNeedAppendRiskParamApis error " + e.getMessage());
            }
            // The set is assigned only after it is fully filled, so other threads never see a
            // partial set.
            sNeedAppendRiskParamApis = apiSet;
        }
    }

    /**
     * 发送post请求
     *
     * @param params      请求entity
     * @param url         请求地址
     * @param httpListner http回调
     * @param type        返回数据类型参数
     */
    public <B, N> void post(B params, String url, IHttpListener<N> httpListner, Type type, String token) {
        if (mKopHttpManager != null) {
            // Nothing is returned. Results arrive only through httpListner, and it is never called
            // if init has not run.
            mKopHttpManager.post(params, url, httpListner, type, token);
        }
    }

    /**
     * 发送文件请求
     *
     * @param params      请求entity
     * @param url         请求地址
     * @param httpListner http回调
     * @param type        返回数据类型参数
     * @param file        文件
     */
    public <R, N> void addMultiRequestToQueue(
            R params, String url, IHttpListener<N> httpListner, Type type, File file, String fileKey, String fileType, String token
    ) {
        if (mKopHttpManager != null) {
            // Each multipart call gets a fresh trace id from TraceIdGenerator rather than reusing
            // one.
            mKopHttpManager.postMultipart(params, url, fileKey, file, httpListner, type, token, TraceIdGenerator.generateTraceId());
        }
    }

    /**
     * 文件下载
     *
     * @param url         api地址
     * @param httpListner http回调
     * @param type        返回类型参数
     */
    public <N> void download(
            String url, IHttpListener<N> httpListner, Type type, String token
    ) {
        if (mKopHttpManager != null) {
            // The Type argument tells KopHttpManager how to read the response for the listener,
            // just as it does for post.
            mKopHttpManager.download(url, httpListner, type, token);
        }
    }

    /**
     * 文件上传，传递filepath
     *
     * @param url         请求地址
     * @param filePath    文件路径
     * @param httpListner http回调
     */
    public void upload(String url, String filePath, IHttpListener httpListner) {
        // Wraps the path in a File and reuses the File overload. A null path throws
        // NullPointerException from the File constructor before any request is made.
        upload(url, new File(filePath), httpListner);
    }

    /**
     * 文件上传，传递file
     *
     * @param url         请求地址
     * @param file        文件
     * @param httpListner http回调
     */
    public void upload(String url, File file, IHttpListener httpListner) {
        if (mKopHttpManager != null) {
            // Unlike post and download, this passes no Type or token, so the listener is used as a
            // raw type.
            mKopHttpManager.upload(url, file, httpListner);
        }
    }

}
