package com.didi.navi.core.model;

import com.didi.map.outer.model.LatLng;

public class NavVoiceText {
    public LatLng b;
    public String text;
    public Object type;
    public Object voiceText;
}
