/*
 * Holds the SDK's process-wide state in static fields and drives one collection through a
 * short-lived instance. start stores the new instance and hands the guide request to the business
 * as the continuation of its config step. The guide answer is parsed through the business strategy
 * and either opens card 0 through showCard or ends the collection. notifyResult is the common
 * exit: it clears the callback, started flag, param and instance, finishes the attached page and
 * posts the result to the caller on the main thread. Event helpers merge common fields into
 * reports posted over OkHttp, and Storage batches SharedPreferences writes; init must run before
 * anything that touches context or storage.
 */
package com.didi.safety.onesdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.OneAudioProcessListener;
import com.didi.safety.onesdk.OneSdkCallback;
import com.didi.safety.onesdk.OneSdkError;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.BuryPointMethodParams;
import com.didi.safety.onesdk.business.BusinessStrategy;
import com.didi.safety.onesdk.business.OneSdkActivity;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.business.model.OneSdkService;
import com.didi.safety.onesdk.callback.DarkMarkCallback;
import com.didi.safety.onesdk.report.OnesdkLogBean;
import com.didichuxing.dfbasesdk.data.BaseInnerResult;
import com.didichuxing.dfbasesdk.utils.BitmapUtils;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.google.gson.Gson;
import com.didichuxing.dfbasesdk.thread.DiSafetyThreadManager;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.security.safecollector.WsgSecInfo;

import java.io.IOException;
import java.lang.ref.WeakReference;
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
 * callback, the server addresses, the local storage and the event reporting. An instance is the
 * running collection of one business: it asks the server for the guide, then opens the page of
 * each card in turn.
 */
public class OneSdkManager {
    public static final String DEFAULT_HOST = "https://security.example";
    private static final String SP_NAME = "didi_onesdk";
    /**
     * A single client serves every report post, so its connection pool and dispatcher threads are
     * shared across calls.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    public static final AtomicBoolean modelLoaded = new AtomicBoolean(false);
    public static final List<OneAudioProcessListener> audioProcessListeners = new CopyOnWriteArrayList<>();
    /**
     * Stays -1 until initConfig stamps the start time of a collection.
     */
    public static long launchTime = -1L;
    /**
     * -1 means not set yet; initConfig puts both this and currentStatus back to -1.
     */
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
    /**
     * Volatile so a change made on one thread is seen by readers on others; notifyResult sets it
     * back to false.
     */
    private static volatile boolean started;
    private static OneSdkParam param;
    private static boolean faceBusiness;
    private static String configModel;
    private static String appId;
    /**
     * Null until init runs; resetCache checks for that, while getStorage simply returns the null.
     */
    private static Storage storage;

