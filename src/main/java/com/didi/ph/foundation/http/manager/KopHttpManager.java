/*
 * Each public entry point picks a trace id, wraps the listener, and builds a request. It then
 * either fails at once or enqueues the request on the OkHttp client owned by this manager. Gateway
 * calls go through request(), which builds the sorted query, signs it and adds the headers. Their
 * answers go through deliver(), which unwraps the code/msg/data envelope. g, download and upload
 * use the raw enqueue instead, which hands the body itself to the listener. Early failures (no
 * gateway, a background block, a bad url) reach the listener on the calling thread. Network
 * outcomes arrive on OkHttp's callback thread. Every failure goes through fail(), so each
 * ErrorBean carries the api or url and the trace id.
 */
package com.didi.ph.foundation.http.manager;

import android.content.Context;

import com.didi.ph.foundation.http.config.KopHttpConfig;
import com.didi.ph.foundation.http.injector.IHttpListenerDelegate;
import com.didichuxing.kop.ErrorBean;
import com.didichuxing.kop.ResponseBean;
import com.didichuxing.kop.listener.IHttpListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * KOP 网关请求（交给 OkHttp）。每个请求 POST 到网关地址，query 带 api、apiVersion、appKey、
 * timestamp 和 sign（appSecret 对排序后的 query 与 body 做 HMAC-SHA256），header 带 token、
 * traceId 和 HeaderInjector 的 header，body 为参数的 JSON。应答 {"code","msg","data"}：
 * code 为 0 时把 data（按调用方给的类型）交给 onHttpSuccess，否则 onHttpFailure。
 * App 在后台且 RequestBlocker 拦截该 api 时请求不发出，以 {@link #CODE_BLOCKED} 失败。
 */
public class KopHttpManager {
    /**
     * Reported for transport IOExceptions, a missing or unparseable gateway and an invalid url.
     * Non-2xx HTTP answers report their status code instead, and gateway errors report the
     * answer's own code.
     */
    public static final int CODE_NETWORK = -1000;
    /**
     * Only blocked() reports this code.
     */
    public static final int CODE_BLOCKED = -1001;
    /**
     * Reported by deliver() when the answer text cannot be read as JSON or is empty.
     */
    public static final int CODE_PARSE = -1002;
    /**
     * Header name under which every request, gateway or raw, carries its trace id.
     */
    public static final String HEADER_TRACE_ID = "didi-header-rid";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final KopHttpConfig config;
    private final OkHttpClient client;
    private final Gson gson = new Gson();

    public KopHttpManager(Context context, KopHttpConfig config) {
        this.config = config;
        // callTimeout bounds the whole call, from connecting through reading the body, so a slow
        // download also fails with CODE_NETWORK once the limit passes.
        this.client = new OkHttpClient.Builder().callTimeout(config.timeoutMs, TimeUnit.MILLISECONDS).build();
    }

    /** Calls the api with the params; the data is read as type (ResponseBean&lt;X&gt; or X). */
    public <B, N> void post(B params, String api, IHttpListener<N> listener, Type type, String apiVersion) {
        call(params, api, null, listener, type, apiVersion, false, null);
    }

    /** As {@link #post}, with extra headers. */
    public <N> void post(Object params, String api, Map<String, String> headers, IHttpListener<N> listener, Type type,
                     String apiVersion) {
        call(params, api, headers, listener, type, apiVersion, false, null);
    }

    /** As the {@link #post} with headers, handing the whole ResponseBean to the listener. */
    public void s(Object params, String api, Map<String, String> headers, IHttpListener<ResponseBean> listener,
                  Type type, String apiVersion, String traceId) {
        // wholeAnswer is true here, so the listener gets the ResponseBean itself; a non-empty
        // traceId from the caller is used instead of a generated one.
        call(params, api, headers, listener, type, apiVersion, true, traceId);
    }

    /** Calls the api without params and hands its raw body (bytes) to the listener. */
    public void g(String api, Map<String, String> headers, IHttpListener<byte[]> listener, Class<byte[]> type,
                  String apiVersion) {
        String traceId = traceId(null);
        IHttpListener<byte[]> l = wrap(listener, api, traceId);
        // The body is the fixed text {}, so the signature covers those two bytes.
        Request request = request(api, apiVersion, headers, traceId, RequestBody.create("{}", JSON));
        if (request == null) {
            fail(l, api, CODE_NETWORK, "no gateway", traceId);
            return;
        }
        if (blocked(api, l, traceId)) {
            return;
        }
        // The bytes are read while the response is still open, inside the raw enqueue's try block.
        enqueue(request, l, api, traceId, ResponseBody::bytes);
    }

    /** Downloads the url (a full url, not an api) and hands the bytes to the listener. */
    @SuppressWarnings("unchecked")
    public <N> void download(String url, IHttpListener<N> listener, Type type, String token) {
        String traceId = traceId(null);
        IHttpListener<N> l = wrap(listener, url, traceId);
        Request request;
        try {
            // A plain GET to the full url: no gateway query, no sign and no token or injected
            // headers. Request.Builder.url throws IllegalArgumentException for a malformed url.
            request = new Request.Builder().url(url).header(HEADER_TRACE_ID, traceId).build();
        } catch (IllegalArgumentException ex) {
            fail(l, url, CODE_NETWORK, ex.getMessage(), traceId);
            return;
        }
        // Unchecked cast: the listener receives a byte array whatever N is.
        enqueue(request, l, url, traceId, body -> (N) body.bytes());
    }

    /** Uploads the file to the url (a full url) as multipart "file"; the answer text goes to the listener. */
    @SuppressWarnings("unchecked")
    public void upload(String url, File file, IHttpListener listener) {
        String traceId = traceId(null);
        IHttpListener<Object> l = wrap((IHttpListener<Object>) listener, url, traceId);
        Request request;
        try {
            // The file part is read only when OkHttp writes the body, so a missing or unreadable
            // file surfaces later as an IOException and so as CODE_NETWORK.
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(),
                            RequestBody.create(file, MediaType.parse("application/octet-stream")))
                    .build();
            request = new Request.Builder().url(url).header(HEADER_TRACE_ID, traceId).post(body).build();
        } catch (IllegalArgumentException ex) {
            fail(l, url, CODE_NETWORK, ex.getMessage(), traceId);
            return;
        }
        enqueue(request, l, url, traceId, ResponseBody::string);
    }

    /** Calls the api with the params and the file as multipart (field fileKey). */
    public <R, N> void postMultipart(R params, String api, String fileKey, File file, IHttpListener<N> listener, Type type,
                                     String apiVersion, String traceId) {
        multipart(params, api, null, fileKey, file, listener, type, apiVersion, traceId);
    }

    /** As {@link #postMultipart}, with extra headers and the field name fileName. */
    public <N> void postMultipart(Object params, String api, Map<String, String> headers, String fileName, File file,
                      IHttpListener<N> listener, Type type, String apiVersion, String traceId) {
        multipart(params, api, headers, fileName, file, listener, type, apiVersion, traceId);
    }

    private <N> void multipart(Object params, String api, Map<String, String> headers, String field, File file,
                               IHttpListener<N> listener, Type type, String apiVersion, String givenTraceId) {
        String traceId = traceId(givenTraceId);
        IHttpListener<N> l = wrap(listener, api, traceId);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("params", gson.toJson(params == null ? new JsonObject() : params));
        // Without a file the body has only the params part; a null field name falls back to
        // "file".
        if (file != null) {
            body.addFormDataPart(field == null ? "file" : field, file.getName(),
                    RequestBody.create(file, MediaType.parse("application/octet-stream")));
        }
        Request request = request(api, apiVersion, headers, traceId, body.build());
        if (request == null) {
            fail(l, api, CODE_NETWORK, "no gateway", traceId);
            return;
        }
        if (blocked(api, l, traceId)) {
            return;
        }
        // Multipart answers go through deliver() like post, but never as the whole answer.
        enqueue(request, api, l, type, false, traceId);
    }

    private <N> void call(Object params, String api, Map<String, String> headers, IHttpListener<N> listener,
                          Type type, String apiVersion, boolean wholeAnswer, String givenTraceId) {
        String traceId = traceId(givenTraceId);
        IHttpListener<N> l = wrap(listener, api, traceId);
        // Null params are sent as {} rather than the JSON text null.
        String json = gson.toJson(params == null ? new JsonObject() : params);
        Request request = request(api, apiVersion, headers, traceId, RequestBody.create(json, JSON));
        if (request == null) {
            fail(l, api, CODE_NETWORK, "no gateway", traceId);
            return;
        }
        if (blocked(api, l, traceId)) {
            return;
        }
        enqueue(request, api, l, type, wholeAnswer, traceId);
    }

    private <N> void enqueue(Request request, String api, IHttpListener<N> l, Type type, boolean wholeAnswer,
                             String traceId) {
        // OkHttp calls both methods on its own dispatcher thread, so listeners must switch threads
        // themselves before touching views.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(l, api, CODE_NETWORK, e.getMessage(), traceId);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                // Try-with-resources closes the response on every path, including the early fail.
                try (Response r = response) {
                    // A non-2xx answer, for example 500, reaches the listener with the HTTP status
                    // and reason phrase rather than a gateway code.
                    if (!r.isSuccessful() || r.body() == null) {
                        fail(l, api, r.code(), r.message(), traceId);
                        return;
                    }
                    // The body is read in full before the response closes; parsing happens
                    // afterwards, outside the try.
                    text = r.body().string();
                } catch (IOException e) {
                    fail(l, api, CODE_NETWORK, e.getMessage(), traceId);
                    return;
                }
                deliver(text, api, l, type, wholeAnswer, traceId);
            }
        });
    }

    /** Reads the answer and hands its data (or the whole answer) on. */
    @SuppressWarnings("unchecked")
    <N> void deliver(String text, String api, IHttpListener<N> l, Type type, boolean wholeAnswer, String traceId) {
        ResponseBean<Object> answer;
        try {
            // The answer is always parsed as an envelope. For example, String.class becomes
            // ResponseBean<String>, ResponseBean<User> is used as given, and a null type becomes
            // ResponseBean<Object>.
            Type answerType = type;
            if (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != ResponseBean.class) {
                answerType = TypeToken.getParameterized(ResponseBean.class, type == null ? Object.class : type).getType();
            }
            // Gson returns null for empty text and throws JsonSyntaxException, a RuntimeException,
            // for malformed JSON; both end as CODE_PARSE.
            answer = gson.fromJson(text, answerType);
        } catch (RuntimeException e) {
            fail(l, api, CODE_PARSE, e.getMessage(), traceId);
            return;
        }
        if (answer == null) {
            fail(l, api, CODE_PARSE, "empty answer", traceId);
            return;
        }
        // A trace id sent back by the server is kept; only a missing one is filled with the
        // request's.
        if (answer.traceId == null) {
            answer.traceId = traceId;
        }
        // Only code 0 counts as success; any other code is passed on with the server's msg.
        if (answer.code != 0) {
            fail(l, api, answer.code, answer.msg, traceId);
        } else {
            // Unchecked cast: N must match the type given, or ResponseBean when wholeAnswer is
            // set, or the listener fails with a ClassCastException.
            l.onHttpSuccess((N) (wholeAnswer ? answer : answer.data));
        }
    }

    private Request request(String api, String apiVersion, Map<String, String> headers, String traceId, RequestBody body) {
        // HttpUrl.parse returns null for a malformed url, so a bad gateway string is handled like
        // a missing one.
        HttpUrl base = config.gateway == null ? null : HttpUrl.parse(config.gateway);
        if (base == null) {
            return null;
        }
        // The TreeMap keeps the keys sorted, so the query and the signed text come out in the same
        // order whatever order they are put in.
        Map<String, String> query = new TreeMap<>();
        query.put("api", api == null ? "" : api);
        query.put("apiVersion", apiVersion == null ? "1.0.0" : apiVersion);
        query.put("appKey", config.appKey == null ? "" : config.appKey);
        // A fresh millisecond timestamp per request, so two identical calls still get different
        // signatures.
        query.put("timestamp", String.valueOf(System.currentTimeMillis()));
        if (config.userInfoInjector != null) {
            query.put("userId", String.valueOf(config.userInfoInjector.getUserId()));
            query.put("userRole", String.valueOf(config.userInfoInjector.getUserRole()));
        }
        if (config.locationInjector != null) {
            query.put("lat", String.valueOf(config.locationInjector.getLatitude()));
            query.put("lng", String.valueOf(config.locationInjector.getLongitude()));
        }
        HttpUrl.Builder url = base.newBuilder();
        StringBuilder toSign = new StringBuilder();
        // For example, api=a, apiVersion=1.0.0, appKey=k, timestamp=5 gives
        // "api=a&apiVersion=1.0.0&appKey=k&timestamp=5&". The trailing ampersand is part of the
        // signed text.
        for (Map.Entry<String, String> e : query.entrySet()) {
            url.addQueryParameter(e.getKey(), e.getValue());
            toSign.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        // The sign is added after the loop, so it is not part of its own input.
        url.addQueryParameter("sign", sign(toSign.toString(), body));
        // header() replaces any earlier value of the same name. Injected headers can therefore
        // override the trace id and token, and caller headers, set last, override all of them.
        Request.Builder b = new Request.Builder().url(url.build()).post(body).header(HEADER_TRACE_ID, traceId);
        if (config.userInfoInjector != null && config.userInfoInjector.getToken() != null) {
            b.header("token", config.userInfoInjector.getToken());
        }
        if (config.headerInjector != null && config.headerInjector.getHeaders() != null) {
            for (Map.Entry<String, String> e : config.headerInjector.getHeaders().entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    b.header(e.getKey(), e.getValue());
                }
            }
        }
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    b.header(e.getKey(), e.getValue());
                }
            }
        }
        return b.build();
    }

    private String sign(String query, RequestBody body) {
        try {
            okio.Buffer buffer = new okio.Buffer();
            // Multipart bodies are not written to the buffer, so for them only the query is
            // signed.
            if (!(body instanceof MultipartBody)) {
                body.writeTo(buffer);
            }
            Mac mac = Mac.getInstance("HmacSHA256");
            String secret = config.appSecret == null ? "" : config.appSecret;
            mac.init(new SecretKeySpec(secret.isEmpty() ? new byte[1] : secret.getBytes(StandardCharsets.UTF_8),
                    "HmacSHA256"));
            mac.update(query.getBytes(StandardCharsets.UTF_8));
            mac.update(buffer.readByteArray());
            StringBuilder hex = new StringBuilder();
            // HMAC-SHA256 gives 32 bytes, so 64 lowercase hex characters. %02x pads 0x0a to "0a"
            // and prints negative bytes as unsigned, for example -1 as "ff".
            for (byte x : mac.doFinal()) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private boolean blocked(String api, IHttpListener<?> l, String traceId) {
        // All four conditions must hold: a foreground app, or one without either injector, is
        // never blocked.
        if (config.backgroundInjector != null && config.backgroundInjector.isAppBackground()
                && config.requestBlocker != null && config.requestBlocker.isNeedBlock(api)) {
            fail(l, api, CODE_BLOCKED, "blocked in background", traceId);
            return true;
        }
        return false;
    }

    private String traceId(String given) {
        if (given != null && !given.isEmpty()) {
            return given;
        }
        if (config.traceIdInjector != null) {
            String id = config.traceIdInjector.generateTraceId();
            if (id != null && !id.isEmpty()) {
                return id;
            }
        }
        // A dashless random UUID: 36 characters minus 4 dashes leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    private <N> IHttpListener<N> wrap(IHttpListener<N> listener, String api, String traceId) {
        IHttpListenerDelegate delegate = config.listenerDelegate;
        IHttpListener<N> target = listener != null ? listener : new IHttpListener<N>() {
            @Override
            public void onHttpSuccess(N data) {
            }

            @Override
            public void onHttpFailure(ErrorBean errorBean) {
            }
        };
        // The delegate may wrap the listener, and receives the api and trace id of this request.
        return delegate == null ? target : delegate.createHttpListener(target, api, traceId);
    }

    private static void fail(IHttpListener<?> l, String api, int code, String msg, String traceId) {
        ErrorBean error = new ErrorBean(api, code, msg);
        error.traceId = traceId;
        l.onHttpFailure(error);
    }

    /** What a raw call hands to its listener, read from the answer's body. */
    private interface BodyReader<T> {
        /**
         * May throw IOException; enqueue turns that into CODE_NETWORK.
         */
        T read(ResponseBody body) throws IOException;
    }

    /** Sends the request; a successful answer's body, as the reader reads it, goes to the listener. */
    private <T> void enqueue(Request request, IHttpListener<T> l, String name, String traceId, BodyReader<T> reader) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(l, name, CODE_NETWORK, e.getMessage(), traceId);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The reader runs inside the try, so it reads the body before the response is
                // closed.
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        fail(l, name, r.code(), r.message(), traceId);
                    } else {
                        l.onHttpSuccess(reader.read(r.body()));
                    }
                } catch (IOException e) {
                    fail(l, name, CODE_NETWORK, e.getMessage(), traceId);
                }
            }
        });
    }
}
