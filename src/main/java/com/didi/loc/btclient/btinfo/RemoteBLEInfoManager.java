/*
 * Fetches a recorder device's Bluetooth info from a remote server over RPC and caches it through
 * CacheUtils. The singleton must get init() before requestRemoteInfo(), because init() builds
 * requestService from serverUrl and stores the handler and context that the callbacks and cache
 * calls use. A request reads driver identity from UserInfoProvider, sends it, and posts each
 * server outcome onto the handler. There the result is cached and reported, or mapped to a
 * negative failure code. Socket timeouts are retried with a delay before -3 is reported.
 */
package com.didi.loc.btclient.btinfo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.didi.loc.btclient.utils.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.spi.UserInfoProvider;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

public class RemoteBLEInfoManager {

    // 最大重试次数
    public static final int MAX_RETRY_COUNT = 2;
    // 重试间隔
    public static final long RETRY_DELAY_MS = 2 * 1000;

    // 测试环境
    public static final String TEST_URL =
            "http://recorder-test.example/api/device/getBluetoothMac";
    // 预发环境
    public static final String PRE_URL =
            "https://recorder-pre.example/api/device/getBluetoothMac";
    // 外网地址
    public static final String OFFICIAL_URL =
            "https://recorder.example/api/device/getBluetoothMac";

    /**
     * Compared with the code field of the parsed response body; any other value is a failure, even
     * if the call itself returned.
     */
    public static final int CODE_SUCCESS = 200;

    /**
     * A response carrying 471 or 472 turns the cache off, along with the -2 failure.
     */
    public static final int CODE_DEVICE_DISABLED = 471;
    public static final int CODE_DEVICE_UNBOUND = 472;

    /**
     * 记录仪服务器地址.
     */
    public String serverUrl = OFFICIAL_URL;

    /**
     * The context, handler and requestService stay null until init() runs; the cache helpers and
     * requestRemoteInfo() rely on them.
     */
    public Context context;
    public Handler handler;
    public RequestRecorderInfoService requestService;

    /**
     * These three are refreshed from UserInfoProvider on every requestRemoteInfo() call, retries
     * included, so they hold the most recent attempt's values.
     */
    public String driverId;
    public String driverPlatNum;
    public String passportToken;

    public enum ServerEnvs {
        /**
         * 测试环境.
         */
        TEST,
        /**
         * 预发环境.
         */
        PRE,
        /**
         * 外网发布环境.
         */
        OFFICAL;
    }

    /**
     * Counts timeout retries of the current request; every final outcome, success or failure, sets
     * it back to 0.
     */
    public int retryCount = 0;

    /**
     * INSTANCE is built once by the static initializer, when the JVM first initializes this holder
     * class.
     */
    public static class SingleHolder {
        public static final RemoteBLEInfoManager INSTANCE;

        static {
            INSTANCE = new RemoteBLEInfoManager();
        }

        public static RemoteBLEInfoManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Private so that getInstance() is the only way to obtain the manager.
     */
    private RemoteBLEInfoManager() {
    }

    public static RemoteBLEInfoManager getInstance() {
        return SingleHolder.getInstance();
    }

    /**
     * 初始化.
     *
     * @param context SDK上下文.
     * @param handler 用于投递回调的 handler.
     */
    public void init(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;

        // serverUrl is read only here, so changing it after init() does not redirect
        // requestService.
        RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(context);
        requestService = rpcServiceFactory.newRpcService(
                RequestRecorderInfoService.class, serverUrl);

    }

    /**
     * 是否启用缓存.
     *
     * @param enable true enalbe.
     */
    public void setCacheEnabled(boolean enable) {
        // Every cache helper passes the context stored by init(), except getCacheState(), which
        // uses the context it is given.
        CacheUtils.setCacheEnabled(context, enable);
    }

    /**
     * 保存缓存记录仪信息.
     *
     * @param result 记录仪信息.
     */
    public void saveCachedInfo(RecoderInfoResponse.RemoteBLEInfo result) {
        CacheUtils.saveCachedInfo(context, result);
    }

    /**
     * 读取缓存信息.
     *
     * @return 缓存信息.
     */
    public RecoderInfoResponse.RemoteBLEInfo getCachedInfo() {
        return CacheUtils.getCachedInfo(context);
    }

    /**
     * 读取缓存状态.
     *
     * @param context 上下文.
     * @return 缓存状态.
     */
    public int getCacheState(Context context) {
        return CacheUtils.getCacheState(context);
    }

    /**
     * 清理记录仪信息缓存.
     */
    public void clearCachedInfo() {
        CacheUtils.clearCachedInfo(context);
    }

    /**
     * 清理状态缓存.
     */
    public void clearCachedState() {
        CacheUtils.clearCachedState(context);
    }

