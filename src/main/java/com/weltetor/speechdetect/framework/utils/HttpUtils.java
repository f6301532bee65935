/*
 * Posts a speech recognition result and metadata read from a JSON object to a fixed HTTP endpoint
 * as a form-encoded body, returning nothing to the caller. httpRequestOnThreadPool queues the work
 * on a single shared background thread, builds the parameters, encodes them with getPostDataString
 * and writes them; a non-200 status is logged through SpeechLogger and exceptions are only
 * printed.
 */
package com.weltetor.speechdetect.framework.utils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class HttpUtils {
    private static final String url = "https://speechapi.example/server/puttriptext";
    /**
     * One worker thread, so queued requests run one at a time in submission order while execute
     * returns to the caller at once.
     */
    final static ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();

    private static String getPostDataString(HashMap<String, Object> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        // Produces key=value pairs joined by '&', each side URL-encoded as UTF-8; e.g. osType
        // "android" and asrResult "hi there" give "osType=android&asrResult=hi+there", in HashMap
        // iteration order, which is unspecified.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
        }

        return result.toString();
    }

    public static void httpRequestOnThreadPool(final JSONObject result, final String asrResult) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                DataOutputStream wr = null;

                try {
                    URL     urlconn = new URL(url);
                    conn = (HttpURLConnection) urlconn.openConnection();
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setDefaultUseCaches(false);
                    conn.setRequestMethod("POST");
                    // Connection setup gives up after 1000 ms, which surfaces as the
                    // SocketTimeoutException caught below.
                    conn.setConnectTimeout(1000);

                    conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
                    wr = new DataOutputStream(conn.getOutputStream());

                    HashMap<String, Object> params = new HashMap<>();
                    // optString returns an empty string for missing keys, so absent fields are
                    // still sent, while clientParams is added only when present and is sent as its
                    // JSON text via toString.
                    params.put("sysTime", result.optString("system_time"));
                    JSONObject clientParams = result.optJSONObject("client_params");
                    if (clientParams != null) {
                        params.put("clientParams", clientParams);
                    }
                    params.put("osType", result.optString("os_type"));
                    params.put("sdkVersion", result.optString("version"));
                    params.put("appVersion", result.optString("app_version"));
                    params.put("asrResult", asrResult);

                    // The encoded body is pure ASCII, so writeBytes, which keeps the low byte of
                    // each char, sends it unchanged.
                    wr.writeBytes(getPostDataString(params));

                    // Reading the status code completes the request; the response body itself is
                    // never read.
                    int responseCode = conn.getResponseCode();
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        SpeechLogger.logE("" + conn.getResponseCode());
                    }
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                } catch (ConnectException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }

                    if (wr != null) {
                        try {
                            wr.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }
}
