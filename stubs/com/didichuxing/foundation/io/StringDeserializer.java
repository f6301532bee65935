// Stand-in for the foundation RPC SDK: hands an answer on as its text.
package com.didichuxing.foundation.io;

public class StringDeserializer {
    public String deserialize(String text) {
        return text;
    }
}
