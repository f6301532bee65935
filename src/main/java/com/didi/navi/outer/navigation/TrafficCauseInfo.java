package com.didi.navi.outer.navigation;

public class TrafficCauseInfo {

}
