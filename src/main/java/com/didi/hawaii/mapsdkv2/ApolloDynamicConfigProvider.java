package com.didi.hawaii.mapsdkv2;

/**
 * Hands the map engine its remote settings; the engine stand-in asks for none.
 */
public class ApolloDynamicConfigProvider {
}
