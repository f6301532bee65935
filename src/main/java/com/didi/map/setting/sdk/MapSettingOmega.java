package com.didi.map.setting.sdk;

public class MapSettingOmega {
}
