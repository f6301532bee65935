package com.didi.map.setting.sdk.spi;

public class SpeechPageRouterSPI {
}
