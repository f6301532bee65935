package com.didi.hummerx.internal.tcp;

/**
 * What the push socket asks of the driver when it connects.
 */
public interface IDriverInfo {
    int getCityId();
}
