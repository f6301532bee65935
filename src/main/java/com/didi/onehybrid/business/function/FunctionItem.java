package com.didi.onehybrid.business.function;

import android.graphics.Bitmap;

import com.didi.onehybrid.api.core.IWebView;
import com.didi.onehybrid.api.wrapper.IRenderProcessGoneDetail;

/**
 * One piece of the container's page handling; the container calls each item for each page event.
 * The defaults do nothing and let the page load as usual.
 */
public class FunctionItem {

    public void onProgressChanged(IWebView view, int newProgress) {
    }

    /** True when the item took the URL over. */
    public boolean shouldOverrideUrlLoading(IWebView view, String url) {
        return false;
    }

    public void onPageStarted(IWebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(IWebView view, String url) {
    }

    /** True when the item handled the loss of the render process. */
    public boolean onRenderProcessGone(IWebView view, IRenderProcessGoneDetail detail) {
        return false;
    }
}
