/*
 * Hosts a FusionWebView under a toolbar and loads the URL from the intent, closing at once when
 * none is given. onCreate starts FusionEngine, registers PZFusionModule, and then installs a
 * client with three jobs: it runs the override loaders first, re-checks the bridge for each URL
 * the page follows, and copies page titles into the toolbar. The bridge is added or removed before
 * each load and before each back step, so it matches the page about to show. Back goes to a
 * callback the page set; otherwise it steps through the web history and closes at the first page.
 */
package com.didi.peizhen.fusionweb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.didi.onehybrid.FusionEngine;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.FusionBridge;
import com.didi.peizhen.R;
import com.didi.peizhen.base.ui.BaseActivity;
import com.didi.peizhen.base.ui.widget.ToolBar;

/**
 * The fusion web page: shows the URL given under "URL" in the web container, with the
 * PZFusionBridgeAdapter bridge for pages the FusionAgent allows, and tel:, sms: and mailto: links
 * handed to the system.
 */
public class PZFusionWebActivity extends BaseActivity implements HybridableContainer {

    public static final String TAG = "PZFusionWebActivity";
    public static final String EXTRA_URL = "URL";

    private FusionWebView webView;
    private ToolBar toolBar;
    private CallbackFunction backPressCallback;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, PZFusionWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // A non-Activity context, such as the React application context PZAuth passes, has no task
        // to start in, so the new-task flag is needed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // init keeps the first application context, so later screens leave it unchanged.
        // registerModule replaces the entry under the same name each time.
        FusionEngine.init(getApplication());
        FusionEngine.registerModule(PZFusionModule.BRIDGE_NAME, PZFusionModule.class);

        toolBar = findViewById(R.id.tool_bar);
        toolBar.init();
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });

        // The loaders get the first say on every URL the page follows.
        final OverrideUrlLoaderSet loaders = new OverrideUrlLoaderSet();
        loaders.addLoader(new CommonUrlOverrider());
        webView = new FusionWebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Replaces the client FusionWebView installed. Extending FusionWebViewClient and calling
        // super keeps the function items in the chain.
        webView.setWebViewClient(new FusionWebView.FusionWebViewClient(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL that a loader takes skips the bridge check, since the WebView will not
                // load it.
                if (loaders.shouldOverrideUrl(view, url)) {
                    return true;
                }
                // Updated before the navigation, because a JavaScript interface change takes
                // effect on the next page load.
                updateBridge(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only a non-empty title replaces the toolbar text, so an untitled page keeps the
                // previous title.
                if (!TextUtils.isEmpty(view.getTitle())) {
                    updateTitle(view.getTitle());
                }
            }
        });
        ((FrameLayout) findViewById(R.id.webview_container)).addView(webView);

        String url = getIntent().getStringExtra(EXTRA_URL);
        // With no URL there is nothing to show, so the screen closes, and the return skips the
        // bridge and the load.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        updateBridge(url);
        webView.loadUrl(url);
    }

    /** Attaches the bridge for the next page only when the FusionAgent allows its URL. */
    private void updateBridge(String url) {
        if (new FusionAgent(this).m(this, url)) {
            webView.addJavascriptInterface(new FusionBridge(this), FusionBridge.JS_NAME);
        } else {
            // Removal matters when the previous page had the bridge; without it, the next page
            // would keep the bridge.
            webView.removeJavascriptInterface(FusionBridge.JS_NAME);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public FusionWebView getWebView() {
        return webView;
    }

    public void updateTitle(String title) {
        toolBar.setTitle(title);
    }

    /** While set, Back goes to the page's callback instead of the page history. */
    public void setBackPressCallback(CallbackFunction callback) {
        backPressCallback = callback;
    }

    /** One page back in the web history, or closes the screen at its first page. */
    public void goBack() {
        if (webView != null && webView.canGoBack()) {
            WebBackForwardList history = webView.copyBackForwardList();
            // Reads the entry just before the current one, which is the page goBack will show. For
            // example, at index 2 it reads index 1.
            WebHistoryItem previous = history.getItemAtIndex(history.getCurrentIndex() - 1);
            if (previous != null) {
                // Set before goBack for the same reason as in loading: the interface change
                // applies on the next load.
                updateBridge(previous.getUrl());
            }
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (backPressCallback != null) {
            // The callback stays set, so every later Back also goes to the page until
            // setBackPressCallback(null) restores history navigation.
            backPressCallback.a();
        } else {
            goBack();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return TAG;
    }
}
