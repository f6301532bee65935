package com.didi.security.diface.appeal;

import java.io.Serializable;

/** What a failed face compare hands to the appeal: the session, the plan (2: web appeal) and the failure. */
public class AppealParam implements Serializable {
    public final String faceSessionId;
    public final int appealPlan;
    public final String appealH5Url;
    public final int appealState;
    public String token;
    public String name;
    public int bizCode;
    public int errCode;
    public String errMsg;
    public boolean eidAppealV2;

    public AppealParam(String faceSessionId, int appealPlan) {
        this(faceSessionId, appealPlan, null, 0);
    }

    public AppealParam(String faceSessionId, int appealPlan, String appealH5Url, int appealState) {
        this.faceSessionId = faceSessionId;
        this.appealPlan = appealPlan;
        this.appealH5Url = appealH5Url;
        this.appealState = appealState;
    }
}
