/*
 * Runs three kinds of plain HTTP exchange: a JSON or query request, a multipart upload and a file
 * download. Each uses a per-call client derived from one shared OkHttpClient with that call's
 * timeout. Each method builds its request first and reports a malformed url at once through the
 * callback, then enqueues and maps the outcome. request wraps the outcome in an HttpResponse whose
 * error code is 0 on success, while upload and download use onSuccess and onFail. Local failures
 * use code -1, and HTTP errors pass their own status code and message.
 */
package com.didi.ph.foundation.impl.network;

import com.didi.ph.foundation.service.callback.Callback;
import com.didi.ph.foundation.service.callback.HttpCallback;
import com.didi.ph.foundation.service.callback.HttpResponse;
import com.didi.ph.foundation.service.network.HttpClientService;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络服务：交给 OkHttp；回调在网络线程
 */
public class HttpClientServiceImpl implements HttpClientService {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Built once. client(timeoutMs) derives per-call clients from it that share its connection
     * pool and dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    private OkHttpClient client(long timeoutMs) {
        // A timeout of 0 means OkHttp applies no call timeout.
        return client.newBuilder().callTimeout(timeoutMs, TimeUnit.MILLISECONDS).build();
    }

    private static Request.Builder withHeaders(Request.Builder b, Map<String, ?> headers) {
        if (headers != null) {
            for (Map.Entry<String, ?> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    // Values of any type are sent via String.valueOf, and pairs with a null key or
                    // value are skipped.
                    b.header(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        return b;
    }

    @Override
    public <T> void request(String url, String method, long timeoutMs, Map<String, ?> headers,
                            Map<String, Object> params, HttpCallback<T> callback, Class<T> type) {
        Request request;
        try {
            Request.Builder b = withHeaders(new Request.Builder(), headers);
            // Only POST, in any letter case, sends a body. Every other method string, null
            // included, is sent as GET.
            if ("POST".equalsIgnoreCase(method)) {
                // Null params send {}, because Gson writes a plain Object as an empty object.
                b.url(url).post(RequestBody.create(gson.toJson(params == null ? new Object() : params), JSON));
            } else {
                // HttpUrl.get throws IllegalArgumentException for a malformed url, which is caught
                // below. A null param value is sent as the text null.
                HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
                if (params != null) {
                    for (Map.Entry<String, Object> e : params.entrySet()) {
                        u.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                    }
                }
                b.url(u.build()).get();
            }
            request = b.build();
        } catch (IllegalArgumentException e) {
            // Build errors are reported on the caller's thread with code -1, before any network
            // use.
            callback.onResult(response(-1, e.getMessage(), null));
            return;
        }
        client(timeoutMs).newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResult(response(-1, e.getMessage(), null));
            }

            @Override
            public void onResponse(Call call, Response r) {
                try (Response res = r) {
                    if (!res.isSuccessful() || res.body() == null) {
                        callback.onResult(response(res.code(), res.message(), null));
                        return;
                    }
                    String body = res.body().string();
                    // There are three cases: a null type gives null data, String.class gives the
                    // raw body, and anything else is parsed by Gson. For example, Foo.class with
                    // body {"id":1} yields a Foo with id 1.
                    T data = type == null || type == String.class ? type == null ? null : type.cast(body)
                            : gson.fromJson(body, type);
                    // Success is code 0 with an empty message. A Gson parse error or a failed body
                    // read is caught below and reported as -1.
                    callback.onResult(response(0, "", data));
                } catch (IOException | RuntimeException e) {
                    callback.onResult(response(-1, e.getMessage(), null));
                }
            }
        });
    }

    private static <T> HttpResponse<T> response(int code, String msg, T data) {
        HttpResponse<T> response = new HttpResponse<>();
        // error is set on success too, so callers check its code rather than testing it for null.
        response.error = new HttpResponse.Error(code, msg);
        response.data = data;
        return response;
    }

    @Override
    public void upload(String url, File file, String fileName, long timeoutMs, Map<String, ?> headers,
                       Callback<String> callback) {
        Request request;
        try {
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", fileName,
                            RequestBody.create(file, MediaType.parse("application/octet-stream")))
                    .build();
            request = withHeaders(new Request.Builder(), headers).url(url).post(body).build();
        } catch (IllegalArgumentException e) {
            callback.onFail(-1, e.getMessage());
            return;
        }
        client(timeoutMs).newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFail(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response r) {
                try (Response res = r) {
                    if (res.isSuccessful() && res.body() != null) {
                        callback.onSuccess(res.body().string());
                    } else {
                        callback.onFail(res.code(), res.message());
                    }
                } catch (IOException e) {
                    callback.onFail(-1, e.getMessage());
                }
            }
        });
    }

    @Override
    public void download(String url, String filePath, long timeoutMs, Callback<File> callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onFail(-1, e.getMessage());
            return;
        }
        client(timeoutMs).newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFail(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response r) {
                try (Response res = r) {
                    if (!res.isSuccessful() || res.body() == null) {
                        callback.onFail(res.code(), res.message());
                        return;
                    }
                    File file = new File(filePath);
                    File parent = file.getParentFile();
                    if (parent != null) {
                        // Missing parent folders are created first. If that fails, opening the
                        // FileOutputStream throws and onFail receives -1.
                        parent.mkdirs();
                    }
                    // An existing file at filePath is overwritten, and the body is copied in 8 KB
                    // chunks until read returns -1.
                    try (InputStream in = res.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    }
                    // onSuccess runs only after both streams have closed, so the file is complete
                    // when it is handed on.
                    callback.onSuccess(file);
                } catch (IOException e) {
                    callback.onFail(-1, e.getMessage());
                }
            }
        });
    }
}
