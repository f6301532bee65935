/*
 * Implements the calling service with fixed answers. Both status queries return false, the trace
 * id is an empty string, and the SDK, session, audio, camera and listener-registration calls
 * return without acting. The incoming-call window is the only method that answers back: it replies
 * to its callback at once with the value 0. The bridge module builds one of these per React
 * context and forwards each service call to it.
 */
package com.didi.drn.hummerx.drtc;

import android.content.Context;

public class DrtcServiceImpl implements DrtcService {
    /**
     * Holds the application context rather than the one passed in, so the reference is not tied to
     * the lifetime of whatever component constructed this object.
     */
    public final Context appContext;

    public DrtcServiceImpl(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public boolean isInitialized() {
        return false;
    }

    @Override
    public boolean onUsing() {
        return false;
    }

    @Override
    public void initializeSDK(String appId) {

    }

    @Override
    public String getTraceId() {
        return "";
    }

    @Override
    public void releaseSDK() {

    }

    @Override
    public void joinRTCSession(long channelId, String userId, String accessToken, String appId) {

    }

    @Override
    public void leaveRTCSession(long channelId) {

    }

    @Override
    public void showInComingCallFloatWindow(String avatarUrl, String userUrl, String content, DrtcCallback callback) {
        // The callback is optional. When present, it runs synchronously on the caller's thread
        // with the single argument 0 before this method returns, and the bridge relays that 0 to
        // JS.
        if (callback != null) {
            callback.onEvent(0);
        }
    }

    @Override
    public void closeInComingCallFloatWindow() {
    }

    @Override
    public void enableSpeaker(boolean enabled) {

    }

    @Override
    public void muteAudio(boolean mute) {

    }

    @Override
    public void switchCamera(int cameraId) {

    }

    @Override
    public void setOnSDKInitializeResult(DrtcCallback callback) {

    }

    @Override
    public void setOnSDKLogMessage(DrtcCallback callback) {

    }

    @Override
    public void setOnJoinSuccess(DrtcCallback callback) {

    }

    @Override
    public void setOnJoinFailed(DrtcCallback callback) {

    }

    @Override
    public void setOnRemoteJoined(DrtcCallback callback) {

    }

    @Override
    public void setOnRemoteLeave(DrtcCallback callback) {

    }

    @Override
    public void setOnCameraNoPermission(DrtcCallback callback) {

    }

    @Override
    public void setOnSessionDestroy(DrtcCallback callback) {

    }

    @Override
    public void setOnDisconnectedByError(DrtcCallback callback) {

    }

    @Override
    public void setOnNetworkQuality(DrtcCallback callback) {

    }

    @Override
    public void setOnUserHangUp(DrtcCallback callback) {

    }

    @Override
    public void setOnUserAnswer(DrtcCallback callback) {

    }

    @Override
    public void setOnUserRejectAnswer(DrtcCallback callback) {

    }
}
