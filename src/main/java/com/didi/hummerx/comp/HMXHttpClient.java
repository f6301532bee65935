/*
 * Exposes GET, POST, upload and download calls to Hummer JavaScript under the component name
 * HttpClient, forwarding each one to the HttpClientService obtained from ServiceLoader with a
 * fixed 30000 ms timeout. Each entry point first checks the shared HTTP config from
 * FoundationManager for a background block, then validates its Request, and only then issues the
 * call. Results flow back through onRespSuccess or onRespFailed, which log and post the JS
 * callback onto the UI thread. Download resolves its target against a download directory and
 * refuses paths that canonicalize outside it.
 */
package com.didi.hummerx.comp;

import android.text.TextUtils;

import com.didi.hummer.HummerSDK;
import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummerx.manager.FoundationManager;
import com.didi.hummerx.utils.LogUtil;
import com.didi.hummerx.utils.UIThreadUtil;
import com.didi.ph.foundation.impl.utils.FilesUtil;
import com.didi.ph.foundation.service.callback.Callback;
import com.didi.ph.foundation.service.callback.HttpResponse;
import com.didi.ph.foundation.service.network.HttpClientService;
import com.didi.ph.serviceloader.ServiceLoader;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

/**
 * 封装的HTTP组件
 * <p>
 * UIThread callback
 */
@Component("HttpClient")
public class HMXHttpClient {
    private static final String TAG = "HMXHttpClient";

    @JsMethod("get")
    public static void get(final Request request, JSCallback succCallback, JSCallback failCallback) {
        // When the app is in the background and the request is to be blocked, the method returns
        // without invoking either callback, so the JS side gets no reply at all.
        if (isAppBackground() && isNeedBlock(request)) {
            return;
        }
        // Validation runs after the block check, and a null request or an empty url is reported to
        // the failure callback with code -1.
        if (request == null || TextUtils.isEmpty(request.url)) {
            onRespFailed(failCallback, -1, "request has null params");
            return;
        }

        ServiceLoader.b(HttpClientService.class).request(request.url, "GET", 30000L,
                request.headers, request.params, httpResponse -> {
                    final HttpResponse.Error error = httpResponse.error;
                    // A non-null error with code 0 still counts as success, so only a non-zero
                    // code reaches the failure callback; on success the service's data object is
                    // passed through unchanged.
                    if (error != null && error.code != 0) {
                        onRespFailed(failCallback, error.code, error.msg);
                    } else {
                        onRespSuccess(succCallback, httpResponse.data);
                    }
                }, Object.class);
    }

    @JsMethod("post")
    public static void post(final Request request, JSCallback succCallback, JSCallback failCallback) {
        if(isAppBackground() && isNeedBlock(request)){
            return;
        }
        if (request == null || TextUtils.isEmpty(request.url)) {
            onRespFailed(failCallback, -1, "request has null params");
            return;
        }

        ServiceLoader.b(HttpClientService.class).request(request.url, "POST", 30000L,
                request.headers, request.params, httpResponse -> {
                    HttpResponse.Error error = httpResponse.error;
                    if (error != null && error.code != 0) {
                        onRespFailed(failCallback, error.code, error.msg);
                    } else {
                        onRespSuccess(succCallback, httpResponse.data);
                    }
                }, Object.class);
    }

