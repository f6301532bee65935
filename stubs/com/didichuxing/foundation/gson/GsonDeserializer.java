// Stand-in for the foundation RPC SDK: reads an answer as JSON into the callback's type.
package com.didichuxing.foundation.gson;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonDeserializer {
    public Object deserialize(String text, Type type) {
        return new Gson().fromJson(text, type);
    }
}
