/*
 * Carries out KOP requests: post sends params, upload sends a local file as multipart, and
 * download fetches bytes and saves them to a file under the download directory. Each entry point
 * turns the incoming map into a KopRequest with parseRequest and checks the required fields. It
 * then picks a KopHttpManager from FoundationManager for the default namespace and wires an
 * IHttpListener whose results go out through postError or one of the on*Success helpers. Every
 * outcome, including early validation failures, reaches the KopCallback through
 * UIThreadUtils.runOnUiThread, and a null callback means nothing is called.
 */
package com.didi.peizhen.drn.turbomodules.kop;

import android.text.TextUtils;

import com.didi.drn.hummer.framework.utils.UIThreadUtils;
import com.didi.drn.hummerx.kop.IKopService;
import com.didi.drn.hummerx.kop.KopCallback;
import com.didi.hummer.HummerSDK;
import com.didi.hummerx.http.BodyParamsConfig;
import com.didi.hummerx.http.StaticDomainSwitch;
import com.didi.hummerx.manager.FoundationManager;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.ph.foundation.http.manager.KopHttpManager;
import com.didi.ph.foundation.impl.utils.FilesUtil;
import com.didichuxing.kop.ErrorBean;
import com.didichuxing.kop.ResponseBean;
import com.didichuxing.kop.listener.IHttpListener;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class DJAsyncKopServiceImpl implements IKopService {
    public static final String TAG = "DJAsyncKopService";

    @Override
    public void upload(Map<String, Object> map, final KopCallback kopCallback) {
        KopRequest kopRequest = parseRequest(map);
        // Upload needs both apiName and filePath; a null map or an empty value in either gives
        // error -3 before any manager is looked up.
        if (kopRequest == null || TextUtils.isEmpty(kopRequest.apiName) || TextUtils.isEmpty(kopRequest.filePath)) {
            postError(kopCallback, -3, "request has null params");
            return;
        }
        IHttpListener<String> iHttpListener = new IHttpListener<String>() {
            @Override // com.didichuxing.kop.listener.IHttpListener
            public void onHttpFailure(ErrorBean errorBean) {
                postError(kopCallback, errorBean.code, errorBean.msg);
            }

            @Override // com.didichuxing.kop.listener.IHttpListener
            public void onHttpSuccess(String str) {
                onUploadSuccess(kopCallback, str);
            }
        };
        // Uploads go through the regular manager for the default namespace; the static-domain
        // switch used by post is not consulted here.
        KopHttpManager kopHttpManager = FoundationManager.getKopHttpManager("_HUMMER_SDK_NAMESPACE_DEFAULT_");
        if (kopHttpManager == null) {
            postError(kopCallback, -1, "kopHttpManager == null");
            return;
        }
        File file = new File(kopRequest.filePath);
        // The file's name, with its extension removed by stripExtension, is passed along with the
        // File itself, and the String body on success is forwarded unchanged by onUploadSuccess.
        // The empty-bodied TypeToken subclass keeps the generic ResponseBean<Object> type
        // available at runtime despite erasure.
        kopHttpManager.postMultipart(kopRequest.params, kopRequest.apiName, kopRequest.headers, stripExtension(file.getName()), file, iHttpListener, new TypeToken<ResponseBean<Object>>() {
        }.getType(), kopRequest.apiVersion, null);
    }

    /**
     * Fills in defaults without overwriting: a key counts as missing when params has no value for
     * it or the value's toString() is empty. For example, params {a: "", c: 3} with defaults {a:
     * 1, b: 2} ends with a=1, b=2, c=3. params is changed in place, and a null for either map
     * makes this a no-op.
     */
    public static void mergeMissingParams(Map<String, Object> params, Map<String, Object> defaultParams) {
        if (params == null || defaultParams == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : defaultParams.entrySet()) {
            String key = entry.getKey();
            Object value = params.get(key);
            if (value == null ||
                TextUtils.isEmpty(Objects.toString(value, null))) {
                params.put(key, entry.getValue());
            }
        }
    }

    @Override
    public void post(Map<String, Object> map, final KopCallback kopCallback) {
        KopRequest kopRequest = parseRequest(map);
        // Only apiName is required here; a missing params map is replaced by an empty one so that
        // defaults can still be merged into it.
        if (kopRequest == null || TextUtils.isEmpty(kopRequest.apiName)) {
            postError(kopCallback, -3, "request has null params");
            return;
        }
        if (kopRequest.params == null) {
            kopRequest.params = new HashMap(1);
        }
        // Per-API default body fields from BodyParamsConfig fill the gaps the caller left, and any
        // non-empty value the caller sent is kept.
        Map<String, Object> bodyParams = BodyParamsConfig.getInstance().getBodyParams(kopRequest.apiName);
        if (bodyParams != null) {
            mergeMissingParams(kopRequest.params, bodyParams);
        }
        KopHttpManager kopHttpManager = null;
        // When the switch marks this API as static-domain, the static manager is tried first. If
        // it is absent, the flag is cleared and the regular manager is used, so a later failure is
        // not reported to the switch as a static-domain failure.
        boolean isStaticDomain = StaticDomainSwitch.getInstance().isStaticDomain(kopRequest.apiName);
        if (isStaticDomain) {
            kopHttpManager = FoundationManager.getStaticKopHttpManager("_HUMMER_SDK_NAMESPACE_DEFAULT_");
            if (kopHttpManager == null) {
                isStaticDomain = false;
                kopHttpManager = FoundationManager.getKopHttpManager("_HUMMER_SDK_NAMESPACE_DEFAULT_");
            }
        } else {
            kopHttpManager = FoundationManager.getKopHttpManager("_HUMMER_SDK_NAMESPACE_DEFAULT_");
        }
        // A final copy is needed because the anonymous listener reads the flag only when the
        // request fails.
        final boolean usedStaticDomain = isStaticDomain;
        IHttpListener<Object> iHttpListener = new IHttpListener<Object>() {
            @Override // com.didichuxing.kop.listener.IHttpListener
            public void onHttpFailure(ErrorBean errorBean) {
                if (usedStaticDomain) {
                    StaticDomainSwitch.getInstance().staticDomainRequestFailed(errorBean);
                }
                postError(kopCallback, errorBean.code, errorBean.msg);
            }

            @Override // com.didichuxing.kop.listener.IHttpListener
            public void onHttpSuccess(Object data) {
                // A null body becomes error -1 instead of a success.
                if (data == null) {
                    postError(kopCallback, -1, "data == null");
                } else {
                    onDataSuccess(kopCallback, data);
                }
            }
        };
        // The check comes after the listener is built but before any request is made, so a missing
        // manager still ends in exactly one error callback.
        if (kopHttpManager == null) {
            postError(kopCallback, -1, "kopHttpManager == null");
            return;
        }
        kopHttpManager.post(kopRequest.params, kopRequest.apiName, kopRequest.headers, iHttpListener, new TypeToken<ResponseBean<Object>>() {
        }.getType(), kopRequest.apiVersion);
    }

    @Override
    public void download(Map<String, Object> map, final KopCallback kopCallback) {
        KopRequest kopRequest = parseRequest(map);
        // Download has the same rule as upload: apiName and filePath must both be non-empty, or
        // the result is -3.
        if (kopRequest == null || TextUtils.isEmpty(kopRequest.apiName) || TextUtils.isEmpty(kopRequest.filePath)) {
            postError(kopCallback, -3, "request has null params");
            return;
        }
        // The target directory is the namespace's download dir, or the Downloads folder inside the
        // internal cache when none is configured.
        String downloadDir = FoundationManager.getDownloadDir("_HUMMER_SDK_NAMESPACE_DEFAULT_");
        if (TextUtils.isEmpty(downloadDir)) {
            downloadDir = FilesUtil.getInternalCacheDirectory(HummerSDK.b, "Downloads").getAbsolutePath();
        }
        // filePath is relative to that directory, and isInsideDir rejects anything that resolves
        // outside it. For example, "../x" under /data/dl resolves to /data/x and gives -3.
        if (!isInsideDir(new File(downloadDir), new File(downloadDir + "/" + kopRequest.filePath))) {
            postError(kopCallback, -3, "invalid filePath");
            return;
        }
        // The joined path is stored back on the request because the success listener reads
        // kopRequest.filePath when it fires.
        kopRequest.filePath = downloadDir + "/" + kopRequest.filePath;
        IHttpListener<byte[]> iHttpListener = new IHttpListener<byte[]>() {
            @Override // com.didichuxing.kop.listener.IHttpListener
            public void onHttpFailure(ErrorBean errorBean) {
                postError(kopCallback, errorBean.code, errorBean.msg);
            }

            @Override // com.didichuxing.kop.listener.IHttpListener
            public void onHttpSuccess(byte[] bytes) {
                onDownloadSuccess(kopCallback, bytes, kopRequest.filePath);
            }
        };
        KopHttpManager kopHttpManager = FoundationManager.getKopHttpManager("_HUMMER_SDK_NAMESPACE_DEFAULT_");
        if (kopHttpManager == null) {
            postError(kopCallback, -1, "kopHttpManager == null");
            return;
        }
        // The response type passed here is byte[].class, matching the listener that hands the
        // bytes to onDownloadSuccess.
        kopHttpManager.g(kopRequest.apiName, kopRequest.headers, iHttpListener, byte[].class, kopRequest.apiVersion);
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The base
     * always gets a trailing separator before the prefix test. With base /data/dl, both
     * /data/dl2/x and /data/dl itself (from filePath ".") are rejected, while /data/dl/a/b passes.
     * Any IOException during resolution counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies the five known keys without checking types, so a value of another type throws
     * ClassCastException here, and absent keys leave their field null. Only a null map gives a
     * null result.
     */
    public final KopRequest parseRequest(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        KopRequest kopRequest = new KopRequest();
        kopRequest.apiName = (String) map.get("apiName");
        kopRequest.apiVersion = (String) map.get("apiVersion");
        kopRequest.params = (Map) map.get("params");
        kopRequest.headers = (Map) map.get("headers");
        kopRequest.filePath = (String) map.get("filePath");
        return kopRequest;
    }

    /**
     * The error is delivered through UIThreadUtils.runOnUiThread even when it is raised before any
     * request is made. A null callback still queues the runnable, but the runnable does nothing.
     */
    public final void postError(final KopCallback kopCallback, final int code, final String msg) {
        UIThreadUtils.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (kopCallback != null) {
                    kopCallback.onError(code, msg);
                }
            }
        });
    }

    /**
     * The bytes are written to filePath before the success callback is queued, and the callback
     * receives the path, not the bytes.
     */
    public final void onDownloadSuccess(final KopCallback kopCallback, byte[] bytes, final String filePath) {
        CoreLog.i(TAG, "doSuccDownloadCallback: " + filePath);
        FilesUtil.writeFile(filePath, bytes);
        UIThreadUtils.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (kopCallback != null) {
                    kopCallback.onSuccess(filePath);
                }
            }
        });
    }

    public final void onUploadSuccess(final KopCallback kopCallback, final String str) {
        // The raw response string is logged and then passed unchanged to the callback on the UI
        // thread.
        CoreLog.i(TAG, "doSuccUploadCallback: " + str);
        UIThreadUtils.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (kopCallback != null) {
                    kopCallback.onSuccess(str);
                }
            }
        });
    }

    public final void onDataSuccess(final KopCallback kopCallback, final Object data) {
        CoreLog.i(TAG, "onHttpSuccess: " + data);
        UIThreadUtils.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (kopCallback != null) {
                    Object obj = data;
                    // A bare java.lang.Object instance, not a subclass of it, is delivered as
                    // null; every other value is passed on unchanged.
                    if (obj != null && obj.getClass() == Object.class) {
                        obj = null;
                    }
                    kopCallback.onSuccess(obj);
                }
            }
        });
    }

    public final String stripExtension(String fileName) {
        int lastIndexOf;
        // Cuts the name just before the last occurrence of char code 46. A null or empty name, or
        // a name without that character, comes back unchanged. A name whose only such character is
        // the first one becomes empty.
        return (fileName == null || fileName.length() <= 0 || (lastIndexOf = fileName.lastIndexOf(46)) <= -1 || lastIndexOf >= fileName.length()) ? fileName : fileName.substring(0, lastIndexOf);
    }
}
