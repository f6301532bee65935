package com.didi.speechsynthesizer;

import android.text.TextUtils;

/**
 * Text fixes before synthesis.
 */
public class TextProcessor {

    /**
     * Replaces each bad case of the list ("wrong:right" entries separated by ';') in the text.
     */
    public static String replaceBadCase(String badCaseList, String text) {
        for (String entry : badCaseList.split(";")) {
            int colon = entry.indexOf(':');
            if (colon > 0) {
                text = text.replace(entry.substring(0, colon), entry.substring(colon + 1));
            }
        }
        return text;
    }

    /** The product id of a domain voice when it is one (letters, digits, '_'), else "". */
    public static String getValidProductId(String productId) {
        if (TextUtils.isEmpty(productId) || !productId.trim().matches("\\w+")) {
            return "";
        }
        return productId.trim();
    }
}
