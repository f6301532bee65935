package com.didi.hawaii.mapsdkv2;

import com.didi.hawaii.mapsdkv2.core.GLViewManager;

/**
 * Answers the map engine's requests for map data; the engine stand-in asks for none.
 */
public class HWMapDataHandler {
    public HWMapDataHandler(GLViewManager glViewManager) {
    }
}
