package com.didi.map.setting.sdk.widget;

public class SwitchButton {
}
