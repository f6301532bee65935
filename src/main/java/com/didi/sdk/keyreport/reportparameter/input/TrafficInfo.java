package com.didi.sdk.keyreport.reportparameter.input;

public class TrafficInfo {

}
