/*
 * Holds the event name that PushManager tracks push notification arrivals under.
 */
package com.didi.peizhen.omega;

import com.didi.peizhen.support.annotation.KeepClassMember;

@KeepClassMember
public interface OMGEventApp {

    String EVENT_PUSH_MSG_SW = "daijia_offsite_push_sw";

}