    @JsMethod("upload")
    public static void upload(Request request, JSCallback succCallback, JSCallback failCallback) {
        if(isAppBackground() && isNeedBlock(request)){
            return;
        }
        // Upload also needs filePath, and only the last path segment is sent as the file name,
        // e.g. /sdcard/a/pic.png is sent as pic.png.
        if (request == null || TextUtils.isEmpty(request.url) || TextUtils.isEmpty(request.filePath)) {
            onRespFailed(failCallback, -1, "request has null params");
            return;
        }

        File file = new File(request.filePath);
        ServiceLoader.b(HttpClientService.class).upload(request.url, file, file.getName(), 30000L,
                request.headers, new Callback<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        onRespSuccess(succCallback, msg);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        onRespFailed(failCallback, code, msg);
                    }
                });
    }

    @JsMethod("download")
    public static void download(final HummerContext context, final Request request, JSCallback succCallback, JSCallback failCallback) {
        if (isAppBackground() && isNeedBlock(request)) {
            return;
        }
        if (request == null || TextUtils.isEmpty(request.url) || TextUtils.isEmpty(request.filePath)) {
            onRespFailed(failCallback, -1, "request has null params");
            return;
        }

        // The download directory comes from FoundationManager keyed by context.q(); when it is
        // empty, an internal cache subdirectory named Downloads is used instead.
        String downloadDir = FoundationManager.getDownloadDir(context.q());
        if (TextUtils.isEmpty(downloadDir)) {
            downloadDir = FilesUtil.getInternalCacheDirectory(HummerSDK.b, "Downloads").getAbsolutePath();
        }
        // request.filePath is relative to that directory, and the joined path is checked before
        // any network call so that segments such as ../ cannot reach outside it.
        String filePath = downloadDir + "/" + request.filePath;
        if (!isInsideDir(downloadDir, filePath)) {
            onRespFailed(failCallback, -1, "invalid filePath");
            return;
        }
        ServiceLoader.b(HttpClientService.class).download(request.url, filePath, 30000L, new Callback<File>() {
            @Override
            public void onSuccess(File file) {
                // The success callback receives the full local path computed above, not the File
                // that the service hands back.
                onRespSuccess(succCallback, filePath);
            }
            @Override
            public void onFail(int errCode, String errMsg) {
                onRespFailed(failCallback, errCode, errMsg);
            }
        });
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved first. The trailing
     * separator on the prefix stops a sibling such as /cache/DownloadsX from matching
     * /cache/Downloads; /cache/Downloads/../x becomes /cache/x and is rejected. A path equal to
     * the directory itself is not inside, and any IOException counts as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reports background only when both the HTTP config and its background injector are present;
     * otherwise every request is treated as foreground.
     */
    private static boolean isAppBackground() {
        if (FoundationManager.getHttpConfig() == null
                || FoundationManager.getHttpConfig().getBackgroundInjector() == null) {
            return false;
        }
        return FoundationManager.getHttpConfig().getBackgroundInjector().isAppBackground();
    }

    /**
     * True when a config exists and it either has no request blocker or its blocker flags the url;
     * without a config nothing is blocked. Callers consult it only after isAppBackground returns
     * true.
     */
    private static boolean isNeedBlock(Request request) {
        return request != null && FoundationManager.getHttpConfig() != null
                && (FoundationManager.getHttpConfig().getRequestBlocker() == null ||
                FoundationManager.getHttpConfig().getRequestBlocker().isNeedBlock(request.url));
    }

    /**
     * Logs at verbose level, then runs the callback with code and message on the UI thread; a null
     * callback means the failure is only logged.
     */
    private static void onRespFailed(JSCallback failCallback, int code, String msg) {
        LogUtil.v(TAG, "onFailure: " + code + ", " + msg);
        if (failCallback != null) {
            UIThreadUtil.runOnUiThread(() -> failCallback.call(code, msg));
        }
    }

    /**
     * Same shape as onRespFailed: log, then deliver the single response value on the UI thread if
     * a callback was given.
     */
    private static void onRespSuccess(JSCallback succCallback, Object response) {
        LogUtil.v(TAG, "onSuccess: " + response);
        if (succCallback != null) {
            UIThreadUtil.runOnUiThread(() -> succCallback.call(response));
        }
    }

    /**
     * Holds the fields of the JS request object. headers and params go straight to the service for
     * get and post, while filePath is a source path for upload and a path relative to the download
     * directory for download.
     */
    public class Request implements Serializable {
        /**
         * 接口地址
         */
        public String url;
        /**
         * 请求头
         */
        public Map<String, Object> headers;
        /**
         * 请求参数
         */
        public Map<String, Object> params;
        /**
         * 文件路径
         */
        public String filePath;
    }
}
