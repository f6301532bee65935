/*
 * Routes a WebView's page and progress events through a fixed list of function items. The
 * constructor builds that list with one OthersItem, fed by a FusionSettingSupervisor and a
 * FusionRuntimeInfo. The chrome client passes progress to every item. FusionWebViewClient passes
 * page start and page finish to every item, but for URL overrides and render-process loss it stops
 * at the first item that returns true. getActivity unwraps context wrappers to find the hosting
 * Activity, or null.
 */
package com.didi.onehybrid.container;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.didi.onehybrid.api.core.IWebView;
import com.didi.onehybrid.api.wrapper.IRenderProcessGoneDetail;
import com.didi.onehybrid.business.function.FunctionItem;
import com.didi.onehybrid.business.function.OthersItem;
import com.didi.onehybrid.business.setting.FusionSettingSupervisor;
import com.didi.onehybrid.devmode.FusionRuntimeInfo;

import java.util.Collections;
import java.util.List;

/**
 * The web container's WebView. Its page events go through the container's function items (the
 * metrics script, in-page URLs, render-process loss); a page that sets its own client extends
 * FusionWebViewClient to keep them.
 */
public class FusionWebView extends WebView implements IWebView {

    /**
     * Fixed at construction and read by FusionWebViewClient through the owning view.
     * Collections.singletonList is immutable, so no item can be added later.
     */
    private final List<FunctionItem> functionItems;

    public FusionWebView(Context context) {
        super(context);
        functionItems = Collections.singletonList(
                new OthersItem(new FusionSettingSupervisor(), new FusionRuntimeInfo()));
        setWebViewClient(new FusionWebViewClient(this));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                for (FunctionItem item : functionItems) {
                    item.onProgressChanged(FusionWebView.this, newProgress);
                }
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Activity getActivity() {
        Context context = getContext();
        // Walks base contexts until it reaches an Activity. For example, a ContextThemeWrapper
        // around an Activity unwraps once and returns that Activity, while a view built on the
        // application context ends with null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public WebSettings getWebSettings() {
        return getSettings();
    }

    /** Hands the page events to the container's function items. */
    public static class FusionWebViewClient extends WebViewClient {

        private final FusionWebView webView;

        public FusionWebViewClient(FusionWebView webView) {
            this.webView = webView;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The first item that returns true takes the URL, and later items are not asked. False
            // lets the WebView load the URL itself.
            for (FunctionItem item : webView.functionItems) {
                if (item.shouldOverrideUrlLoading(webView, url)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            for (FunctionItem item : webView.functionItems) {
                item.onPageStarted(webView, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            for (FunctionItem item : webView.functionItems) {
                item.onPageFinished(webView, url);
            }
        }

        @Override
        public boolean onRenderProcessGone(WebView view, final RenderProcessGoneDetail detail) {
            // Wraps the platform detail in the container's interface through a method reference,
            // so items see only whether the render process crashed.
            IRenderProcessGoneDetail gone = detail::didCrash;
            for (FunctionItem item : webView.functionItems) {
                if (item.onRenderProcessGone(webView, gone)) {
                    return true;
                }
            }
            // False reports the loss as unhandled, which on Android ends the app's process.
            return false;
        }
    }
}
