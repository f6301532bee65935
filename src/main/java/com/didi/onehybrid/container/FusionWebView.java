package com.didi.onehybrid.container;

import android.content.Context;
import android.webkit.WebView;

/** The web container's WebView. */
public class FusionWebView extends WebView {
    public FusionWebView(Context context) {
        super(context);
    }
}
