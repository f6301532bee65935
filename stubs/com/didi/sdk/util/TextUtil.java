// Stand-in for the maker's common utilities: text checks.
package com.didi.sdk.util;

public class TextUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
