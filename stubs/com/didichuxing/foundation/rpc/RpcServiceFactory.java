// Stand-in for the foundation RPC SDK: each service method POSTs its Map argument as a form to the
// service URL on a background thread and hands the JSON answer, read by Gson, to its Callback.
package com.didichuxing.foundation.rpc;

import android.content.Context;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class RpcServiceFactory {
    public RpcServiceFactory(Context context) {
    }

    @SuppressWarnings("unchecked")
    public <T extends RpcService> T newRpcService(Class<T> type, String url) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            Map<String, Object> params = null;
            RpcService.Callback<Object> callback = null;
            Type resultType = Object.class;
            Type[] types = method.getGenericParameterTypes();
            for (int i = 0; args != null && i < args.length; i++) {
                if (args[i] instanceof Map) {
                    params = (Map<String, Object>) args[i];
                } else if (args[i] instanceof RpcService.Callback) {
                    callback = (RpcService.Callback<Object>) args[i];
                    if (types[i] instanceof ParameterizedType) {
                        resultType = ((ParameterizedType) types[i]).getActualTypeArguments()[0];
                    }
                }
            }
            final Map<String, Object> body = params;
            final RpcService.Callback<Object> cb = callback;
            final Type answerType = resultType;
            new Thread(() -> {
                try {
                    String json = post(url, body);
                    Object result = answerType == String.class ? json : new Gson().fromJson(json, answerType);
                    if (cb != null) {
                        cb.onSuccess(result);
                    }
                } catch (IOException e) {
                    if (cb != null) {
                        cb.onFailure(e);
                    }
                } catch (RuntimeException e) {
                    if (cb != null) {
                        cb.onFailure(new IOException(e));
                    }
                }
            }, "rpc-" + method.getName()).start();
            return null;
        });
    }

    private static String post(String url, Map<String, Object> params) throws IOException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
