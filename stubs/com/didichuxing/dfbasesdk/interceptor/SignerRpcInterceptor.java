// Stand-in for the security base SDK (dfbasesdk): the request-signing interceptor a service names in
// @Interception; the stand-in RPC client sends requests unsigned.
package com.didichuxing.dfbasesdk.interceptor;

public class SignerRpcInterceptor {
}
