package com.didi.sdk.keyreport.reportparameter.input;

/** Report items the business already holds (the items JSON), so the dialog needs no fetch. */
public class TrafficInfo {
    public String JsonStr;
}
