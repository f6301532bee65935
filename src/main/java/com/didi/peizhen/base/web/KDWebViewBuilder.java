/*
 * Builds a KDWebView for in-app web pages and routes its browser callbacks to a host through
 * WebViewListener. The constructor creates the view at once, applies its settings and both
 * clients, and sets an Accept-Language header; callers then chain initUrl, setListener and
 * setUrlReloadListener, may call addJsBridge, and finish with loadInitUrl, which adds a timestamp
 * and loads the page. The chrome client turns script dialogs, geolocation prompts, titles,
 * progress and file choosers into listener calls. The web client moves plain http to https, serves
 * some requests itself, tracks http URLs and picks between the content view and the error view.
 */
package com.didi.peizhen.base.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.didi.beatles.im.module.IMSessionUnreadCallback;
import com.didi.peizhen.base.APPConstants;
import com.didi.peizhen.base.R;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.omega.OmegaHelper;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.peizhen.base.ui.support.ConfirmDialogFragment;
import com.didi.peizhen.support.annotation.KeepClassMember;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.analysis.OmegaWebViewClient;
import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.uicomponent.UIUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KDWebViewBuilder {

    private final String TAG = "WebViewBuilder";

    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    public static final int FLAG_THREE = 3;
    public static final int FLAG_FOUR = 4;
    /**
     * Query parameter that appendTimestamp adds to the first URL; the check is a substring test,
     * so any URL that already contains "_ts" anywhere is left as it is.
     */
    public static final String TIMESTAMP_PARAM = "_ts";
    public static final String TRANSPARENT_QUERY = "opacity=1";
    /**
     * Tracking keys: the first is used for plain-http subresource requests seen in
     * shouldInterceptRequest, the second for plain-http navigations seen in
     * shouldOverrideUrlLoading.
     */
    public static final String HTTP_URL_KEY = "tech_daijia_http_url";
    public static final String HTTP_PAGE_KEY = "tech_daijia_http_page";
    private KDWebView webView;
    private String initUrl;
    /**
     * Extra headers sent with every loadUrl made by loadInitUrl and shouldOverrideUrlLoading;
     * initWebView fills in the Accept-Language entry.
     */
    private final Map<String, String> headers = new HashMap<>();
    private WebViewActivity.OnUrlReloadListener urlReloadListener;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Receives file-chooser requests; the chrome client first stores the page's callback in
     * KDWebView so the chosen photo can be delivered later.
     */
    private OnSelectPhotoListener selectPhotoListener;

    /**
     * Turns WebView page events into calls on listener, webView and selectPhotoListener; each
     * dialog is shown only through the listener, since this class has no window of its own.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            CoreLog.debug(TAG, "consoleMessage:" + consoleMessage.message());
            // Returning true marks the message as handled after it is written to CoreLog.
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // With no host to ask, the request is denied, and the false third argument means the
            // answer is not remembered.
            if (listener == null) {
                callback.invoke(origin, false, false);
                return;
            }
            final ConfirmDialogFragment dialog = new ConfirmDialogFragment();
            dialog.setMessage(origin + " 请求获取您的位置信息");
            dialog.setConfirmText(R.string.confirm);
            dialog.setCancelText(R.string.cancel);
            dialog.setOnDialogCallback(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // The positive button grants access and any other button denies it; the
                    // decision is not retained, so the next request from the origin prompts again.
                    callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
                    dialog.dismissAllowingStateLoss();
                }
            });
            listener.showConfirmDialog(dialog, false);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            CoreLog.info(TAG, "onJsAlert:" + message);
            final ConfirmDialogFragment dialog = new ConfirmDialogFragment();
            dialog.setMessage(message);
            dialog.setConfirmText(R.string.confirm);
            dialog.setOnDialogCallback(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialog.dismissAllowingStateLoss();
                }
            });
            // The alert result is confirmed before the dialog is shown, so page script resumes at
            // once and the dialog only displays the text; with no listener, nothing is shown at
            // all.
            result.confirm();
            dialog.setDialogTag("WebAlert");
            if (listener != null) {
                listener.showConfirmDialog(dialog, true);
            }
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            CoreLog.info(TAG, "onJsConfirm:" + message);
            final ConfirmDialogFragment dialog = new ConfirmDialogFragment();
            dialog.setMessage(message);
            dialog.setConfirmText(R.string.confirm);
            dialog.setCancelText(R.string.cancel);
            dialog.setOnDialogCallback(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            result.confirm();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            result.cancel();
                            break;
                    }
                    dialog.dismissAllowingStateLoss();
                }
            });
            if (listener != null) {
                listener.showConfirmDialog(dialog, false);
            } else {
                // With no host to ask, the page's confirm() call gets false at once instead of
                // waiting for a button.
                result.cancel();
            }
            // Returning true tells WebView that this client handles the dialog itself.
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            CoreLog.trace(TAG, "onProgressChanged:" + newProgress);
            webView.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String mTitle) {
            CoreLog.trace(TAG, "onReceivedTitle:" + mTitle);
            // Kept so onPageFinished can tell whether the finished page's title differs from the
            // last one reported.
            title = mTitle;
            if (listener != null) {
                listener.setTitle(mTitle);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (listener != null) {
                listener.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            if (listener != null) {
                listener.onHideCustomView();
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
            if (uploadMsg != null) {
                openFileChooserForL(uploadMsg);
            }
            return true;
        }

        // Single-Uri path, reached through the two overloads below; without a photo listener it
        // only logs a warning.
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            if (selectPhotoListener != null) {
                webView.setUploadMessage(uploadMsg);
                selectPhotoListener.selectPhoto();
            } else {
                CoreLog.warn(TAG, "mOnSelectPhotoListener not exists.");
            }
        }

        // Array path used by onShowFileChooser. Without a photo listener it answers null, which
        // cancels the request so the page's file input can be used again.
        public void openFileChooserForL(ValueCallback<Uri[]> uploadMsg) {
            if (selectPhotoListener != null) {
                webView.setUploadMessageArray(uploadMsg);
                selectPhotoListener.selectPhoto();
            } else {
                CoreLog.warn(TAG, "mOnSelectPhotoListener not exists.");
                uploadMsg.onReceiveValue(null);
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            openFileChooser(uploadMsg);
        }
    };

    /**
     * Web client built on the tracking base class. Its super calls let that class see each page
     * event, while the overrides rewrite http URLs and decide what is shown once a load ends.
     */
    private WebViewClient webViewClient = new OmegaWebViewClient() {

        // Set to false by onReceivedError until the next page starts loading.
        private boolean pageLoaded = true;
        // Asked first for page documents and may return a response without touching the network.
        private WebViewHook webViewHook = new WebViewHook();

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            CoreLog.trace(TAG, "onPageStarted:" + url);
            // Resets the flag so an error from an earlier load does not hide this page.
            pageLoaded = true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            HashMap<String, String> headers = new HashMap<>();
            // Legacy overload: a URL counts as a document by its suffix; "htm" without a dot also
            // matches ".html" and ".htm" endings, for example "index.htm".
            if (url.endsWith(".html") || url.endsWith("htm")) {
                WebResourceResponse cacheRes = webViewHook.interceptRequest(view.getContext(), url, headers);
                if (null != cacheRes) {
                    return cacheRes;
                }
            }
            if (UrlUtils.isHttpUrl(url)) {
                trackEvent(HTTP_URL_KEY, url);
                WebResourceResponse response = UrlUtils.requestResource(UrlUtils.toHttpsUrl(url), headers);
                if (response != null) return response;
            }
            return super.shouldInterceptRequest(view, UrlUtils.toHttpsUrl(url));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The base class sees the upgraded URL, but its return value is ignored; this method
            // decides the result below.
            super.shouldOverrideUrlLoading(view, UrlUtils.toHttpsUrl(url));
            if (UrlUtils.isHttpUrl(url)) {
                trackEvent(HTTP_PAGE_KEY, url);
            }
            // Any scheme not starting with "http" in any case, such as tel:, is handed to the
            // system as ACTION_VIEW, except the special browser link.
            if (!TextUtils.isEmpty(url) && !url.toLowerCase().startsWith("http")) {
                if (url.startsWith("openbrowse://open/browser")) {
                    handleBrowserLink(url);
                    return true;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    context.startActivity(intent);
                } catch (Exception ex) {
                    CoreLog.error(TAG, "startActivity failed:" + url);
                    // Returning false lets WebView try the URL itself when no activity can take
                    // it.
                    return false;
                }
            } else {
                if (urlReloadListener != null) {
                    // Loading the same URL twice in a row reports a reload; lastUrl is updated
                    // only while a reload listener is set.
                    if (!TextUtils.isEmpty(lastUrl) && lastUrl.equals(url)) {
                        urlReloadListener.onUrlReload(url);
                    }
                    lastUrl = url;
                }
                // http and https navigations are reloaded here with the extra headers and the
                // https scheme, and returning true stops WebView's own load.
                view.loadUrl(UrlUtils.toHttpsUrl(url), headers);
            }
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // Unlike the legacy overload, any main-frame request goes to the hook, whatever its
            // extension, with the page's own request headers.
            if (request.isForMainFrame()) {
                WebResourceResponse cacheRes = webViewHook.interceptRequest(view.getContext(), url, request.getRequestHeaders());
                if (null != cacheRes) {
                    return cacheRes;
                }
            }
            if (UrlUtils.isHttpUrl(url)) {
                trackEvent(HTTP_URL_KEY, url);
                Map<String, String> headers = request.getRequestHeaders();
                WebResourceResponse response = UrlUtils.requestResource(UrlUtils.toHttpsUrl(url), headers);
                if (response != null) return response;
            }
            return super.shouldInterceptRequest(view, new HttpsWebResourceRequest(request));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            CoreLog.trace(TAG, "onPageFinished:" + url);
            if (view == null) return;
            String pageTitle = view.getTitle();
            // Re-sends the title when the view's title differs from the last one received, so the
            // host title follows the page that finished.
            if (chromeClient != null && pageTitle != null && !pageTitle.equals(title)) {
                CoreLog.info(TAG, "onPageFinished, reset title:" + pageTitle);
                chromeClient.onReceivedTitle(view, pageTitle);
            }
            if (context instanceof Activity) {
                UIUtils.a((Activity) context, "WEB_RELOADING");
            }
            // pageLoaded is false only when onReceivedError ran after the last onPageStarted; then
            // the body is cleared and KDWebView's error view replaces the page.
            if (pageLoaded) {
                webView.showWebView();
                if (listener != null) {
                    listener.onPageLoaded();
                }
            } else {
                view.loadUrl("javascript:document.body.innerHTML=\"\"");
                webView.showErrorView();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            CoreLog.error(TAG, "error: " + errorCode + " " + description + " " + failingUrl);
            pageLoaded = false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load of any page whose certificate fails validation.
            handler.cancel();
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {

            // 捕获webview的render进程gone事件，告诉系统不要crash我们的进程
            if (view != null) {
                String originalUrl = view.getOriginalUrl();
                CoreLog.error(TAG, "onRenderProcessGone, original Url = " + originalUrl);
                // 如果是activity的context，先结束activity，这样会销毁当前webview对象
                Context context = view.getContext();
                if (context instanceof Activity) {
                    // The finish is posted to the view's thread; true is returned only when a view
                    // exists, and the original URL goes into a tracking event.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = (Activity) context;
                            if (!activity.isFinishing())
                                activity.finish();
                        }
                    });
                }
                Map<String, Object> attrs = new HashMap<>();
                attrs.put("url", originalUrl);
                OmegaHelper.trackEventWithAttrs(OmegaHelper.EVENT_WEBVIEW_RENDER_PROCESS_GONE, attrs);
                return true;
            }
            return super.onRenderProcessGone(view, detail);
        }
    };
    /**
     * Used for startActivity, the cache path for geolocation data, and the JS bridge.
     */
    private Context context;
    private String title;
    private WebViewListener listener;
    /**
     * The last http(s) URL passed to shouldOverrideUrlLoading, used to detect repeats.
     */
    private String lastUrl;

    /**
     * Pushes unread chat counts into the page. The weak reference keeps a callback held elsewhere
     * from keeping the view alive; count 3 becomes
     * "javascript:WebJsBridge.setUnreadChatMsgCount(3)". The fixed name does not follow
     * getJsBridgeName.
     */
    public static class IMUnReadCallback implements IMSessionUnreadCallback {

        private WeakReference<KDWebView> viewRef;

        public IMUnReadCallback(KDWebView view) {
            this.viewRef = new WeakReference<>(view);
        }

        public void unReadCount(int count) {
            String format = "javascript:WebJsBridge.setUnreadChatMsgCount(%s)";
            String script = String.format(format, count);
            CoreLog.info("IM", "invoke js: " + script);
            KDWebView view = viewRef.get();
            if (view != null) {
                view.getWebView().loadUrl(script);
            }
        }
    }


    /**
     * The view is built at once, so getWebView is usable before any setter is called.
     */
    public KDWebViewBuilder(Context context) {
        this.context = context;
        initWebView();
    }

    private String appendTimestamp(String url) {
        if (url.contains(TIMESTAMP_PARAM)) {
            return url;
        } else {
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon()
                    .appendQueryParameter(TIMESTAMP_PARAM, String.valueOf(System.currentTimeMillis()));
            return builder.toString();
        }
    }

    /**
     * With no URL set, the view is returned without loading anything.
     */
    public KDWebView loadInitUrl() {
        if (!TextUtils.isEmpty(initUrl)) {
            String newUrl = appendTimestamp(initUrl);
            CoreLog.debug(TAG, "load initurl:" + initUrl + ",newUrl:" + newUrl);
            webView.getWebView().loadUrl(UrlUtils.toHttpsUrl(newUrl), headers);
        }
        return webView;
    }

    /**
     * Name under which page scripts reach the bridge; subclasses may override it, and addJsBridge
     * reads it.
     */
    protected String getJsBridgeName() {
        return "WebJsBridge";
    }

    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    private void initWebView() {
        headers.put("Accept-Language", "zh-CN,zh;q=0.8,en;q=0.6");
        webView = new KDWebView(context);
        WebView mWebView = webView.getWebView();
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setGeolocationEnabled(true);
        // Geolocation data is stored under the app cache directory.
        settings.setGeolocationDatabasePath(context.getCacheDir().getAbsolutePath());
        if (APPConstants.sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Appends an app marker and the version name to the default user agent so pages can tell
        // they run in this app.
        settings.setUserAgentString(settings.getUserAgentString() + " peizhen.navigator/" + LogicProxy.getAppVersionName());

        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(chromeClient);

        // Removes the interfaces that older platform versions register on every WebView by
        // default.
        if (APPConstants.sdkVersion <= Build.VERSION_CODES.KITKAT) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    /**
     * The bridge gets the listener held at call time, so setListener must come first or the bridge
     * receives null.
     */
    public void addJsBridge() {
        webView.getWebView().addJavascriptInterface(new BaseJSBridge(context, webView, listener), getJsBridgeName());
    }

    /**
     * Opens the URL given in the "uri" query parameter through a browser chooser, or shows a
     * download hint if no app can view it; any failure, such as a missing parameter, is swallowed.
     */
    private void handleBrowserLink(String url) {
        try {
            Uri uri = Uri.parse(url);
            String intentUri = uri.getQueryParameter("uri");
            Intent mIntent = new Intent();
            mIntent.setAction(Intent.ACTION_VIEW);
            mIntent.setData(Uri.parse(intentUri));
            if (mIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(Intent.createChooser(mIntent, "请选择浏览器"));
            } else {
                Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            // NOP
        }
    }

    /**
     * Empty input is ignored and keeps any URL set before.
     */
    public KDWebViewBuilder initUrl(String initUrl) {
        if (!TextUtils.isEmpty(initUrl)) {
            CoreLog.debug(TAG, "init url ------> " + initUrl);
            this.initUrl = initUrl;
        }
        return this;
    }

    public void setSelectPhotoListener(OnSelectPhotoListener listener) {
        selectPhotoListener = listener;
    }

    public KDWebViewBuilder setUrlReloadListener(WebViewActivity.OnUrlReloadListener listener) {
        urlReloadListener = listener;
        return this;
    }

    public KDWebViewBuilder setListener(WebViewListener listener) {
        this.listener = listener;
        return this;
    }

    @KeepClassMember
    public class PayItem {
        public String out_trade_id;
        public String out_token;
    }

    @KeepClassMember
    public class ActionItem {
        public String item;
        public String command;
    }

    /**
     * Payload handed to WebViewListener.onRightMoreAction: a title and its list of ActionItem
     * entries.
     */
    @KeepClassMember
    public class RightMoreAction {
        public String title;
        public List<ActionItem> actions;
    }

    /**
     * Contract the host implements; the default methods let hosts skip optional callbacks.
     */
    public interface WebViewListener {
        Context getContext();

        void close();

        void setTitle(String title);

        void showConfirmDialog(ConfirmDialogFragment dialog, boolean cancelable);

        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

        void onHideCustomView();

        void openPage(Intent intent, int requestCode);

        void onRightMoreAction(RightMoreAction action);

        void onPageLoaded();

        default void onReceivedTitle(String title) {
        }

        default void clearRightAction() {
        }

        default void setRightJsButton(String title, String jsName) {
        }

        default void onRightMoreClick() {
        }

        default void onCustomEvent(String name, String param) {
        }
    }

    /**
     * Sends one tracking event per call, with the URL under the "http_url" attribute.
     */
    private void trackEvent(String key, String url) {
        Event event = Omega.newEvent(key);
        event.putAttr("http_url", url);
        Omega.trackEvent(event);
    }

    public interface OnSelectPhotoListener {
        void selectPhoto();
    }
}
