/*
 * Exercises WebViewActivity and PZFusionWebActivity through the JavaScript interfaces they
 * register on their WebViews. Each test calls the bridge objects as page script would, then checks
 * the toolbar, the final URL, the intercepted HTML or the started intents. openH5Page sets the
 * EnvProxy config before building WebViewActivity with a fixed address. driverAtWorkInCity fills
 * PrefGlobal, LogicProxy and the saved driver and city, so that bridge answers and injected script
 * have data to use. Bridge calls that change the UI are followed by idling the main looper before
 * views are read. hasText searches a view tree for an exact text.
 */
package com.didi.peizhen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.didi.onehybrid.jsbridge.FusionBridge;
import com.didi.peizhen.base.proxy.DJCityInfoManager;
import com.didi.peizhen.base.proxy.DJDriverManager;
import com.didi.peizhen.base.proxy.EnvProxy;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.peizhen.base.utils.PrefGlobal;
import com.didi.peizhen.base.web.BaseJSBridge;
import com.didi.peizhen.base.web.WebViewActivity;
import com.didi.peizhen.fusionweb.PZFusionWebActivity;
import com.didi.peizhen.logic.DJLogicImpl;
import com.didi.peizhen.module.env.DJIEnvImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The two web containers as their pages drive them: through the JS object each one adds to its
 * WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class WebContainersTest {

    /**
     * Returns the activity after setup, with its WebView created. Callers reach the bridge through
     * the shadow's interface registered as WebJsBridge.
     */
    private static WebViewActivity openH5Page() {
        // As the start sets it up before any page opens.
        EnvProxy.setConfig(new DJIEnvImpl());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.ARG_URL, "https://h5.example/orders");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** A signed-in driver at work (state 2) in standard city 310100. */
    private static void driverAtWorkInCity() {
        PrefGlobal.init(RuntimeEnvironment.getApplication(), "valet");
        LogicProxy.setLogic(new DJLogicImpl());
        // workState 2 is the value the work-state test later reads back as pub_dj_dri_status.
        DJDriverManager.saveDriver("{\"did\":\"42\",\"workState\":2}");
        // The city id 310100 saved here is the value expected in the injected script's cityId
        // variable.
        DJCityInfoManager.saveCityInfo("{\"standardCityId\":310100}");
    }

    @Test
    public void h5PageSetsTitleAndRightButtonThroughWebJsBridge() {
        WebViewActivity activity = openH5Page();
        // The bridge is taken from the shadow WebView's registered interfaces; it is the same
        // object page script calls as WebJsBridge.
        BaseJSBridge bridge = (BaseJSBridge) shadowOf(activity.webView.getWebView()).getJavascriptInterface("WebJsBridge");

        bridge.setTitle("Orders");
        // The button spec is a JSON string holding the button title and the action name.
        bridge.showButton("{\"title\":\"Help\",\"actionName\":\"onHelp\"}");
        ShadowLooper.idleMainLooper();

        assertTrue(hasText(activity.toolBar, "Orders"));
        assertEquals("Help", activity.toolBar.getRightText());
        // hideButton accepts null; afterwards the right text is empty.
        bridge.hideButton(null);
        ShadowLooper.idleMainLooper();
        assertEquals("", activity.toolBar.getRightText());
    }

    @Test
    public void h5PageWithAnEmptyOrNestedHashOpensWithItsWholeHash() {
        EnvProxy.setConfig(new DJIEnvImpl());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.ARG_URL, "https://h5.example/orders#");
        // The query is inserted before the first '#' and the empty hash is kept, so "orders#"
        // becomes "orders?osim=&a=1#".
        assertEquals("https://h5.example/orders?osim=&a=1#",
                Robolectric.buildActivity(WebViewActivity.class, intent).setup().get().url);

        // The same intent is reused, and putExtra replaces the earlier URL.
        intent.putExtra(WebViewActivity.ARG_URL, "https://h5.example/orders#/list#top");
        // With two '#' marks the query still goes before the first one, and everything from there
        // on, "#/list#top", is kept as the hash.
        assertEquals("https://h5.example/orders?osim=&a=1#/list#top",
                Robolectric.buildActivity(WebViewActivity.class, intent).setup().get().url);
    }

    @Test
    public void h5PageLoadsWithTheCityIdHookOnItsFetchAndXhrCalls() throws Exception {
        driverAtWorkInCity();
        WebView webView = openH5Page().webView.getWebView();
        try (MockWebServer h5 = new MockWebServer()) {
            h5.enqueue(new MockResponse().setBody("<html><head><title>Orders</title></head><body></body></html>"));
            h5.start(InetAddress.getByName("127.0.0.1"), 0);

            // shouldInterceptRequest is called directly with this server's URL. The response's
            // data is the served page with the hook script added.
            WebResourceResponse page = shadowOf(webView).getWebViewClient()
                    .shouldInterceptRequest(webView, h5.url("/orders.html").toString());

            // readAllBytes takes the whole intercepted body as UTF-8, so the checks can search for
            // the injected script text.
            String html = new String(page.getData().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("window.fetch = function"));
            assertTrue(html.contains("XMLHttpRequest.prototype.open = function"));
            // The host list and the city id are written into the script as literals; the city
            // comes from driverAtWorkInCity.
            assertTrue(html.contains("var hosts = ['web.example','web-sp.example'"));
            assertTrue(html.contains("var cityId = '310100'"));
        }
    }

    @Test
    public void h5PageGetsTheDriversWorkStateForItsEvents() throws Exception {
        driverAtWorkInCity();
        BaseJSBridge bridge = (BaseJSBridge) shadowOf(openH5Page().webView.getWebView()).getJavascriptInterface("WebJsBridge");

        // getOmegaBasicParams accepts null and returns a JSON string, which is parsed here.
        JSONObject params = new JSONObject(bridge.getOmegaBasicParams(null));

        assertEquals(2, params.getInt("pub_dj_dri_status"));
    }

    @Test
    public void fusionPageRunsBridgeCallsAndHandsTelLinksToTheDialer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PZFusionWebActivity.class)
                .putExtra("URL", "https://h5.example/fusion");
        PZFusionWebActivity activity = Robolectric.buildActivity(PZFusionWebActivity.class, intent).setup().get();
        WebView webView = activity.getWebView();
        FusionBridge bridge = (FusionBridge) shadowOf(webView).getJavascriptInterface(FusionBridge.JS_NAME);

        // The call carries the module name, the method name, JSON arguments and a callback id. The
        // idle that follows lets the title change posted to the main thread appear.
        assertTrue(bridge.call("PZFusionBridgeAdapter", "setTitle", "{\"navi_title\":\"Wallet\"}", "cb1"));
        ShadowLooper.idleMainLooper();
        assertTrue(hasText(activity.getWindow().getDecorView(), "Wallet"));
        // The callback id cb1 shows up quoted in the script evaluated after the call.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"cb1\""));
        // An unknown method makes call return false, and a null callback id is accepted.
        assertFalse(bridge.call("PZFusionBridgeAdapter", "noSuchCall", "{}", null));

        // A tel: link is taken by the client (true) instead of being loaded, and a dial intent is
        // started with the same URI.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly; it stops at
     * the first match. contentEquals compares against any CharSequence, spanned text included.
     */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
