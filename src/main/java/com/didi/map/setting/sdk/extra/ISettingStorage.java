package com.didi.map.setting.sdk.extra;

public interface ISettingStorage {
}
