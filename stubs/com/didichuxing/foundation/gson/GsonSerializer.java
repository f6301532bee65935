// Stand-in for the foundation RPC SDK: writes a request body as JSON.
package com.didichuxing.foundation.gson;

import com.google.gson.Gson;

import java.util.Map;

public class GsonSerializer {
    public String serialize(Map<String, Object> body) {
        return new Gson().toJson(body);
    }
}
