// Stand-in for the Hummer JS engine: fetches a page's script over HTTP (OkHttp) and calls back on the main thread.
package com.didi.hummer.utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class NetworkUtil {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** A fetch result: data is the body text when error.code is 0. */
    public static class HttpResponse<T> {
        public static class Error {
            public int code;
            public String msg;
        }

        public final Error error = new Error();
        public T data;
    }

    public interface HttpCallback<T> {
        void onResult(HttpResponse<T> response);
    }

    private NetworkUtil() {
    }

    /** Fetches the url's text. */
    public static void c(String url, final HttpCallback<String> callback) {
        final HttpResponse<String> response = new HttpResponse<>();
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            response.error.code = -1;
            response.error.msg = e.getMessage();
            UIThreadUtil.h(() -> callback.onResult(response));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                response.error.code = -1;
                response.error.msg = e.getMessage();
                UIThreadUtil.h(() -> callback.onResult(response));
            }

            @Override
            public void onResponse(Call call, Response r) throws IOException {
                try {
                    if (r.isSuccessful() && r.body() != null) {
                        response.data = r.body().string();
                    } else {
                        response.error.code = r.code();
                        response.error.msg = r.message();
                    }
                } finally {
                    r.close();
                }
                UIThreadUtil.h(() -> callback.onResult(response));
            }
        });
    }
}
