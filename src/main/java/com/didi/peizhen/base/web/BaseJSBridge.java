/*
 * Exposes native actions to JavaScript running in a KDWebView. Each @JavascriptInterface method
 * logs its call, then forwards to the host listener, the login manager, prefixed preference
 * storage, system settings or the unified payment cashier. All methods share the context, web view
 * and listener given to the constructor. Work that touches views is posted through
 * UiThreadHandler, because bridge methods run on a WebView background thread. openUniPay parses
 * payment JSON, checks it, opens the cashier on the UI thread and reports the outcome back to the
 * page by loading a javascript: URL.
 */
package com.didi.peizhen.base.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.didi.api.UniversalPayAPI;
import com.didi.api.impl.AbsUniversalCallBack;
import com.didi.onehybrid.FusionEngine;
import com.didi.onehybrid.resource.FusionCacheClient;
import com.didi.payment.base.proxy.CommonProxyHolder;
import com.didi.peizhen.base.BaseApplication;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.module.login.LoginManager;
import com.didi.peizhen.base.module.qrcode.QRScannerActivity;
import com.didi.peizhen.base.omega.OmegaHelper;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.peizhen.base.utils.PermissionUtils;
import com.didi.peizhen.base.utils.PrefGlobal;
import com.didi.peizhen.base.utils.SystemSettingsHelper;
import com.didi.peizhen.base.utils.ToastUtils;
import com.didi.peizhen.base.utils.UiThreadHandler;
import com.didi.cons.util.UniversalPayParamsAPI;
import com.didichuxing.doraemonkit.kit.test.DoKitTestManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:  JS交互接口
 */
public class BaseJSBridge {
    /**
     * May be null, and every method that calls it checks first and does nothing when it is absent.
     */
    public KDWebViewBuilder.WebViewListener listener;
    /**
     * Used as the source of launch intents and cast to Activity in openUniPay, so the cashier
     * requires an Activity context.
     */
    public Context context;
    /**
     * Receives reloadPrePage's flag and the javascript: URL that returns the payment result to the
     * page.
     */
    public KDWebView webView;

    public final String TAG = "JSBridge";
    public static final String WECHAT_APP_ID="YOUR_WECHAT_APP_ID";

    public BaseJSBridge(Context context, KDWebView webView, KDWebViewBuilder.WebViewListener listener) {
        this.listener = listener;
        this.context = context;
        this.webView = webView;
    }

    /**
     *  无参数版本，以空提示调用 goToLogin(String)
     */
    @JavascriptInterface
    public void goToLogin(Void param) {
        CoreLog.debug2(TAG, "JsInterface [goToLogin] invoked");
        // An empty hint makes showToast show nothing, so this overload only releases the login
        // state.
        goToLogin("");
    }

    /**
     *  释放登录状态并提示
     */
    @JavascriptInterface
    public void goToLogin(String b) {
        boolean release = DoKitTestManager.INSTANCE.isClose();
        if (!release) {
            // DoKit 测试开启时不处理
            return;
        }
        CoreLog.debug2(TAG, "JsInterface [goToLogin] invoked");
        // Login is released before the toast is requested, so the release happens even when the
        // hint is empty or null.
        LoginManager.getInstance().release();
        showToast(b);
    }

    /**
     *  返回登录页面
     */
    @JavascriptInterface
    public void goToLoginPage(Void param) {
        CoreLog.debug2(TAG, "JsInterface [goToLoginPage] invoked");
        // LoginManager navigation runs on the UI thread, since bridge calls arrive on a background
        // thread.
        UiThreadHandler.post(new Runnable() {


            @Override
            public void run() {
                LoginManager.getInstance().goToLoginPage();
            }
        });
        return;
    }

