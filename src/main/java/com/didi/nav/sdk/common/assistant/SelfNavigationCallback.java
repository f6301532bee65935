/*
 * Contract the voice assistant calls on the open navigation page. It covers session and recording
 * events, queries for remaining distance, time, road and destination as numbers or text, and
 * commands for direction, search, places, routes and display settings. VAManager stores one
 * implementation, hands it out, and drops it on release.
 */
package com.didi.nav.sdk.common.assistant;

import android.content.Context;

import com.didi.map.sdk.assistant.nav.ActionExecResult;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.navi.outer.navigation.INaviWrapper;

/** What the voice assistant asks of, and commands to, the self-drive navigation page. */
public interface SelfNavigationCallback {
    void onSessionFinish();

    void onRecordStart();

    void onRecordEnd();

    void onVoiceStart();

    void onVoiceEnd();

    int getRemainDistance();

    int getRemainTime();

    /**
     * onDirectionCommand returns nothing, while handleDirection reports a boolean result.
     */
    void onDirectionCommand(int direction);

    boolean isFullScreen();

    void stopNavi();

    boolean handleSearchAction(ActionResult data);

    boolean handlePoiAction(ActionResult data);

    boolean handleFrontCommand(int frontCommand);

    boolean handleDirection(int direction);

    boolean handleRouteAction(ActionResult result);

    boolean onActionExecResult(ActionExecResult result);

    int getEtaState();

    boolean changeState(int curState);

    String getRemainDistanceText();

    String getRemainTimeText();

    String getCurrentRoadName();

    String getDestinationName();

    /** 0 changed, 1 already so, 2 failed; the same for the setters below. */
    int setNavVoice(Context context, boolean on);

    int setRouteTraffic(Context context, boolean on);

    INaviWrapper.TrafficInfo getTrafficInfo();

    int setDayNightMode(Context context, String observed);

    int setPicMode(Context context, int picMode);

    int setNavDirection(Context context, String observed);
}
