/*
 * Hosts a web page in a KDWebView inside an activity with its own tool bar, started through static
 * helpers that put the URL, a back-icon flag and a chain of referring URLs into the intent.
 * onCreate rewrites the URL, records the referring chain, then initViews wires the builder's
 * listeners and JS bridge before loading. Tool bar clicks, lifecycle callbacks and activity
 * results become javascript:WebJsBridge calls on the loaded page. The flags pageLoaded,
 * rightMoreAction, lastBackTime and customViewCallback are shared between web-view callbacks and
 * the activity lifecycle, and EventBus events can close or reload the page or mark the opener for
 * reload.
 */
package com.didi.peizhen.base.web;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.didi.peizhen.base.R;
import com.didi.peizhen.base.info.InfoActivityBridge;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.module.login.LoginManager;
import com.didi.peizhen.base.proxy.EnvProxy;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.peizhen.base.ui.BaseActivity;
import com.didi.peizhen.base.ui.support.ActivityMaintenance;
import com.didi.peizhen.base.ui.support.ConfirmDialogFragment;
import com.didi.peizhen.base.ui.widget.ButtonOption;
import com.didi.peizhen.base.ui.widget.OnValidClickListener;
import com.didi.peizhen.base.ui.widget.ToolBar;
import com.didi.peizhen.base.ui.widget.ToolBarDropdownWindow;
import com.didi.peizhen.base.utils.CommonUtils;
import com.didi.peizhen.base.utils.PageStayTimeUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * webview容器页面.
 */
public class WebViewActivity extends BaseActivity {
    /**
     * Intent extra keys read back in onCreate and initToolBar; ARG_URL_REFER carries the referring
     * chain as a string ArrayList.
     */
    public static final String ARG_URL_REFER = "ARG_URL_REFER";
    public static final String UI_BRIDGE = "UI_BRIDGE";
    public static final String ARG_URL = "ARG_URL";
    public static final String ARG_IGNORE_BACK_ICON = "ARG_IGNORE_BACK_ICON";
    public static final String TAG = "WebViewActivity";

    /**
     * 右侧按钮标题与对应js方法名的map.
     */
    public static Map<String, String> jsResults = new HashMap<>();

    /**
     * Page URL after onCreate's rewriting; stays null when the intent had no URL, which getUrl
     * turns into an empty string.
     */
    public String url;
    /**
     * URLs of the pages that led here, ending with this page's own url, and handed on to pages
     * opened through openPage. Example: a page started with refer [A] whose url is B ends up with
     * [A, B].
     */
    public final ArrayList<String> referUrls = new ArrayList<>();
    public KDWebView webView;
    /**
     * Set by onPageLoaded; until then onPause and onResume skip the onDisappear and onAppear JS
     * calls.
     */
    public boolean pageLoaded = false;
    public InfoActivityBridge infoBridge;

    public ToolBar toolBar;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public View moreLayout;
    /**
     * Non-null while the page has supplied a more-actions menu; it makes the right tool-bar button
     * open a dropdown instead of calling a single JS method looked up in jsResults.
     */
    public KDWebViewBuilder.RightMoreAction rightMoreAction;
    /**
     * Time of the last back step inside the web view. Starting 1000 ms in the past keeps a reload
     * right after launch from counting as following a back step, since onUrlReload looks back only
     * 500 ms.
     */
    public long lastBackTime = SystemClock.elapsedRealtime() - 1000;

    /**
     * Called through the builder when the web view reloads a URL; used here to close the page
     * right after a back step.
     */
    public interface OnUrlReloadListener {
        void onUrlReload(String url);
    }

    /**
     * 关闭当前页面.
     */
    public void closePage() {
        finish();
    }

    /**
     * 获取当前URL.
     */
    public String getUrl() {
        return TextUtils.isEmpty(url) ? "" : url;
    }


    public Handler handler = new Handler();


    /**
     * 启动webview容器页面.
     *
     * @param context caller's activity or application
     * @param url     url
     */
    public static void start(Context context, String url) {
        startWebPage(context, url, false);
    }

    /**
     * 启动webview容器页面.
     *
     * @param context      caller's activity or application
     * @param url          url
     * @param referenceUrl 引用URL
     */
    public static void startWithRefer(Context context, String url, String referenceUrl) {
        // A null or empty reference URL yields an empty list, not null, so the refer extra is
        // still put.
        ArrayList<String> refers = new ArrayList<>();
        if (!TextUtils.isEmpty(referenceUrl)) {
            refers.add(referenceUrl);
        }
        startWebPage(context, url, false, refers);
    }

