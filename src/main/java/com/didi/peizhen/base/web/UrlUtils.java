/*
 * Rewrites plain http URLs to https and fetches resources through one shared OkHttp client so
 * intercepted WebView requests can be answered directly. requestResource turns a response into a
 * WebResourceResponse, or null so the caller falls back to WebView; fetchBody returns body text
 * only for status 200.
 */
package com.didi.peizhen.base.web;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class UrlUtils {
    public static OkHttpClient client = new OkHttpClient.Builder().build();

    public static String defaultIfNull(String str, String defaultStr) {
        return (str == null) ? defaultStr : str;
    }

    public static String defaultIfBlank(String str, String defaultStr) {
        return (str == null || str.trim().isEmpty()) ? defaultStr : str;
    }

    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && !url.startsWith("https") && url.startsWith("http");
    }

    /**
     * Blocks the calling thread. Caller headers use header(), which replaces earlier values, so a
     * caller User-Agent overrides "okHttp3".
     */
    public static WebResourceResponse requestResource(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder();
        builder.header("User-Agent", "okHttp3");
        for (String k : headers.keySet()) {
            builder.header(k, headers.get(k));
        }
        Request request = builder.url(url).build();

        try {
            Response response = client.newCall(request).execute();
            headers = headersToMap(response.headers());
            int code = response.code();
            // Codes below 100, above 599 and in 300–399 give null, since WebResourceResponse's
            // constructor rejects them; the response is closed first.
            if (code < 100) {
                response.close();
                return null;
            } else if (code > 599) {
                response.close();
                return null;
            } else if (code > 299 && code < 400) {
                response.close();
                return null;
            }
            // A missing content type gives an empty MIME type and utf-8; the body stream stays
            // open for WebView to read.
            MediaType mediaType = response.body().contentType();
            return new WebResourceResponse(
                    mediaType == null ? "" : mediaType.type() + "/" + mediaType.subtype(),
                    mediaType == null || mediaType.charset() == null ? "utf-8" : mediaType.charset().name(),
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
            if (response.code() == 200) {
                return response.body().string();
            }
            response.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Keys are case-insensitive, and Headers.get returns the last value, so a repeated header
     * collapses to one entry.
     */
    public static Map<String, String> headersToMap(Headers headers) {
        Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String name : headers.names()) {
            map.put(name, headers.get(name));
        }
        return map;
    }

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