    public static void init(Context ctx) {
        // Prefers the application context, so the static field does not hold an Activity; it falls
        // back to ctx only when getApplicationContext returns null.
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

    public static void setFaceBusiness(boolean face) {
        faceBusiness = face;
    }

    // ---------------------------------------------------------------- server addresses

    public static void setHost(String newHost) {
        // A null or empty host restores the default rather than leaving an unusable base.
        host = TextUtils.isEmpty(newHost) ? DEFAULT_HOST : newHost;
    }

    /** The full URL of a path on the security server. */
    public static String buildUrl(String path) {
        // Absolute URLs are returned unchanged; path must not be null, since startsWith is called
        // on it.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // Exactly one slash joins host and path: a host ending in "/" loses that slash and a path
        // without a leading "/" gains one, so "h/" with "a" and "h" with "/a" both give "h/a".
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
        // The key is not used: the whole storage is cleared, and nothing happens before init.
        if (storage != null) {
            storage.clear();
        }
    }

    /** Starts a collection from a clean state. */
    public static void initConfig() {
        // Resets the per-collection fields so values from an earlier run do not leak into this
        // one.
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
        // The callback is read and cleared first, so a second call finds null and the caller hears
        // only the first result.
        final OneSdkCallback cb = callback;
        callback = null;
        started = false;
        param = null;
        // Clearing instance before finishing the page makes pending guide callbacks, which compare
        // instance with their manager, drop their answers.
        OneSdkManager running = instance;
        instance = null;
        if (running != null) {
            running.finishPage();
        }
        // A null error still tears down the state but reports nothing; posting to the main handler
        // makes onResult run on the main thread whatever thread called in.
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


    // ---------------------------------------------------------------- the running collection's instance

    private static OneSdkManager instance;
    /**
     * The business strategy that builds the guide request and interprets its answer for this run.
     */
    private final BusinessStrategy<?, ?> strategy;
    private DetectProcess detectProcess;
    private WeakReference<Activity> page;
    private int detectCount;
    private boolean counting;

    /**
     * Instances are created only by start, which also publishes them as the running one.
     */
    private OneSdkManager(BusinessStrategy<?, ?> strategy) {
        this.strategy = strategy;
    }

    /** Runs the business's collection: asks the server for its guide, then opens its first card. */
    public static void start(Context ctx, BusinessStrategy<?, ?> strategy) {
        // The instance is published before the request, so a later start replaces it and the
        // earlier request's answer is then ignored by the identity checks.
        OneSdkManager manager = new OneSdkManager(strategy);
        instance = manager;
        strategy.requestConfig(() -> requestGuide(manager, strategy));
    }

    public static OneSdkManager getInstance() {
        return instance;
    }

    public static DetectProcess getDetectProcess() {
        OneSdkManager running = instance;
        return running == null ? null : running.detectProcess;
    }

    public BusinessStrategy<?, ?> getStrategy() {
        return strategy;
    }

    public OneSdkParam getCurrentParam() {
        return strategy.getOneSdkParam();
    }

    /**
     * Held weakly so the manager does not keep a closed page in memory.
     */
    public void attachPage(Activity activity) {
        page = new WeakReference<>(activity);
    }

    private void finishPage() {
        Activity activity = page == null ? null : page.get();
        // A page that is already finishing is left alone.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** A detect page opens: the camera side starts and the detect count runs from zero. */
    public void startDetectProcess() {
        // Each detect page gets a fresh DetectProcess, and counting restarts from zero.
        detectProcess = new DetectProcess();
        detectCount = 0;
        counting = true;
    }

    public void setDetectCount(int count) {
        detectCount = count;
    }

    /** The detection timing stops (the upload started). */
    public void stopCounting() {
        counting = false;
    }

    /** Faces are taken with the front camera. */
    public boolean useBackCamera() {
        // A face business gets false here, so the front camera is used; every other business gets
        // the back camera.
        return !faceBusiness;
    }

    /** Opens the page of the card. */
    public void showCard(int cardNo) {
        // NEW_TASK is required because context is normally the application context rather than an
        // Activity.
        Intent intent = new Intent(context, OneSdkActivity.class).putExtra(OneSdkActivity.EXTRA_CARD_NO, cardNo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity current = page == null ? null : page.get();
        // The current card page is finished before the next one starts, so only one card page
        // stays open.
        if (current != null && !current.isFinishing()) {
            current.finish();
        }
        context.startActivity(intent);
    }

    private static <T, S extends BaseInnerResult> void requestGuide(final OneSdkManager manager, final BusinessStrategy<T, S> strategy) {
        // Taken before the request so each tracked result carries the full round-trip time.
        final long startTime = System.currentTimeMillis();
        Map<String, Object> body = strategy.toParamMap(strategy.createParams());
        OneSdkService service = new RpcServiceFactory(context).newRpcService(OneSdkService.class, strategy.getUploadUrl());
        service.post(body, new RpcService.Callback<String>() {
            @Override
            public void onSuccess(String text) {
                // Answers for a collection that has since ended or been replaced are discarded.
                if (instance == manager) {
                    onGuide(manager, strategy, text, startTime);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (instance == manager) {
                    // A transport failure is tracked with the exception text, then the collection
                    // ends with NETWORK_ERROR.
                    strategy.trackResult(guideBuryPoint(strategy), new BuryPointMethodParams().setCode(OneSdkError.NETWORK_ERROR.code)
                            .setMessage(String.valueOf(e)).setStartTime(startTime).setEndTime(System.currentTimeMillis()));
                    notifyResult(OneSdkError.NETWORK_ERROR, null);
                }
            }
        });
    }

    /** The guide answer {"data": {"code", "message", "result"}}: the business reads it and the first card opens. */
    private static <T, S extends BaseInnerResult> void onGuide(OneSdkManager manager, BusinessStrategy<T, S> strategy,
                                                               String text, long startTime) {
        long endTime = System.currentTimeMillis();
        JSONObject inner;
        try {
            // Both unparsable text and a missing "data" object leave inner null and lead to
            // RESPONSE_ERROR.
            inner = new JSONObject(text).optJSONObject("data");
        } catch (Exception e) {
            inner = null;
        }
        if (inner == null) {
            strategy.trackResult(guideBuryPoint(strategy), new BuryPointMethodParams().setCode(OneSdkError.RESPONSE_ERROR.code)
                    .setStartTime(startTime).setEndTime(endTime));
            notifyResult(OneSdkError.RESPONSE_ERROR, null);
            return;
        }
        int code = inner.optInt("code");
        // When the business intercepts the code, the method stops here without notifying, and
        // ending the collection is then left to the strategy.
        if (strategy.shouldInterceptError(code, inner, startTime, endTime)) {
            return;
        }
        // Any other non-success code ends the collection with the server's code and message.
        if (code != OneSdkError.SUCCESS.code) {
            strategy.trackResult(guideBuryPoint(strategy), new BuryPointMethodParams().setCode(code)
                    .setMessage(inner.optString("message")).setStartTime(startTime).setEndTime(endTime));
            notifyResult(new OneSdkError(code, inner.optString("message")), null);
            return;
        }
        JSONObject result = strategy.getResultJson(inner);
        // A missing result is parsed as "{}", so Gson yields an empty object of the result class
        // instead of null.
        S parsed = new Gson().fromJson(result == null ? "{}" : result.toString(), strategy.getResultClass());
        GuideResponseResult guide = strategy.parseGuideResult(parsed);
        // The guide is stored and the success tracked before the business's own handling hook
        // runs.
        strategy.setGuideResult(guide);
        strategy.trackResult(guideBuryPoint(strategy), new BuryPointMethodParams().setCode(code).setData(inner)
                .setStartTime(startTime).setEndTime(endTime));
        // A true answer means the business takes over from here and no card is opened.
        if (strategy.shouldHandleResult(code, inner, startTime, endTime)) {
            return;
        }
        // A guide without cards cannot open a page, so the collection ends with DATA_ERROR.
        if (guide == null || guide.cards == null || guide.cards.isEmpty()) {
            notifyResult(OneSdkError.DATA_ERROR, null);
            return;
        }
        // Cards are indexed from zero, so the flow always begins with the first card.
        manager.showCard(0);
    }

    /**
     * Tags the guide request events with bizType "guidepg"; oneId, token and bizCode are filled
     * only when the business has a param.
     */
    private static BuryPoint guideBuryPoint(BusinessStrategy<?, ?> strategy) {
        BuryPoint.BusinessParam businessParam = new BuryPoint.BusinessParam();
        OneSdkParam p = strategy.getOneSdkParam();
        if (p != null) {
            businessParam.oneId = p.oneId;
            businessParam.token = p.token;
            businessParam.bizCode = String.valueOf(p.bizCode);
        }
        businessParam.bizType = "guidepg";
        return new BuryPoint(businessParam);
    }

    /**
     * The invisible watermark: with waterMarking 1 the mark (the collection's oneId and the time)
     * is written into the JPEG; otherwise the picture goes on unmarked with an empty mark.
     */
    public static void addDarkMark(byte[] jpeg, int waterMarking, String extra, DarkMarkCallback callback) {
        // The callback must not be null: it is called on every path, with DATA_ERROR when no JPEG
        // is given.
        if (jpeg == null) {
            callback.onFail(OneSdkError.DATA_ERROR);
            return;
        }
        DarkMarkCallback.WaterMarkResult result = new DarkMarkCallback.WaterMarkResult();
        if (waterMarking == 1) {
            // The mark joins oneId, the current millis and extra with colons: oneId "a", time 123
            // and extra "x" give "a:123:x"; without extra there is no trailing part, and a null
            // param leaves oneId empty so the mark starts with ":".
            result.mark = (param == null ? "" : param.oneId) + ":" + System.currentTimeMillis() + (extra == null ? "" : ":" + extra);
            result.image = BitmapUtils.embedInfo(context, jpeg, result.mark);
        } else {
            result.mark = "";
            result.image = jpeg;
        }
        callback.onSuccess(result);
    }

    // ---------------------------------------------------------------- reporting

    public static void setReportUrl(String url) {
        // Null becomes empty, which turns reporting off because reports need a URL starting with
        // "http".
        reportUrl = url == null ? "" : url;
    }

    public static boolean isOnline() {
        if (context == null) {
            return false;
        }
        // Answers false without an initialised context, without the system service or without an
        // active connected network.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Posts the event, with the common fields, to the report URL of the current business. */
    public static void report(OnesdkLogBean bean) {
        reportWithOneId(null, bean);
    }

    public static void reportWithOneId(String oneId, OnesdkLogBean bean) {
        // Events are dropped silently unless the report URL starts with "http".
        if (bean == null || !reportUrl.startsWith("http")) {
            return;
        }
        // The bean's fields are copied, then common fields overwrite any with the same name, and
        // an explicit oneId overwrites again.
        Map<String, Object> fields = new HashMap<>(bean.fields);
        fields.putAll(buildTrackParams(null));
        if (oneId != null) {
            fields.put("oneId", oneId);
        }
        String json = new JSONObject(fields).toString();
        // The whole event is sent as one form field named "data" holding the JSON text.
        Request request = new Request.Builder().url(reportUrl)
                .post(new FormBody.Builder().add("data", json).build()).build();
        // Sent asynchronously with no retry; failures are ignored and each response is closed to
        // release its connection.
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
        // Works on a copy so the caller's map is unchanged; common keys overwrite caller keys of
        // the same name, and oneId and bizCode are added only during a collection with a param.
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
        // Any exception while filling the fields is ignored, so the returned JSON may hold only
        // the fields set before it.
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

    /**
     * Needs init first, since context is otherwise null.
     */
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
        /**
         * One pending editor is shared by successive puts until apply writes the batch.
         */
        private SharedPreferences.Editor editor;

        Storage(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public Object get(String key, Object defaultValue) {
            // Reads the whole stored map and returns the value in the type it was stored with, or
            // the default when absent.
            Object value = preferences.getAll().get(key);
            return value != null ? value : defaultValue;
        }

        /**
         * Integer, Long, Boolean and Float keep their types; anything else is stored as its
         * string, and a null value removes the key, as SharedPreferences treats a null string.
         */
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

        /**
         * Writes the batch asynchronously and drops the editor so the next put opens a new batch;
         * with no pending puts nothing happens.
         */
        public synchronized void apply() {
            if (editor != null) {
                editor.apply();
                editor = null;
            }
        }

        /**
         * Uses a separate editor, so puts not yet applied stay pending and are written by a later
         * apply.
         */
        synchronized void clear() {
            preferences.edit().clear().apply();
        }
    }
}
