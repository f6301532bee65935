/*
 * Component-init payload that adds two string-keyed maps, busiMsg and compParams, to BaseData's
 * code and msg; both maps start as empty HashMaps.
 */
package com.didi.greatwall.frame.http;

import java.util.HashMap;
import java.util.Map;

public class ComponentInitResponse extends BaseData {
    public Map<String, Object> busiMsg = new HashMap<>();
    public Map<String, Object> compParams = new HashMap<>();

    @Override
    public String toString() {
        // This toString leaves out msg.
        return "ComponentInitResponse{" +
                "code=" + code +
                ", busiMsg=" + busiMsg +
                ", compParams=" + compParams +
                '}';
    }
}
