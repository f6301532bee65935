// Stand-in for the security base SDK (dfbasesdk): the business access-header interceptor a service
// names in @Interception; the stand-in RPC client adds no headers.
package com.didichuxing.dfbasesdk.http;

public class BizAccessInterceptor {
}
