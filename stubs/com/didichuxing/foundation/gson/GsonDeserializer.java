// Stand-in for the foundation RPC SDK: reads an answer as JSON into the callback's type, or, for
// an anonymous subclass GsonDeserializer<T>, into T.
package com.didichuxing.foundation.gson;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public class GsonDeserializer<T> {
    public Object deserialize(String text, Type type) {
        return new Gson().fromJson(text, type);
    }

    public T deserialize(InputStream in) throws IOException {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        }
    }
}
