package com.didi.drn.hummerx.socket.manager;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A message received over the push socket. When the decoded JSON attributes
 * are present they take precedence over the idx, kt, cmd and msg fields.
 */
public class SocketData implements Serializable {
    /**
     * Transient: a deserialized copy has no attributes, so toMap falls back to the four fields.
     */
    public transient Map<String, Object> attributes;
    public long idx;
    public int kt;
    public long cmd;
    public String msg;

    public void setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        if (attributes != null) {
            map.putAll(attributes);
            return map;
        }
        map.put("idx", idx);
        map.put("kt", kt);
        map.put("cmd", cmd);
        // A null msg becomes an empty string, so that key never maps to null.
        map.put("msg", msg == null ? "" : msg);
        return map;
    }
}
