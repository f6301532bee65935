/*
 * Exposes download, post, post2 and upload to Hummer JavaScript under the component name
 * KopHttpClient, routing each through a KopHttpManager that FoundationManager picks per namespace.
 * Each method validates its Request, reporting code -3 on bad input, and takes the namespace from
 * the request or falls back to context.q(). It then builds a listener and hands it to the manager.
 * Listeners end in the doSucc and doFailCallback helpers, which log and post the JS callback to
 * the UI thread. post and post2 may use a static-domain manager when StaticDomainSwitch enables
 * the api, and they report that manager's failures back to the switch.
 */
package com.didi.hummerx.comp;

import android.text.TextUtils;

import com.didi.hummer.HummerSDK;
import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummerx.http.BodyParamsConfig;
import com.didi.hummerx.http.StaticDomainSwitch;
import com.didi.hummerx.manager.FoundationManager;
import com.didi.hummerx.utils.LogUtil;
import com.didi.hummerx.utils.UIThreadUtil;
import com.didi.ph.foundation.http.manager.KopHttpManager;
import com.didi.ph.foundation.impl.utils.FilesUtil;
import com.didichuxing.kop.ErrorBean;
import com.didichuxing.kop.ResponseBean;
import com.didichuxing.kop.listener.IHttpListener;
import com.didichuxing.kop.listener.IHttpListenerForMsgTransmission;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 封装的KopHttpManager组件
 * <p>
 * UIThread callback
 */
@Component("KopHttpClient")
public class HMXKopHttpClient {
    private static final String TAG = "HMXKopHttpClient";

    @JsMethod("download")
    public static void download(final HummerContext context, Request request,
                                final JSCallback succCallback, final JSCallback failCallback) {
        // Input errors in this class use code -3, while -1 is kept for a null payload in post.
        if (request == null || TextUtils.isEmpty(request.apiName) || TextUtils.isEmpty(request.filePath)) {
            doFailCallback(failCallback, -3, "request has null params");
            return;
        }

        // The directory comes from FoundationManager keyed by context.q(), with an internal cache
        // subdirectory named Downloads as the fallback when it is empty.
        String downloadDir = FoundationManager.getDownloadDir(context.q());
        if (TextUtils.isEmpty(downloadDir)) {
            downloadDir = FilesUtil.getInternalCacheDirectory(HummerSDK.b, "Downloads").getAbsolutePath();
        }
        // request.filePath is overwritten with the absolute path, and the listener reads this
        // field later, so the rewritten value is both where the bytes go and what JS receives. A
        // value such as ../x is rejected by isInsideDir before any request is made.
        request.filePath = downloadDir + "/" + request.filePath;
        if (!isInsideDir(downloadDir, request.filePath)) {
            doFailCallback(failCallback, -3, "invalid filePath");
            return;
        }

        // The response body arrives as raw bytes and is written to disk only on success.
        IHttpListener<byte[]> listener = new IHttpListener<byte[]>() {
            @Override
            public void onHttpSuccess(final byte[] response) {
                doSuccDownloadCallback(succCallback, response, request.filePath);
            }

            @Override
            public void onHttpFailure(final ErrorBean errorBean) {
                doFailCallback(failCallback, errorBean.code, errorBean.msg);
            }
        };

        // A non-empty request namespace picks a separate manager, for example one for another
        // host; otherwise the context's own value is used.
        String namespace = !TextUtils.isEmpty(request.namespace) ? request.namespace : context.q();
        KopHttpManager httpManager = FoundationManager.getKopHttpManager(namespace);
        if (httpManager != null) {
            // The request goes out only when FoundationManager returns a manager for the
            // namespace.
            httpManager.g(request.apiName, request.headers, listener, byte[].class, request.apiVersion);
        }
    }

