// Stand-in for the security base SDK (dfbasesdk): the inner result of a gateway answer ({code, message}).
package com.didichuxing.dfbasesdk.data;

public class BaseInnerResult {
    public int code;
    public String message;
}
