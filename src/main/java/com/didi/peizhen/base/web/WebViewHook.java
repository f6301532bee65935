/*
 * Builds a replacement HTML response for an intercepted WebView request, with two asset scripts
 * injected into the page head. interceptRequest fetches the body through UrlUtils.fetchBody, and
 * buildResponse passes it to injectScripts. injectScripts loads each script through loadScript,
 * readAsset and readStream, filling its placeholders with the host whitelist and city id. The
 * config is loaded once in the constructor. A null result means no replacement response.
 */
package com.didi.peizhen.base.web;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.didi.peizhen.base.proxy.LogicProxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * WebView Hook.
 * <p/>
 * H5向指定path注入CityId.
 */
public class WebViewHook {
    public static final int BUFFER_SIZE = 8 * 1024;

    public static final String WHITE_HOSTS_PLACEHOLDER = "hook-white-hosts";
    public static final String CITYID_PLACEHOLDER = "hook-cityid-value";

    public WebViewCityIdConfig cityIdConfig;

    public WebViewHook() {
        cityIdConfig = WebViewCityIdConfig.load();
    }

    //CHECKSTYLE:OFF
    public static String safeCharset(String charset){
        // An empty charset name, or one the runtime does not support, falls back to UTF-8.
        if (TextUtils.isEmpty(charset) || !Charset.isSupported(charset)) {
            charset = "UTF-8";
        }
        return charset;
    }
    //CHECKSTYLE:ON

    public final String loadScript(Context ctx,
                                   String oldPath,
                                   String whiteHosts,
                                   String cityId) throws Exception {
        String script = readAsset(ctx, oldPath);
        if (!TextUtils.isEmpty(script)) {
            // Replaces every occurrence of each placeholder, not only the first.
            script = script.replace(WHITE_HOSTS_PLACEHOLDER, whiteHosts);
            script = script.replace(CITYID_PLACEHOLDER, cityId);
        }

        return script;
    }

    /**
     * 注入脚本.
     */
    public String injectScripts(Context ctx,
                                String html,
                                String whiteHosts,
                                String cityId) {
        try {
            String fetchCtx = loadScript(ctx, "webview/hook_fetch.html",
                    whiteHosts, cityId);
            String xhrCtx = loadScript(ctx, "webview/hook_xhr.html",
                    whiteHosts, cityId);

            Document document = Jsoup.parse(html);
            Document.OutputSettings outputSettings = document.outputSettings();
            outputSettings.prettyPrint(true);
            Elements heads = document.select("head");
            // Uses the last head element. Prepending xhr and then fetch puts the fetch script
            // first and the xhr script second, both before the head's existing children.
            if (heads.size() > 0) {
                Element head = heads.get(heads.size() - 1);
                head.prepend(xhrCtx).prepend(fetchCtx);
            }

            return document.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return html;
    }

    public WebResourceResponse buildResponse(Context ctx,
                                             String html,
                                             String whiteHosts,
                                             String cityId) {
        html = injectScripts(ctx, html, whiteHosts, cityId);
        // Encodes the HTML as UTF-8 to match the declared encoding.
        return new WebResourceResponse("text/html", "utf-8", toInputStream(html, "utf-8"));
    }

    /**
     * 拦截请求.
     * <p/>
     * 重载H5资源,并注入CityId.
     *
     * @param ctx Context
     * @param url request URL
     * @param headers request http headers
     * @return new http response
     */
    public WebResourceResponse interceptRequest(Context ctx,
                                                String url,
                                                Map<String, String> headers) {

        // A value of -1 disables injection for this request.
        int cityId = LogicProxy.getOrderStatus();

        //CHECKSTYLE:OFF
        if (cityIdConfig.isCityIdEnabled() && cityId != -1) {
            String response = UrlUtils.fetchBody(url, headers);
            if (!TextUtils.isEmpty(response)) {
                WebResourceResponse resp = buildResponse(ctx, response,
                        cityIdConfig.getWhiteHost(), "" + cityId);
                return resp;
            }
        }
        //CHECKSTYLE:ON

        return null;
    }

    public final ByteArrayOutputStream readStream(InputStream input) {
        if (input == null) {
            return null;
        }

        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int nRead;
            byte[] data = new byte[BUFFER_SIZE];

            // Copies the stream in chunks of up to 8 KB until read returns -1.
            while ((nRead = input.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }

            return buffer;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The input is closed on both the success and the failure path.
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public final String readAsset(Context ctx, String path) throws Exception {
        // ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
        return readStream(ctx.getAssets().open(path)).toString();
    }

    public final InputStream toInputStream(String html, String charset) {
        if (html == null) {
            return null;
        }

        InputStream stream = null;
        try {
            stream = new ByteArrayInputStream(html.getBytes(safeCharset(charset)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return stream;
    }
}
