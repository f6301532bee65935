package com.didi.map.setting.sdk;

public class MapFloatViewColorSpan {
}
