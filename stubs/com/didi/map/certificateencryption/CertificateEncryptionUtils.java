// Stand-in for the map SDK's certificate pinning: connections use the platform's trust store.
package com.didi.map.certificateencryption;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;

public final class CertificateEncryptionUtils {
    private CertificateEncryptionUtils() {
    }

    public static HttpRpcClient.Builder addSslSocketFactoryForBuilder(HttpRpcClient.Builder builder) {
        return builder;
    }
}
