// Stand-in for the foundation network SDK: sends HttpRpcRequests with OkHttp on its own threads
// (multipart parts are written by their entities), after each interceptor has seen the request.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.MultipartEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpRpcClient {
    private final OkHttpClient client;
    private final List<HttpRpcInterceptor> interceptors;

    public HttpRpcClient() {
        this(new OkHttpClient(), new ArrayList<>());
    }

    HttpRpcClient(OkHttpClient client, List<HttpRpcInterceptor> interceptors) {
        this.client = client;
        this.interceptors = interceptors;
    }

    public Builder newBuilder() {
        return new Builder(client.newBuilder(), new ArrayList<>(interceptors));
    }

    public HttpRpc newRpc(final HttpRpcRequest original) {
        return callback -> {
            HttpRpcRequest request = original;
            for (HttpRpcInterceptor interceptor : interceptors) {
                request = interceptor.intercept(request);
            }
            final HttpRpcRequest sent = request;
            Request.Builder okRequest = new Request.Builder().url(sent.getUrl());
            for (Map.Entry<String, String> h : sent.getHeaders().entrySet()) {
                okRequest.addHeader(h.getKey(), h.getValue());
            }
            try {
                if (sent.getBody() != null) {
                    MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    for (Map.Entry<String, MultipartEntity> part : sent.getBody().getParts().entrySet()) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        part.getValue().writeTo(bytes);
                        part.getValue().close();
                        body.addFormDataPart(part.getKey(), part.getValue().getFilename(), RequestBody.create(
                                bytes.toByteArray(), MediaType.get(part.getValue().getContentType().toString())));
                    }
                    okRequest.post(body.build());
                }
            } catch (IOException e) {
                callback.onFailure(sent, e);
                return;
            }
            client.newCall(okRequest.build()).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFailure(sent, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try (Response r = response) {
                        callback.onSuccess(new HttpRpcResponse(r.code(), r.body().bytes()));
                    }
                }
            });
        };
    }

    public static final class Builder {
        private final OkHttpClient.Builder okBuilder;
        private final List<HttpRpcInterceptor> interceptors;

        Builder(OkHttpClient.Builder okBuilder, List<HttpRpcInterceptor> interceptors) {
            this.okBuilder = okBuilder;
            this.interceptors = interceptors;
        }

        public OkHttpClient.Builder okHttp() {
            return okBuilder;
        }

        public Builder addInterceptor(HttpRpcInterceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public HttpRpcClient build() {
            return new HttpRpcClient(okBuilder.build(), interceptors);
        }
    }
}
