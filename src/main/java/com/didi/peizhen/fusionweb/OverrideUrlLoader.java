/*
 * One handler that decides whether to take over a WebView URL.
 */
package com.didi.peizhen.fusionweb;

import android.webkit.WebView;

public interface OverrideUrlLoader {

    boolean shouldOverrideUrl(WebView webView, String url);
}
