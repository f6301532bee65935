/*
 * Static helpers that rewrite http URLs to https and fetch resources with one shared OkHttpClient.
 * requestResource turns an OkHttp response into a WebResourceResponse for the WebView. It returns
 * null on redirects, out-of-range status codes or any exception, so callers fall back to default
 * loading. fetchBody returns a body only for status 200. Both calls block the calling thread.
 */
package com.didi.peizhen.base.web;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class UrlUtils {
    /**
     * Shared by both fetch methods and built with OkHttp defaults, so the client follows redirects
     * itself.
     */
    public static OkHttpClient client = new OkHttpClient.Builder().build();

    public static String defaultIfNull(String str, String defaultStr) {
        return (str == null) ? defaultStr : str;
    }

    /**
     * Whitespace-only input also counts as missing, e.g. "  " gives the default.
     */
    public static String defaultIfBlank(String str, String defaultStr) {
        return (str == null || str.trim().isEmpty()) ? defaultStr : str;
    }

    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && !url.startsWith("https") && url.startsWith("http");
    }

    public static WebResourceResponse requestResource(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder();
        // header() replaces earlier values, so a User-Agent in the caller's map overrides this
        // one.
        builder.header("User-Agent", "okHttp3");
        for (String k : headers.keySet()) {
            builder.header(k, headers.get(k));
        }
        Request request = builder.url(url).build();

        try {
            Response response = client.newCall(request).execute();
            // The caller's map is swapped for the response headers, which become the headers of
            // the returned response.
            headers = headersToMap(response.headers());
            int code = response.code();
            // A status outside 100–599 or in 300–399 gives null; e.g. 304 gives null, while 404 is
            // returned to the WebView as is.
            if (code < 100) {
                return null;
            } else if (code > 599) {
                return null;
            } else if (code > 299 && code < 400) {
                return null;
            }
            return new WebResourceResponse(
                    defaultIfNull(headers.get("Content-Type"), ""),
                    defaultIfNull(headers.get("Content-Encoding"), "utf-8"),
                    response.code(),
                    defaultIfBlank(response.message(), "OK"),
                    headers,
                    response.body().byteStream()
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String fetchBody(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder();
        builder.header("User-Agent", "okHttp3");
        for (String k : headers.keySet()) {
            builder.header(k, headers.get(k));
        }
        Request request = builder.url(url).build();

        try {
            Response response = client.newCall(request).execute();
            // Any status other than 200, including other 2xx codes, gives null.
            if (response.code() == 200) {
                return response.body().string();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static Map<String, String> headersToMap(Headers headers) {
        Map<String, String> map = new HashMap<>();
        // Headers.get keeps only the last value of a repeated header.
        for (String name : headers.names()) {
            map.put(name, headers.get(name));
        }
        return map;
    }

    /**
     * Applies the same rewrite to a Uri through its string form.
     */
    public static Uri toHttpsUri(Uri uri) {
        return Uri.parse(toHttpsUrl(uri.toString()));
    }

    public static String toHttpsUrl(String url) {
        if (isHttpUrl(url)) {
            return url.replaceFirst("http", "https");
        }
        return url;
    }

}
