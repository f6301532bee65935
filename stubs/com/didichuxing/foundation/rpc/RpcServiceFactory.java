// Stand-in for the foundation RPC SDK: each service method POSTs its body to the service URL plus
// its @Path on a background thread and hands the answer to its Callback. The body is made of the
// Map arguments (spread) and the @BodyParameter arguments; it is written as @Serialization says
// (JSON, multipart form, else URL-encoded form); the answer is read as @Deserialization says (text,
// else JSON by Gson into the callback's type). @Retry sends a failed call again; a callback marked
// @TargetThread(MAIN) is called on the main thread.
package com.didichuxing.foundation.rpc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.net.http.MultipartSerializer;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Retry;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RpcServiceFactory {
    /** The client of a scheme; "http" and "https" are served by HttpRpcClient. */
    public Object getRpcClient(String scheme) {
        return new com.didichuxing.foundation.net.rpc.http.HttpRpcClient();
    }

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

    public RpcServiceFactory(Context context) {
    }

    @SuppressWarnings("unchecked")
    public <T extends RpcService> T newRpcService(Class<T> type, String url) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            RpcService.Callback<Object> callback = null;
            Type resultType = Object.class;
            boolean onMain = false;
            Type[] types = method.getGenericParameterTypes();
            Annotation[][] annotations = method.getParameterAnnotations();
            for (int i = 0; args != null && i < args.length; i++) {
                BodyParameter name = find(annotations[i], BodyParameter.class);
                if (args[i] instanceof RpcService.Callback) {
                    callback = (RpcService.Callback<Object>) args[i];
                    if (types[i] instanceof ParameterizedType) {
                        resultType = ((ParameterizedType) types[i]).getActualTypeArguments()[0];
                    }
                    TargetThread thread = find(annotations[i], TargetThread.class);
                    onMain = thread != null && thread.value() == ThreadType.MAIN;
                } else if (args[i] instanceof Map && (name == null || name.value().isEmpty())) {
                    body.putAll((Map<String, Object>) args[i]);
                } else if (name != null && args[i] != null) {
                    body.put(name.value(), args[i]);
                }
            }
            Path path = method.getAnnotation(Path.class);
            final String target = path == null ? url : url + path.value();
            final RpcService.Callback<Object> cb = callback;
            final Type answerType = resultType;
            final Handler main = onMain ? new Handler(Looper.getMainLooper()) : null;
            Retry retry = method.getAnnotation(Retry.class);
            final int attempts = 1 + (retry == null ? 0 : Math.max(0, retry.value()));
            new Thread(() -> {
                Object result = null;
                IOException failure = null;
                for (int attempt = 0; attempt < attempts; attempt++) {
                    try {
                        String text = post(target, body, method, type);
                        result = asString(method, type) || answerType == String.class
                                ? text : new Gson().fromJson(text, answerType);
                        failure = null;
                        break;
                    } catch (IOException e) {
                        failure = e;
                    } catch (RuntimeException e) {
                        failure = new IOException(e);
                    }
                }
                if (cb == null) {
                    return;
                }
                final Object answer = result;
                final IOException error = failure;
                Runnable deliver = () -> {
                    if (error != null) {
                        cb.onFailure(error);
                    } else {
                        cb.onSuccess(answer);
                    }
                };
                if (main != null) {
                    main.post(deliver);
                } else {
                    deliver.run();
                }
            }, "rpc-" + method.getName()).start();
            return null;
        });
    }

    private static <A extends Annotation> A find(Annotation[] annotations, Class<A> type) {
        for (Annotation a : annotations) {
            if (type.isInstance(a)) {
                return type.cast(a);
            }
        }
        return null;
    }

    private static <A extends Annotation> A annotation(Method method, Class<?> service, Class<A> type) {
        A a = method.getAnnotation(type);
        return a != null ? a : service.getAnnotation(type);
    }

    private static boolean asString(Method method, Class<?> service) {
        Deserialization d = annotation(method, service, Deserialization.class);
        return d != null && d.value() == StringDeserializer.class;
    }

    private static String post(String url, Map<String, Object> body, Method method, Class<?> service) throws IOException {
        Serialization s = annotation(method, service, Serialization.class);
        RequestBody requestBody;
        if (s != null && MultipartSerializer.class.isAssignableFrom(s.value())) {
            try {
                requestBody = ((MultipartSerializer) s.value().getDeclaredConstructor().newInstance()).serialize(body);
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        } else if (s != null && s.value() == GsonSerializer.class) {
            requestBody = RequestBody.create(new GsonSerializer().serialize(body), MediaType.get("application/json"));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : body.entrySet()) {
                Object v = e.getValue();
                form.add(e.getKey(), v instanceof Collection ? new Gson().toJson(v) : String.valueOf(v));
            }
            requestBody = form.build();
        }
        Request request = new Request.Builder().url(url).post(requestBody).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }
}
