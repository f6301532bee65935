package com.didi.greatwall.frame.http.data;

/** The car-face collection params of a check flow. */
public class ParamResult {
    public String carBizCode;
    public String oneId;
}
