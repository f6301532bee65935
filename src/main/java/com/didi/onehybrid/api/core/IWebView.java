package com.didi.onehybrid.api.core;

import android.app.Activity;
import android.view.View;
import android.webkit.WebSettings;

/**
 * The web container's view of a page.
 */
public interface IWebView {

    View getView();

    Activity getActivity();

    WebSettings getWebSettings();

    void loadUrl(String url);
}