    /**
     * 启动webview容器页面.
     *
     * @param context         caller's activity or application
     * @param url             url
     * @param ignoreBackIcon  是否过滤Web页的回退按钮
     */
    public static void startWebPage(Context context, String url, boolean ignoreBackIcon) {
        startWebPage(context, url, ignoreBackIcon, null);
    }

    private static void startWebPage(Context context, String url, boolean ignoreBackIcon, ArrayList<String> referUrls) {
        // A null context or empty URL is logged and nothing is started.
        if (context == null) {
            CoreLog.error2(TAG, "[startWebPage] context is null");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            CoreLog.error2(TAG, "[startWebPage] url is null");
            return;
        }

        Intent intent = new Intent(context, WebViewActivity.class);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; activity
        // callers stay in their own task.
        if (context instanceof Application) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // When null, no refer extra is set and onCreate starts the chain with this page's own URL.
        if (referUrls != null) {
            intent.putStringArrayListExtra(ARG_URL_REFER, referUrls);
        }
        intent.putExtra(ARG_IGNORE_BACK_ICON, ignoreBackIcon);
        intent.putExtra(ARG_URL, url);
        context.startActivity(intent);
    }

    @SuppressLint("AddJavascriptInterface")
    private void initViews() {
        initToolBar();

        // The builder gets the reload listener, the UI listener, the JS bridge and the photo
        // picker before loadInitUrl creates and loads the view.
        KDWebViewBuilder builder = new KDWebViewBuilder(this);
        builder.initUrl(url).setUrlReloadListener(new OnUrlReloadListener() {

            @Override
            public void onUrlReload(String url) {
                // 刚执行过回退时发生重载，则关闭页面
                if (lastBackTime >= SystemClock.elapsedRealtime() - 500) {
                    WebViewActivity.this.finish();
                }
            }
        }).setListener(new KDWebViewBuilder.WebViewListener() {
            private View customView;

            @Override
            public Context getContext() {
                return WebViewActivity.this;
            }

            @Override
            public void close() {
                finish();
            }

            @Override
            public void setTitle(String title) {
                toolBar.setTitle(title);
            }

            @Override
            public void onReceivedTitle(String title) {
            }

            @Override
            public void onRightMoreAction(KDWebViewBuilder.RightMoreAction action) {
                // The action is stored even when null or untitled, but the button text changes
                // only for a non-empty title.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rightMoreAction = action;
                        if (action != null && !TextUtils.isEmpty(action.title)) {
                            toolBar.setRightText(action.title);
                        }
                    }
                });
            }

