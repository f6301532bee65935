/*
 * Contract for asking whether recording is active, answered by AppInfoServiceImpl.
 */
package com.didi.drn.hummerx.appinfo;

public interface AppInfoService {

    boolean isRecording();
}
