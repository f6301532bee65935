// Stand-in for the security base SDK (dfbasesdk): a DFBaseAct that shows a web page in the WebView
// of its layout (one is added when the layout has none); back goes back in the page's history.
package com.didichuxing.dfbasesdk.webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.didichuxing.dfbasesdk.act.DFBaseAct;

public abstract class DFBaseWebViewActivity extends DFBaseAct {
    public WebView webView;

    @Override
    public void initViews() {
        ViewGroup content = findViewById(android.R.id.content);
        webView = findWebView(content);
        if (webView == null) {
            webView = new WebView(this);
            ((ViewGroup) content.getChildAt(0)).addView(webView);
        }
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** @return true when the press was handled (the page went back). */
    public boolean handleBackPress() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean onBackClick() {
        return handleBackPress();
    }
}