    /**
     * 请求记录仪的信息.
     *
     * @param listener 回调函数.
     */
    public void requestRemoteInfo(final RequestInfoListener listener) {
        // With no listener there is nowhere to report, so no request is sent.
        if (listener == null) {
            return;
        }

        driverId = UserInfoProvider.getInstance().getUid();
        driverPlatNum = UserInfoProvider.getInstance().getPlateNumber();
        passportToken = UserInfoProvider.getInstance().getToken();

        // Missing uid, plate number or token fails with -4 at once. That failure is delivered on
        // the caller's thread, not through the handler.
        if (TextUtils.isEmpty(driverId)
                || TextUtils.isEmpty(driverPlatNum) ||
                TextUtils.isEmpty(passportToken)) {
            retryCount = 0;
            listener.onFailure(-4, null);
            LogHelper.getInstance().i("lack driver info");
            return;
        }

        LogHelper.getInstance().i(
                "driver uid:" + driverId + ", plat:" + driverPlatNum);

        // Final copies let the async callback stamp the returned info with the ids this request
        // was sent with. A later call that overwrites the fields does not change them.
        final String requestDriverId = driverId;
        final String requestPlatNum = driverPlatNum;
        Map<String, Object> params = new HashMap<>();
        params.put("driverId", requestDriverId);
        params.put("plateNumber", requestPlatNum);
        params.put("passportToken", passportToken);

        requestService.requestRecorderInfo(params,
                new RpcService.Callback<RecoderInfoResponse>() {
                    @Override
                    public void onSuccess(final RecoderInfoResponse result) {
                        // Posting moves result handling, caching and listener calls onto the
                        // handler's thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                LogHelper.getInstance().i("response val:" + result);
                                retryCount = 0;

                                if (result != null) {
                                    // Success needs code 200 and non-null data whose isValid() is
                                    // true. Data that fails that check yields -2 with no bundle.
                                    if (CODE_SUCCESS == result.code) {
                                        if (null != result.data
                                                && result.data.isValid()) {
                                            try {
                                                RecoderInfoResponse.RemoteBLEInfo remoteBLEInfo =
                                                        result.data;
                                                remoteBLEInfo.driverId = requestDriverId;
                                                remoteBLEInfo.driverPlatNum = requestPlatNum;

                                                saveCachedInfo(remoteBLEInfo);
                                                // The cache is enabled only when the returned
                                                // deviceId is non-empty. Data that is valid but has
                                                // an empty deviceId is still saved, yet caching is
                                                // turned off.
                                                setCacheEnabled(!TextUtils.isEmpty(remoteBLEInfo.deviceId));
                                                listener.onSuccess(remoteBLEInfo);
                                                LogHelper.getInstance().i(
                                                        "request mac succ:" + remoteBLEInfo.sign);
                                            } catch (Exception e) {
                                                // Any exception thrown while stamping, saving or
                                                // calling onSuccess is reported as -5, with its
                                                // message in the bundle.
                                                Bundle bundle = new Bundle();
                                                bundle.putString(
                                                        "RequestRecorderInfoService.EXTRA_INFO_EXCEPT_MSG",
                                                        e.getMessage()
                                                );
                                                listener.onFailure(-5, bundle);
                                                LogHelper.getInstance().i(
                                                        "parse data exp:" + e.getMessage());
                                            }
                                        } else {
                                            listener.onFailure(-2, null);
                                        }
                                    } else {
                                        // 解绑或停用状态时设置缓存失效.
                                        if (CODE_DEVICE_UNBOUND == result.code
                                                || CODE_DEVICE_DISABLED == result.code) {
                                            setCacheEnabled(false);
                                        }

                                        Bundle bundle = new Bundle();
                                        // Unlike the empty-data case, this -2 carries the server's
                                        // code so the listener can tell unbound or disabled
                                        // devices apart.
                                        bundle.putInt("RequestRecorderInfoService.EXTRA_INFO_RE_CODE", result.code);
                                        listener.onFailure(-2, bundle);
                                    }
                                } else {
                                    // A null parsed response is the only path to -1.
                                    listener.onFailure(-1, null);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(final IOException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                LogHelper.getInstance().i("response exp:" + e.getMessage());
                                Bundle bundle = new Bundle();
                                bundle.putString("RequestRecorderInfoService.EXTRA_INFO_EXCEPT_MSG", e.getMessage());
                                // Only SocketTimeoutException is retried; any other IOException
                                // goes straight to -3. Example: three timeouts in a row take
                                // retryCount 0→1 and 1→2. On the third, 2 < 2 is false, so the
                                // count resets and -3 is reported.
                                if (e instanceof SocketTimeoutException) {
                                    if (handler != null && retryCount < MAX_RETRY_COUNT) {
                                        retryCount++;
                                        // retryCount lives on the singleton and is reset when a
                                        // request ends, so at most MAX_RETRY_COUNT timeout retries
                                        // happen per request. The delay grows linearly: 2000 ms for
                                        // the first retry, 4000 ms for the second.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The retry runs the full request again, re-reading
                                                // driver info, so it can still end in -4 if that
                                                // info is gone by then.
                                                requestRemoteInfo(listener);
                                            }
                                        }, retryCount * RETRY_DELAY_MS);

                                        LogHelper.getInstance().i("request retry:" + retryCount);
                                        return;
                                    }
                                }
                                retryCount = 0;
                                // The bundle holds the exception message under the same key used
                                // for -5.
                                listener.onFailure(-3, bundle);
                            }
                        });
                    }
                });
    }

    /**
     * 设备信息回调.
     */
    public interface RequestInfoListener {
        /**
         * 请求成功.
         *
         * @param remoteBLEInfo  设备信息.
         */
        void onSuccess(RecoderInfoResponse.RemoteBLEInfo remoteBLEInfo);

        /**
         * 请求失败.
         *
         * @param code 错误类型.
         * @param extra 扩展信息.
         */
        void onFailure(int code, Bundle extra);
    }

    /**
     * 空实现.
     */
    public static class EmptyRequestInfoListener
            implements RequestInfoListener {

        /**
         * Ignores the result; caching has already happened before this is called.
         */
        @Override
        public void onSuccess(RecoderInfoResponse.RemoteBLEInfo remoteBLEInfo) {

        }

        /**
         * Ignores every failure code and bundle.
         */
        @Override
        public void onFailure(int code, Bundle extra) {

        }
    }
}
