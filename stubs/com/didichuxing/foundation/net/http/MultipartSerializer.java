// Stand-in for the foundation RPC SDK: writes a request body as a multipart form (a File or byte[]
// value becomes a file part, any other value its text).
package com.didichuxing.foundation.net.http;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartSerializer {
    private static final MediaType OCTET = MediaType.get("application/octet-stream");

    public RequestBody serialize(Map<String, Object> body) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (body.isEmpty()) {
            builder.addFormDataPart("", "");
        }
        for (Map.Entry<String, Object> e : body.entrySet()) {
            addPart(builder, e.getKey(), e.getValue());
        }
        return builder.build();
    }

    protected void addPart(MultipartBody.Builder builder, String key, Object value) {
        if (value instanceof File) {
            builder.addFormDataPart(key, ((File) value).getName(), RequestBody.create((File) value, OCTET));
        } else if (value instanceof byte[]) {
            builder.addFormDataPart(key, key, RequestBody.create((byte[]) value, OCTET));
        } else if (value instanceof java.util.Collection) {
            builder.addFormDataPart(key, new com.google.gson.Gson().toJson(value));
        } else {
            builder.addFormDataPart(key, String.valueOf(value));
        }
    }
}
