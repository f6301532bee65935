/*
 * Carries the token, biz code and one id of a voiceprint sync; toMap puts them under the keys the
 * request body uses, with null values kept as entries.
 */
package com.didi.security.diaudio.model;

import java.util.HashMap;
import java.util.Map;

/** The voiceprint sync request. */
public class AudioSynParam {
    public String token;
    public int bizCode;
    public String oneId;

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("bizCode", bizCode);
        map.put("oneId", oneId);
        return map;
    }
}
