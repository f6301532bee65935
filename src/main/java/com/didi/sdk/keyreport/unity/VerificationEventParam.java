package com.didi.sdk.keyreport.unity;

import java.util.ArrayList;
import java.util.List;

/** A question to the user about the map (e.g. "is this road closed?") with its answer buttons. */
public class VerificationEventParam {
    public String appId;
    public String eventId;
    public String title;
    public String picUrl;
    public List<String> buttonList = new ArrayList<>();

    @Override
    public String toString() {
        return "VerificationEventParam{eventId=" + eventId + ", title=" + title + ", buttons=" + buttonList + '}';
    }
}
