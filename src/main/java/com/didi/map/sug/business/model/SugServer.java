/*
 * Sends a GET to serverUrl plus a path and query pairs through one shared OkHttp client and parses
 * the JSON body with Gson into the given class. Each outcome, whether success, network error,
 * non-2xx status or parse error, reaches the callback once, posted to the main looper so it may
 * touch views.
 */
package com.didi.map.sug.business.model;

import android.os.Handler;
import android.os.Looper;

import com.didi.map.sug.base.ResultCallback;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GETs the search server's JSON answers and hands them, read by Gson, to the callback on the main
 * thread. The server's address is a setting (serverUrl).
 */
public final class SugServer {
    public static volatile String serverUrl = "https://search.example";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SugServer() {
    }

    public static <T> void get(String path, String[] query, final Class<T> type, final ResultCallback<T> callback) {
        HttpUrl.Builder url = HttpUrl.get(serverUrl).newBuilder().addPathSegments(path);
        // query alternates keys and values: {"q","cafe","page","1"} gives ?q=cafe&page=1; an odd
        // last key has no partner and is skipped by the i + 1 bound.
        for (int i = 0; i + 1 < query.length; i += 2) {
            url.addQueryParameter(query[i], query[i + 1]);
        }
        CLIENT.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.failure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status becomes an IOException so the catch reports it as a
                    // failure; the finally closes the response on every path.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    T result = new Gson().fromJson(response.body().string(), type);
                    MAIN.post(() -> callback.success(result));
                } catch (Exception e) {
                    MAIN.post(() -> callback.failure(e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
