// Stand-in for the foundation network SDK: a multipart/form-data body of named parts.
package com.didichuxing.foundation.net.http;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MultipartBody {
    final Map<String, MultipartEntity> parts;

    private MultipartBody(Map<String, MultipartEntity> parts) {
        this.parts = parts;
    }

    public Map<String, MultipartEntity> getParts() {
        return parts;
    }

    public static final class Builder {
        private final Map<String, MultipartEntity> parts = new LinkedHashMap<>();

        public Builder addPart(String name, MultipartEntity entity) {
            parts.put(name, entity);
            return this;
        }

        public MultipartBody build() {
            return new MultipartBody(parts);
        }
    }
}
