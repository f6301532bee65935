// Stand-in for the Omega event-tracking SDK: its WebViewClient (page tracking is not done here).
package com.didichuxing.omega.sdk.analysis;

import android.webkit.WebViewClient;

public class OmegaWebViewClient extends WebViewClient {
}