    /**
     *  跳转到系统设置界面
     */
    @JavascriptInterface
    public void goToSysSettings(int param) {
        CoreLog.debug2(TAG, "JsInterface [goToSysSettings] invoked, param=" + param);
        // Only the value 2 opens location settings; any other value, e.g. 0 or 3, opens this app's
        // settings page.
        if (param != 2) {
            PermissionUtils.openAppSettings();
        } else {
            SystemSettingsHelper.openLocationSettings(BaseApplication.getApplication());
        }
    }

    /**
     *  隐藏标题栏右侧按钮
     */
    @JavascriptInterface
    public void hideButton(Void param) {
        CoreLog.debug2(TAG, "JsInterface [hideButton] invoked");
        if (listener != null) {
            listener.clearRightAction();
        }
    }


    /**
     *  元素跳转到新页面
     */
    @JavascriptInterface
    public void jumpUrl(String param) {
        CoreLog.debug2(TAG, "JsInterface [jumpUrl] invoked, param=" + param);
        if (listener != null) {
            // The URL is passed unchanged to a new WebViewActivity under ARG_URL, and
            // listener.openPage receives it with request code 1.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("ARG_URL", param);
            listener.openPage(intent, 1);
        }
    }


    /**
     *  埋点基础参数
     */
    @JavascriptInterface
    public String getOmegaBasicParams(Void param) {
        // Builds a flat map and returns it as a JSON object string; triggertime is the
        // epoch-millisecond time of this call, so it differs on each call.
        Map<String, Object> resultData = new HashMap<String, Object>();
        resultData.put("pub_dj_dri_id", LogicProxy.getDriverId());
        resultData.put("pub_dj_city_id", LogicProxy.getCityId());
        // LogicProxy.getCityId answers the driver's work state (DJLogicImpl).
        resultData.put("pub_dj_dri_status", LogicProxy.getCityId());
        resultData.put("pub_dj_version", LogicProxy.getAppVersionName());
        resultData.put("pub_dj_triggertime", System.currentTimeMillis());
        resultData.put("pub_dj_oid", LogicProxy.getOrderId());
        return new Gson().toJson(resultData);
    }

    /**
     *  从本地读取缓存的内容
     */
    @JavascriptInterface
    public String loadFromNative(String key) {
        CoreLog.debug2(TAG, "JsInterface [loadFromNative] invoked, param=" + key);
        // Reads values that saveToNative wrote under the same H5_ prefix, so key "foo" reads
        // H5_foo; a key never saved returns an empty string.
        return PrefGlobal.getString("H5_" + key, "");
    }

