package com.didi.map.setting.sdk.pathprefer;

public class PathPreferenceFunc {
}
