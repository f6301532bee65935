/*
 * Serializable data holder for one action result: the action and its property, session
 * identifiers, an execution result, spoken feedback texts, and a keep-listening flag with tip.
 */
package com.didi.map.sdk.assistant.orangeproxy;

import java.io.Serializable;

public class ActionResultProxy implements Serializable {
    public static final int FLAG_KEEP_LISTENER = 1;

    public int keep_listen;
    public String keepListenTip;


    public String action;
    public String action_Property;
    public String sessionId;
    public String session_info;
    public ActionExecResultProxy executResult;
    public String actionSuccTts;
    public String actionFailTts;
    public String actionSkipTts;
}