    /**
     *  拉起统一支付
     */
    @JavascriptInterface
    public void openUniPay(String param) {

        // The invoke event is tracked before any checks, so it is counted even when the payment
        // JSON is unusable.
        OmegaHelper.trackEventWithAttrs(OmegaHelper.EVENT_DIDIPAY_INVOKE, null); // 点击

        CoreLog.debug2(TAG, "JsInterface [openUniPay] invoked");

        // 组件注入的参数
        CommonProxyHolder.b(new CommonProxyHolder.ICommonProxy() {
                @Override
                public HashMap<String, Object> getBaseParams(Context context) {
                    HashMap<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("token", LogicProxy.getToken());
                    paramsMap.put("uid", LogicProxy.getDriverId());
                    paramsMap.put("lang", "zh-CN");
                    return paramsMap;
                }

                @Override
                public boolean isLogin(Context context) {
                    return LogicProxy.isLogin();
                }

                @Override
                public void doLogin(Context context) {

                }
            });

        final UniversalPayParamsAPI payParams = new UniversalPayParamsAPI();

        // Gson returns null for a null or empty param, which ends the call here without an error
        // event.
        final KDWebViewBuilder.PayItem payItem = new Gson().fromJson(param, KDWebViewBuilder.PayItem.class);
        if (payItem == null) {
            CoreLog.debug2(TAG, "JsInterface [openUniPay] invoked");
            return;
        }

        payParams.outTradeId = payItem.out_trade_id;
        payParams.outToken = payItem.out_token;
        payParams.wxAppid = WECHAT_APP_ID;
        payParams.tcTerminal = "101-40900-000";


        // Both ids are required. If either is null or empty, an error event records both values
        // and the cashier is not opened; a null becomes the text "null" through + "".
        if (TextUtils.isEmpty(payParams.outTradeId) || TextUtils.isEmpty(payParams.outToken)) {  //支付参数异常
            Map<String, String> attrs = new HashMap<>();
            attrs.put("out_trade_id", payParams.outTradeId + "");
            attrs.put("out_token", payParams.outToken + "");
            OmegaHelper.trackEventWithAttrs(OmegaHelper.EVENT_DIDIPAY_PARAMS_ERROR, new HashMap<>(attrs));
            return;
        }

        // The cashier starts from the UI thread, and the Fusion engine and cache client are
        // initialised first on every call.
        UiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    ///////////////////////////////1-H5容器初始化///////////////////////////////
                    FusionEngine.init(BaseApplication.getApplication());
                    FusionCacheClient.init(BaseApplication.getApplication());

                    ///////////////////////////////2-拉起支付///////////////////////////////
                    UniversalPayAPI.startGeneralCashier((Activity) context, payParams, new AbsUniversalCallBack() {

                            @Override
                            public void a(int code, String s, HashMap<String, Object> map) {

                                // Code 1 sends code "1" to the page and every other code sends
                                // "0". For example, code 3 sends {"out_trade_id":...,"code":"0"}
                                // and tracks a fail event.
                                if (code == 1) {  //支付成功

                                    CoreLog.info2(TAG, "openUniPay success:" + payItem.out_trade_id);
                                    Map<String, String> resultData = new HashMap<String, String>();
                                    resultData.put("out_trade_id", payItem.out_trade_id);
                                    resultData.put("code", "1"); // 支付确认1，取消0

                                    // The JSON is placed inside single quotes, so
                                    // WebJsBridge.sendPayResult receives it as one string
                                    // argument.
                                    String js = "javascript:" + "WebJsBridge.sendPayResult('" + new Gson().toJson(resultData) + "')";
                                    CoreLog.info2(TAG, "invoke js: " + js);
                                    webView.getWebView().loadUrl(js);

                                    OmegaHelper.trackEventWithAttrs(OmegaHelper.EVENT_DIDIPAY_SUCCESS, null);  // 支付
                                } else {
                                    CoreLog.info2(TAG, "openUniPay cancel:" + payItem.out_trade_id);
                                    Map<String, String> resultData = new HashMap<String, String>();
                                    resultData.put("out_trade_id", payItem.out_trade_id);
                                    resultData.put("code", "0"); // 支付确认1，取消0

                                    String js = "javascript:" + "WebJsBridge.sendPayResult('" + new Gson().toJson(resultData) + "')";
                                    CoreLog.info2(TAG, "invoke js: " + js);
                                    webView.getWebView().loadUrl(js);


                                    // Codes other than 1, 2 and 3 still send the "0" result but
                                    // track no further event.
                                    if (code == 2) { //取消支付
                                        OmegaHelper.trackEventWithAttrs(OmegaHelper.EVENT_DIDIPAY_CANCEL, null);
                                    } else if (code == 3) { // 支付失败
                                        OmegaHelper.trackEventWithAttrs(OmegaHelper.EVENT_DIDIPAY_FAIL, null);
                                    }
                                }
                            }
                        });
                }
            });
    }


    /**
     *  退出页面
     */
    @JavascriptInterface
    public void quit(Void param) {
        CoreLog.debug2(TAG, "JsInterface [quit] invoked");
        if (listener != null) {
            listener.close();
        }
        return;
    }

    /**
     *  事后是否要刷新上一级页面
     */
    @JavascriptInterface
    public void reloadPrePage(Void param) {
        CoreLog.debug2(TAG, "JsInterface [reloadPrePage] invoked");
        // Sets the flag that KDWebView exposes through isReloadPrePage. It needs no listener, and
        // this bridge never clears it once it is true.
        webView.setReloadPrePage(true);
        return;
    }

    /**
     *  右上角更多
     */
    @JavascriptInterface
    public void rightMoreAction(String param) {
        CoreLog.debug2(TAG, "JsInterface [rightMoreAction] invoked, param=" + param);
        if (listener != null) {
            // A null or empty param yields a null action, which is still passed to the listener.
            KDWebViewBuilder.RightMoreAction rightMoreAction = new Gson().fromJson(param, KDWebViewBuilder.RightMoreAction.class);
            if (listener != null) {
                listener.onRightMoreAction(rightMoreAction);
            }
        }
    }

    /**
     *  缓存H5传递过来的数据
     */
    @JavascriptInterface
    public void saveToNative(String param) {
        CoreLog.debug2(TAG, "JsInterface [saveToNative] invoked, param=" + param);
        try {
            JSONObject jsonObj = new JSONObject(param);
            // Missing fields default to empty strings. For example, {"key":"a","value":"b"} stores
            // b under H5_a, which loadFromNative("a") then returns.
            String key = jsonObj.optString("key", "");
            String value = jsonObj.optString("value", "");
            PrefGlobal.putString("H5_" + key, value);
        } catch (JSONException e) {
            // Invalid JSON is only logged, and nothing is stored.
            CoreLog.errorThrowable(TAG, "Fail to parse the json", e);
        }
    }

    /**
     *  扫描二维码
     */
    @JavascriptInterface
    public void scanQrCode(String param) {
        CoreLog.debug2(TAG, "JsInterface [scanQrCode] invoked");
        if (listener != null) {
            Intent intent = new Intent(context, QRScannerActivity.class);
            intent.putExtra("arg_for_result", true);
            listener.openPage(intent, 4);
        }
    }

    /**
     *  复制到剪贴板（未实现，始终返回 false）
     */
    @JavascriptInterface
    public boolean copyToClipboard(String text) {
        return false;
    }


    /**
     *  设置当前页面标题
     */
    @JavascriptInterface
    public void setTitle(final String title) {
        CoreLog.debug2(TAG, "JsInterface [setTitle] invoked, param=" + title);
        if (listener != null) {
            // The listener is checked on the calling thread, but setTitle runs later on the UI
            // thread.
            UiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.setTitle(title);
                }
            });
        }
    }


    /**
     * 标题栏右边显示按钮及回调事件
     */
    @JavascriptInterface
    public void showButton(String param) {
        CoreLog.debug2(TAG, "JsInterface [showButton] invoked, param=" + param);
        if (listener != null) {
            String title = null;
            String actionName = null;
            try {
                JSONObject jsonObj = new JSONObject(param);
                // getString throws when a field is absent, so the button is set only when both
                // title and actionName are present.
                title = jsonObj.getString("title");
                actionName = jsonObj.getString("actionName");
            } catch (JSONException e) {
                CoreLog.errorThrowable(TAG, "Fail to parse the json", e);
                return;
            }
            listener.setRightJsButton(title, actionName);
        }
    }

    /**
     * 标题栏右边显示按钮及回调事件
     */
    @JavascriptInterface
    public void showButton(final String title, final String actionName) {
        CoreLog.debug2(TAG, "JsInterface [showButton] invoked, title=" + title + " ,actionName=" + actionName);
        if (listener != null) {
            // Has the same effect as the JSON overload but takes the two values directly, with no
            // parsing and no check on either value.
            listener.setRightJsButton(title, actionName);
        }
    }

    /**
     * 显示 Toast
     */
    @JavascriptInterface
    public void showToast(final String message) {
        CoreLog.debug2(TAG, "JsInterface [showToast] invoked, param=" + message);
        // Null or empty messages are dropped; any other message is shown with the application
        // context on the UI thread.
        if (!TextUtils.isEmpty(message)) {
            UiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showText(BaseApplication.getApplication(), message);
                }
            });
        }
    }
}
