package com.didi.sdk.component.protocol;

/**
 * Whether third-party push channels may start (SPI provider).
 */
public interface IThirdPushExtendConfigService {
    boolean canInitThirdPush();
}
