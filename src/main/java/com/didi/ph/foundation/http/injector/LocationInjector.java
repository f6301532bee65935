/*
 * KopHttpManager adds these as the signed lat and lng query values.
 */
package com.didi.ph.foundation.http.injector;

/**
 * 当前位置
 */
public interface LocationInjector {
    double getLatitude();

    double getLongitude();
}
