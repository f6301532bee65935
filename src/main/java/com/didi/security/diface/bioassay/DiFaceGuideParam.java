/*
 * Plain public fields of a face guide request, including the SDK and model versions.
 */
package com.didi.security.diface.bioassay;

/** The face guide request. */
public class DiFaceGuideParam {
    public String token;
    public int bizCode;
    public String sessionId;
    public String sdkVersion;
    public String modelVersion;
    public String data;
    public String extra;
}
