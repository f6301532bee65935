package com.didi.map.setting.sdk.business.pb;

public enum MusicControl {
}
