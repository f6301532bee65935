/*
 * KopHttpManager asks this per request; true lets RequestBlocker stop it.
 */
package com.didi.ph.foundation.http.injector;

/**
 * App 是否在后台
 */
public interface BackgroundInjector {
    boolean isAppBackground();
}
