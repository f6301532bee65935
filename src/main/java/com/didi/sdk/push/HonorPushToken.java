/*
 * PushInfo tagged honor_token that carries a Honor push token.
 */
package com.didi.sdk.push;

import com.didi.sdk.push.http.PushInfo;

class HonorPushToken extends PushInfo {
    public HonorPushToken(String key) {
        super("honor_token", key);
    }
}
