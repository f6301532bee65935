package com.didi.security.diface.behavior;

/** The behaviour upload of a face detection. */
public class BehaviorTraceUploadParam {
    public String oneId;
    public String bizCode;
    public String token;
    public String dataJson;
}