            @Override
            public void clearRightAction() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rightMoreAction = null;
                        toolBar.setRightText(null);
                    }
                });
            }

            @Override
            public void setRightJsButton(final String title, final String JsName) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rightMoreAction = null;
                        toolBar.setRightText(title);
                    }
                });

                // Stored outside the UI-thread block, keyed by the button title that onRightClick
                // later reads back from the tool bar; jsResults is static, so entries are shared
                // by every instance.
                jsResults.put(title, JsName);
            }

            @Override
            public void showConfirmDialog(ConfirmDialogFragment dialogFragment, boolean cancelable) {
                // Dialogs are shown only while the activity is in the foreground; otherwise the
                // request is dropped.
                if (isForeground()) {
                    if (dialogFragment != null) {
                        dialogFragment.show(getFragmentManager(), cancelable);
                    }
                }
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewListener) {
                // If a full-screen view is already showing, a second show request only dismisses
                // it through its callback and returns without adding the new view.
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                    return;
                }
                customViewCallback = customViewListener;
                ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
                customView = view;
                viewGroup.addView(customView);
                // The custom view is laid over the whole content area and the screen forced to
                // landscape; onHideCustomView removes it and forces portrait.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                customViewCallback = null;
                ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
                if (customView != null) {
                    viewGroup.removeView(customView);
                }
                customView = null;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void onPageLoaded() {
                pageLoaded = true;
            }

            @Override
            public void openPage(final Intent intent, final int requestCode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Opened pages inherit this page's referring chain, including its own URL.
                        intent.putStringArrayListExtra(ARG_URL_REFER, referUrls);
                        startActivityForResult(intent, requestCode);
                    }
                });
            }
        });

        builder.addJsBridge();

        builder.setSelectPhotoListener(new KDWebViewBuilder.OnSelectPhotoListener() {
            @Override
            public void selectPhoto() {
                // Request code 2 routes the picked image back to the web view's file chooser in
                // onActivityResult.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 2);
            }
        });

        webView = builder.loadInitUrl();
        FrameLayout container = (FrameLayout) findViewById(R.id.webview_container);
        container.addView(webView);
    }

    /**
     * Reads the back-icon flag once; the same flag also turns the left-click handler into a no-op.
     */
    public final void initToolBar() {
        toolBar = (ToolBar) findViewById(R.id.tool_bar);
        final boolean ignoreBackIcon = getIntent().getBooleanExtra(ARG_IGNORE_BACK_ICON, false);
        if (!ignoreBackIcon) {
            toolBar.showBackIcon();
        }
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onCloseClick() {
                WebViewActivity.this.finish();
            }

            @Override
            public void onLeftClick() {
                if (!ignoreBackIcon) {
                    // Steps back in web history and stamps the time so a reload caused by the step
                    // closes the page; the close icon then offers leaving in one tap.
                    if (webView.canGoBack()) {
                        lastBackTime = SystemClock.elapsedRealtime();
                        webView.goBack();
                        toolBar.showCloseIcon();
                    } else {
                        closePage();
                    }
                }

            }

            @Override
            public void onRightClick() {
                // Without a menu, the current button text is the key into jsResults: a title
                // "Save" mapped to "save" gives javascript:WebJsBridge.save().
                if (rightMoreAction == null) {
                    final String title = toolBar.getRightText();
                    String js = "javascript:WebJsBridge." + jsResults.get(title) + "()";
                    CoreLog.info2(TAG, "invoke js: " + js);
                    webView.getWebView().loadUrl(js);
                } else {
                    // An empty action list does nothing, not even the onMoreActionClicked
                    // notification.
                    if (!CommonUtils.isEmpty(rightMoreAction.actions)) {
                        ToolBarDropdownWindow window = new ToolBarDropdownWindow(WebViewActivity.this);
                        List<ButtonOption> buttonOptions = new ArrayList<>();
                        // Each menu item calls its own command on WebJsBridge when tapped.
                        for (final KDWebViewBuilder.ActionItem actionItem : rightMoreAction.actions) {
                            buttonOptions.add(new ButtonOption(new OnValidClickListener() {
                                @Override
                                public void onValidClick(View view) {
                                    String url = "javascript:WebJsBridge." + actionItem.command + "()";
                                    CoreLog.info2(TAG, "invoke js: " + url);
                                    webView.getWebView().loadUrl(url);
                                }
                            }, actionItem.item));
                        }
                        window.setOptions(buttonOptions);
                        window.show(toolBar);

                        // The page is told the menu was opened right after the dropdown is shown.
                        String js = "javascript:WebJsBridge.onMoreActionClicked()";
                        CoreLog.info2(TAG, "invoke js: " + js);
                        webView.getWebView().loadUrl(js);
                    }
                }
            }
        });
    }

    // 需要刷新上一页时返回RESULT_OK；未登录且只剩当前页面时跳转登录页
    @Override
    public void finish() {
        if (webView != null) {
            // isReloadPrePage is turned on by ReloadPrePageEvent; RESULT_OK lets an opener that
            // used request code 1 reload itself in onActivityResult.
            if (webView.isReloadPrePage()) {
                setResult(RESULT_OK);
            }
        }
        if (!LogicProxy.isLogin()) {
            if (ActivityMaintenance.getInstance().getActivityCount() == 1) {
                LoginManager.getInstance().goToLoginPage();
            }
        }
        // super.finish comes after setResult, because a result set after finishing would not reach
        // the opener.
        super.finish();
    }

    @Override
    public String getPageName() {
        return "webview_page";
    }

    @Override
    public void onBackPressed() {
        // System back walks web history first and stamps lastBackTime like the tool-bar back, but
        // leaves the tool bar icons unchanged.
        if (webView.canGoBack()) {
            lastBackTime = SystemClock.elapsedRealtime();
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Registered here and unregistered in onDestroy; the handlers below can close or reload
        // the page.
        EventBus.getDefault().register(this);
        // This bridge's UUID decides which InfoActivityBridge events are meant for this page.
        infoBridge = (InfoActivityBridge) getIntent().getSerializableExtra(UI_BRIDGE);

        moreLayout = findViewById(R.id.more_layout);

        String targetUrl = getIntent().getStringExtra(ARG_URL);

        if (!TextUtils.isEmpty(targetUrl)) {
            url = targetUrl;
            CoreLog.info2("page", "enter webview activity " + url);

            // A path-only URL gets the log host prepended: "/help" becomes the host followed by
            // "/help".
            if (!TextUtils.isEmpty(url) && url.startsWith("/")) {
                CoreLog.info2(TAG, "Add prefix to url: " + EnvProxy.getLogHost());
                url = EnvProxy.getLogHost() + url;
            }

            // Stay time is recorded under the URL as passed in, before the osim rewrite.
            PageStayTimeUtil.recordTopPage(targetUrl);
            
            String osim = EnvProxy.getAppKey();
            if (osim != null) {
                if (url.contains("#")) {
                    int hashIndex = url.indexOf('#');
                    String originUrl = url.substring(0, hashIndex);
                    String hash = url.substring(hashIndex + 1);
                    if (!originUrl.contains("osim=")) {
                        if (originUrl.contains("?")) {
                            url = originUrl + "&osim=" + osim + "&a=1" + "#" + hash;
                        } else {
                            url = originUrl + "?osim=" + osim + "&a=1" + "#" + hash;
                        }
                    }
                } else {
                    if (!url.contains("osim=")) {
                        if (url.contains("?")) {
                            url = url + "&osim=" + osim + "&a=1";
                        } else {
                            url = url + "?osim=" + osim + "&a=1";
                        }
                    }
                }
            }
        }

        // Carried-in referrers come first, then this page's final URL, so the list runs from
        // oldest to newest.
        List<String> referUrlsTemp = getIntent().getStringArrayListExtra(ARG_URL_REFER);
        if (referUrlsTemp != null && !referUrlsTemp.isEmpty()) {
            referUrls.addAll(referUrlsTemp);
        }
        referUrls.add(url);

        // initViews runs last because the builder loads the rewritten url.
        initViews();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The view is detached from its parent and emptied before destroy; any exception during
        // teardown is swallowed so super.onDestroy still runs.
        try {
            if (webView != null) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.getWebView().removeAllViews();
                webView.getWebView().destroy();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InfoActivityBridge bridge) {
        if (infoBridge != null) {
            // Only events whose UUID matches this page's own bridge are handled, and only when the
            // page has a bridge; command 1 closes the page and any other command is ignored.
            if (bridge.UUID.equals(infoBridge.UUID)) {
                CoreLog.info2(TAG, "Received InfoActivityBridge Object, Command=" + bridge.command);
                switch (bridge.command) {
                    case 1:
                        CoreLog.info2(TAG, "close info.");
                        finish();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard, dismisses any full-screen view and reports stay time before the
        // page is told it disappeared.
        CommonUtils.toggleSoftInput(webView, false, this);

        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }

        PageStayTimeUtil.reportPageStayTime(false);

        super.onPause();
        // Appear and disappear calls are sent only once the page has finished loading, so an
        // unloaded page gets neither.
        if (pageLoaded) {
            String js = "javascript:WebJsBridge.onDisappear()";
            CoreLog.info2(TAG, "invoke js: " + js);
            webView.getWebView().loadUrl(js);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pageLoaded) {
            String js = "javascript:WebJsBridge.onAppear()";
            CoreLog.info2(TAG, "invoke js: " + js);
            webView.getWebView().loadUrl(js);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The more layout slides in the first time the window gains focus; once visible, later
            // focus changes leave it alone.
            if (moreLayout.getVisibility() != View.VISIBLE) {
                Animation inAnimation = AnimationUtils.loadAnimation(this,
                        R.anim.slide_in_right);

                moreLayout.setAnimation(inAnimation);
                moreLayout.setVisibility(View.VISIBLE);
                inAnimation.start();

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 reloads on success, 2 delivers or cancels the picked image, 3 closes
        // this page on success, 4 passes a scan result to the page; other codes are ignored.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    webView.getWebView().reload();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // A success without a URI also cancels the chooser, the same as a cancelled
                    // pick.
                    Uri uri = data.getData();
                    if (uri == null) {
                        CoreLog.error2(TAG, "图片没找到");
                        webView.cancelFileChooser();
                        return;
                    }

                    CoreLog.debug2(TAG, "select photo path=" + uri.getPath());
                    webView.onFileChosen(uri);
                } else {
                    CoreLog.debug2(TAG, "select photo cancelled.");
                    webView.cancelFileChooser();
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The RESULT extra is wrapped as JSON, for example {"result":"abc"}, and
                        // passed single-quoted to scanQrCodeResult.
                        Map<String, String> result = new HashMap<>();
                        result.put("result", data.getStringExtra("RESULT"));
                        final String json = new Gson().toJson(result);
                        String js = "javascript:WebJsBridge.scanQrCodeResult('" + json + "')";
                        CoreLog.info2(TAG, "invoke js: " + js);
                        webView.getWebView().loadUrl(js);
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReloadPrePageEvent evt) {
        // Marks this page so finish returns RESULT_OK, which an opener using request code 1
        // answers by reloading.
        webView.setReloadPrePage(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReloadPageEvent evt) {
        webView.getWebView().reload();
    }

}
