package com.didi.peizhen.base.utils;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain GET requests outside the KOP gateway; the JSON reply is parsed into the given type.
 * Callbacks run on OkHttp's thread.
 */
public class CommonOKHttpHelper {

    public interface ResultCallback<T> {
        void responseFailure(String msg);

        void responseSuccess(T result);
    }

    private static final CommonOKHttpHelper INSTANCE = new CommonOKHttpHelper();

    private final OkHttpClient mClient = new OkHttpClient();
    private final Gson mGson = new Gson();

    public static CommonOKHttpHelper getInstance() {
        return INSTANCE;
    }

    public <T> void get(String url, final Type type, final ResultCallback<T> callback) {
        mClient.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.responseFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        callback.responseFailure("HTTP " + r.code());
                        return;
                    }
                    T result;
                    try {
                        result = mGson.fromJson(r.body().string(), type);
                    } catch (RuntimeException e) {
                        callback.responseFailure(e.getMessage());
                        return;
                    }
                    callback.responseSuccess(result);
                }
            }
        });
    }
}
