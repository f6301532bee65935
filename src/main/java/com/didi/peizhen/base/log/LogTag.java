/*
 * Shared string constants naming tags for log calls.
 */
package com.didi.peizhen.base.log;

public interface LogTag {

    String foreBackChange = "foreBackChange";
    String page = "page";
    String http = "http";
    String hummer = "hummer";
    String crash = "crash";

}
