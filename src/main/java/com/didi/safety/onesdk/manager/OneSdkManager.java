package com.didi.safety.onesdk.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.OneAudioProcessListener;
import com.didi.safety.onesdk.OneSdkCallback;
import com.didi.safety.onesdk.OneSdkError;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.report.OnesdkLogBean;
import com.didichuxing.dfbasesdk.thread.DiSafetyThreadManager;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.security.safecollector.WsgSecInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * State of the collection SDK: its context, settings, the running collection, its caller's
 * callback, the server addresses, the local storage and the event reporting.
 */
public class OneSdkManager {
    public static final String DEFAULT_HOST = "https://security.example";
    private static final String SP_NAME = "didi_onesdk";
    private static final OkHttpClient HTTP = new OkHttpClient();

    public static final AtomicBoolean modelLoaded = new AtomicBoolean(false);
    public static final List<OneAudioProcessListener> audioProcessListeners = new CopyOnWriteArrayList<>();
    public static long launchTime = -1L;
    public static int currentAlivePlan = -1;
    public static int currentStatus = -1;
    public static int detectMode;

    private static Context context;
    private static boolean debug;
    private static String sdkVersion = "";
    private static String reportUrl = "";
    private static String host = DEFAULT_HOST;
    private static int bizTypeCode;
    private static OneSdkCallback callback;
    private static volatile boolean started;
    private static OneSdkParam param;
    private static boolean faceBusiness;
    private static String configModel;
    private static String appId;
    private static Storage storage;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        storage = new Storage(context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE));
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setSdkVersion(String version) {
        sdkVersion = version;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static void setBizTypeCode(int code) {
        bizTypeCode = code;
    }

    /** Type of the SDK in the reported events: the numeric biz type of the collection. */
    public static int getSdkType() {
        return bizTypeCode;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setConfigModel(String config) {
        configModel = config;
    }

    public static String getConfigModel() {
        return configModel;
    }

    public static void setFaceBusiness(boolean face) {
        faceBusiness = face;
    }

    public static boolean isFaceBusiness() {
        return faceBusiness;
    }

    // ---------------------------------------------------------------- server addresses

    public static void setHost(String newHost) {
        host = TextUtils.isEmpty(newHost) ? DEFAULT_HOST : newHost;
    }

    /** The full URL of a path on the security server. */
    public static String buildUrl(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String base = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        return base + (path.startsWith("/") ? path : "/" + path);
    }

    public static String buildApiUrl(String path) {
        return buildUrl(path);
    }

    public static String buildGatewayUrl(String path) {
        return buildUrl(path);
    }

    public static String getFullUrl(String path) {
        return buildUrl(path);
    }

    public static String getApiUrl(String path) {
        return buildUrl(path);
    }

    // ---------------------------------------------------------------- the running collection

    /** Clears what was kept for earlier collections. */
    public static void resetCache(String key) {
        if (storage != null) {
            storage.clear();
        }
    }

    /** Starts a collection from a clean state. */
    public static void initConfig() {
        launchTime = System.currentTimeMillis();
        currentStatus = -1;
        currentAlivePlan = -1;
        detectMode = 0;
    }

    public static void setCallback(OneSdkCallback cb) {
        callback = cb;
    }

    public static void setStarted(boolean value) {
        started = value;
    }

    public static boolean isStarted() {
        return started;
    }

    public static boolean isCollecting() {
        return started;
    }

    public static boolean isRunning() {
        return started;
    }

    public static void setParam(OneSdkParam p) {
        param = p;
    }

    public static OneSdkParam getParam() {
        return param;
    }

    public static OneSdkParam getConfig() {
        return param;
    }

    public static OneSdkParam getSdkParam() {
        return param;
    }

    /** Ends the collection and hands the result to the caller, once. */
    public static void notifyResult(OneSdkError error, JSONObject data) {
        final OneSdkCallback cb = callback;
        callback = null;
        started = false;
        param = null;
        if (cb != null && error != null) {
            final CollectResult result = new CollectResult(error.code, error.message, data);
            DiSafetyThreadManager.getMainHandler().post(() -> cb.onResult(result));
        }
    }

    public static void notifyError(OneSdkError error, JSONObject data) {
        notifyResult(error, data);
    }

    public static void finish(OneSdkError error, JSONObject data) {
        notifyResult(error, data);
    }

    public static void stopCollect(OneSdkError error, JSONObject data) {
        notifyResult(error, data);
    }

    // ---------------------------------------------------------------- reporting

    public static void setReportUrl(String url) {
        reportUrl = url == null ? "" : url;
    }

    public static String getReportUrl() {
        return reportUrl;
    }

    public static boolean isOnline() {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Posts the event, with the common fields, to the report URL of the current business. */
    public static void report(OnesdkLogBean bean) {
        reportWithOneId(null, bean);
    }

    public static void reportWithOneId(String oneId, OnesdkLogBean bean) {
        if (bean == null || !reportUrl.startsWith("http")) {
            return;
        }
        Map<String, Object> fields = new HashMap<>(bean.fields);
        if (oneId != null) {
            fields.put("oneId", oneId);
        }
        fields.putAll(buildTrackParams(null));
        String json = new JSONObject(fields).toString();
        Request request = new Request.Builder().url(reportUrl)
                .post(new FormBody.Builder().add("data", json).build()).build();
        HTTP.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    /** The event fields every Omega event of the SDK carries. */
    public static Map<String, Object> buildTrackParams(Map<String, Object> params) {
        Map<String, Object> result = params == null ? new HashMap<>() : new HashMap<>(params);
        result.put("sdkVersion", sdkVersion);
        result.put("bizType", bizTypeCode);
        result.put("omegaId", Omega.getOmegaId());
        if (param != null) {
            result.put("oneId", param.oneId);
            result.put("bizCode", param.bizCode);
        }
        return result;
    }

    public static Map<String, Object> withCommonParams(Map<String, Object> params) {
        return buildTrackParams(params);
    }

    public static Map<String, Object> wrapParams(Map<String, Object> params) {
        return buildTrackParams(params);
    }

    public static Map<String, Object> addCommonParams(Map<String, Object> params) {
        return buildTrackParams(params);
    }

    /** The device facts sent with the requests as "q". */
    public static String getQ() {
        JSONObject q = new JSONObject();
        try {
            q.put("deviceId", WsgSecInfo.getDeviceId());
            q.put("model", WsgSecInfo.getModel());
            q.put("osVersion", WsgSecInfo.getOsVersion());
            q.put("sdkVersion", sdkVersion);
        } catch (Exception ignored) {
        }
        return q.toString();
    }

    public static String getQValue() {
        return getQ();
    }

    public static String getQParam() {
        return getQ();
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static String getFormattedString(int resId, Object... args) {
        return context.getString(resId, args);
    }

    public static Storage getStorage() {
        return storage;
    }

    /** Key-value storage of the SDK over SharedPreferences. */
    public static class Storage {
        private final SharedPreferences preferences;
        private SharedPreferences.Editor editor;

        Storage(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public Object get(String key, Object defaultValue) {
            Object value = preferences.getAll().get(key);
            return value != null ? value : defaultValue;
        }

        public synchronized Storage put(String key, Object value) {
            if (editor == null) {
                editor = preferences.edit();
            }
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else {
                editor.putString(key, value == null ? null : String.valueOf(value));
            }
            return this;
        }

        public synchronized void apply() {
            if (editor != null) {
                editor.apply();
                editor = null;
            }
        }

        synchronized void clear() {
            preferences.edit().clear().apply();
        }
    }
}