    /**
     * Canonical-path containment check matching the one in HMXHttpClient: the separator-terminated
     * prefix keeps /cache/DownloadsX from passing as inside /cache/Downloads, and an IOException
     * counts as outside.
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
     * Cuts the name at its last dot, e.g. report.v2.pdf gives report.v2 and .env gives an empty
     * string; null, empty or dotless names come back unchanged.
     */
    private static String getFileNameNoEx(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    @JsMethod("post")
    public static void post(final HummerContext context, Request request,
                            final JSCallback succCallback, final JSCallback failCallback) {
        if (request == null || TextUtils.isEmpty(request.apiName)) {
            doFailCallback(failCallback, -3, "request has null params");
            return;
        }
        // A missing params map is replaced with an empty one so that configured body params can be
        // merged into it and the manager receives a map.
        if (request.params == null) {
            request.params = new HashMap<>();
        }
        // Configured body params for this api are merged last with putAll, so they overwrite any
        // JS-supplied param that has the same key.
        Map<String, Object> bodyParams = BodyParamsConfig.getInstance().getBodyParams(request.apiName);
        if (bodyParams != null) {
            request.params.putAll(bodyParams);
        }
        String namespace = !TextUtils.isEmpty(request.namespace) ? request.namespace : context.q();

        // Static routing needs both the switch to enable the api and a static manager for the
        // namespace; if the static manager is missing, the regular one is used and the request is
        // not treated as static.
        boolean isStaticDomainSwitch = StaticDomainSwitch.getInstance().isStaticDomain(request.apiName);
        boolean isStaticDomain = false;
        KopHttpManager httpManager;
        if (isStaticDomainSwitch) {
            httpManager = FoundationManager.getStaticKopHttpManager(namespace);
            if (httpManager == null) {
                httpManager = FoundationManager.getKopHttpManager(namespace);
            } else {
                isStaticDomain = true;
            }
        } else {
            httpManager = FoundationManager.getKopHttpManager(namespace);
        }

        // An effectively final copy is needed because the anonymous listener below can capture
        // only final locals.
        final boolean staticRequest = isStaticDomain;

        IHttpListener<Object> listener = new IHttpListener<Object>() {
            @Override
            public void onHttpSuccess(final Object response) {
                // A successful transport with a null payload is reported as failure code -1 rather
                // than as success.
                if (response == null) {
                    doFailCallback(failCallback, -1, "data == null");
                    return;
                }
                doSuccCallback(succCallback, response);
            }

            @Override
            public void onHttpFailure(final ErrorBean errorBean) {
                if (staticRequest) {
                    //如果使用静态域名的方式请求请求，失败之后调用动态切换静态域名Manager
                    StaticDomainSwitch.getInstance().staticDomainRequestFailed(errorBean);
                }
                doFailCallback(failCallback, errorBean.code, errorBean.msg);
            }
        };
        if (httpManager != null) {
            // The anonymous TypeToken subclass keeps the generic ResponseBean<Object> type, which
            // erasure would otherwise lose, for the manager's response parsing.
            Type type = new TypeToken<ResponseBean<Object>>() {
            }.getType();
            httpManager.post(request.params, request.apiName, request.headers, listener, type, request.apiVersion);
        }
    }

    /**
     * Works like post but merges no configured body params, and it reports the whole ResponseBean
     * on success and the whole ErrorBean on failure instead of the payload or the code and
     * message.
     */
    @JsMethod("post2")
    public static void post2(final HummerContext context, final Request request,
                             final JSCallback succCallback, final JSCallback failCallback) {
        if (request == null || TextUtils.isEmpty(request.apiName)) {
            doFailCallback(failCallback, -3, "request has null params");
            return;
        }
        if (request.params == null) {
            request.params = new HashMap<>();
        }
        String namespace = !TextUtils.isEmpty(request.namespace) ? request.namespace : context.q();

        boolean isStaticDomainSwitch = StaticDomainSwitch.getInstance().isStaticDomain(request.apiName);
        boolean isStaticDomain = false;
        KopHttpManager httpManager;
        if (isStaticDomainSwitch) {
            httpManager = FoundationManager.getStaticKopHttpManager(namespace);
            if (httpManager == null) {
                httpManager = FoundationManager.getKopHttpManager(namespace);
            } else {
                isStaticDomain = true;
            }
        } else {
            httpManager = FoundationManager.getKopHttpManager(namespace);
        }

        final boolean staticRequest = isStaticDomain;

        IHttpListenerForMsgTransmission listener = new IHttpListenerForMsgTransmission() {
            @Override
            public void onHttpSuccess(ResponseBean responseBean) {
                // The ResponseBean is passed to JS without a null check, unlike post.
                doSuccCallback(succCallback, responseBean);
            }

            @Override
            public void onHttpFailure(ErrorBean errorBean) {
                if (staticRequest) {
                    //如果使用静态域名的方式请求请求，失败之后调用动态切换静态域名Manager
                    StaticDomainSwitch.getInstance().staticDomainRequestFailed(errorBean);
                }
                // Uses the single-argument overload so that JS receives the ErrorBean object
                // itself.
                doFailCallback(failCallback, errorBean);
            }
        };
        if (httpManager != null) {
            Type type = new TypeToken<ResponseBean<Object>>() {
            }.getType();
            httpManager.s(request.params, request.apiName, request.headers, listener, type, request.apiVersion, null);
        }
    }


    /**
     * Sends the file at request.filePath as a multipart part along with params, naming the part
     * after the file without its extension, e.g. /sdcard/img/photo.jpg is sent as photo. Unlike
     * post, it merges no body params and never uses a static-domain manager.
     */
    @JsMethod("upload")
    public static void upload(HummerContext context, Request request,
                              final JSCallback succCallback, final JSCallback failCallback) {

        if (request == null || TextUtils.isEmpty(request.apiName) || TextUtils.isEmpty(request.filePath)) {
            doFailCallback(failCallback, -3, "request has null params");
            return;
        }

        IHttpListener<String> listener = new IHttpListener<String>() {
            @Override
            public void onHttpSuccess(final String response) {
                // The response string is handed to JS as-is.
                doSuccUploadCallback(succCallback, response);
            }

            @Override
            public void onHttpFailure(final ErrorBean errorBean) {
                doFailCallback(failCallback, errorBean.code, errorBean.msg);
            }
        };

        String namespace = !TextUtils.isEmpty(request.namespace) ? request.namespace : context.q();
        KopHttpManager httpManager = FoundationManager.getKopHttpManager(namespace);
        if (httpManager != null) {
            Type type = new TypeToken<ResponseBean<Object>>() {
            }.getType();
            File file = new File(request.filePath);
            httpManager.postMultipart(request.params, request.apiName, request.headers, getFileNameNoEx(file.getName()), file, listener, type, request.apiVersion, null);
        }
    }

    /**
     * Runs the success callback with the parsed response on the UI thread if a callback was given,
     * after logging the response.
     */
    private static void doSuccCallback(JSCallback succCallback, Object response) {
        LogUtil.v(TAG, "onHttpSuccess: " + response);
        if (succCallback != null) {
            UIThreadUtil.runOnUiThread(() -> succCallback.call(response));
        }
    }

    /**
     * The bytes are written to filePath before JS is told, so the callback fires only after the
     * write call returns, and it receives the path rather than the data.
     */
    private static void doSuccDownloadCallback(JSCallback succCallback, byte[] data, String filePath) {
        LogUtil.v(TAG, "download onHttpSuccess: " + filePath);
        FilesUtil.writeFile(filePath, data);
        if (succCallback != null) {
            UIThreadUtil.runOnUiThread(() -> succCallback.call(filePath));
        }
    }

    private static void doSuccUploadCallback(JSCallback succCallback, String url) {
        LogUtil.v(TAG, "upload onHttpSuccess: " + url);
        if (succCallback != null) {
            UIThreadUtil.runOnUiThread(() -> succCallback.call(url));
        }
    }

    /**
     * Code-and-message form used by every path except post2's failure path; JS receives the two
     * values as separate arguments.
     */
    private static void doFailCallback(JSCallback failCallback, int errCode, String errMsg) {
        LogUtil.v(TAG, "onFailure: " + errCode + ", " + errMsg);
        if (failCallback != null) {
            UIThreadUtil.runOnUiThread(() -> failCallback.call(errCode, errMsg));
        }
    }

    /**
     * Passes one error object, such as an ErrorBean, to JS as a single argument.
     */
    private static void doFailCallback(JSCallback failCallback, Object error) {
        LogUtil.v(TAG, "onFailure: " + error);
        if (failCallback != null) {
            UIThreadUtil.runOnUiThread(() -> failCallback.call(error));
        }
    }

    /**
     * Holds the fields of the JS request object. filePath is the source file for upload and a path
     * relative to the download directory for download, and the download method rewrites it in
     * place.
     */
    public class Request implements Serializable {
        /**
         * 接口地址
         */
        public String apiName;
        /**
         * 接口版本号
         */
        public String apiVersion;
        /**
         * 请求头
         */
        public Map<String, String> headers;
        /**
         * 指定BaseUrl host业务场景标识，多个业务需要使用不同域名需要指定值
         * <p>
         * 若传null 则使用默认
         */
        public String namespace;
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
