package com.didi.onehybrid.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebViewClient;

import com.didichuxing.apollo.sdk.Apollo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class FusionWebViewTest {

    @Test
    public void pageEventsInjectTheMetricsAndKeepInPageUrlsInTheView() throws Exception {
        Apollo.set("fusion_setting", true, new JSONObject().put("in_page_urls", "https://in.example/"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FusionWebView webView = new FusionWebView(activity);
        ShadowWebView shadow = Shadows.shadowOf(webView);
        WebViewClient client = shadow.getWebViewClient();

        client.onPageStarted(webView, "https://page.example/a?b='c'", null);
        String script = shadow.getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:(function () {"));
        assertTrue(script, script.contains("window.FKMetrics.url='https://page.example/a?b=\\u0027c\\u0027'"));

        assertFalse(client.shouldOverrideUrlLoading(webView, "https://in.example/next"));
        assertEquals("https://in.example/next", shadow.getLastLoadedUrl());
        assertEquals(activity, webView.getActivity());
        Apollo.set("fusion_setting", false, null);
    }
}
