/*
 * Declares the calling-service contract that the React Native bridge delegates to. It covers SDK
 * setup and release, joining and leaving a session by numeric channel id, an incoming-call float
 * window, and speaker, mute and camera controls. It also has one setOn... method per call event,
 * each taking a DrtcCallback, so events carrying different numbers of values share one callback
 * shape.
 */
package com.didi.drn.hummerx.drtc;

public interface DrtcService {
    boolean isInitialized();

    boolean onUsing();

    void initializeSDK(String appId);

    String getTraceId();

    void releaseSDK();

    void joinRTCSession(long channelId, String userId, String accessToken, String appId);

    void leaveRTCSession(long channelId);

    void showInComingCallFloatWindow(String avatarUrl, String userUrl, String content, DrtcCallback callback);

    void closeInComingCallFloatWindow();

    void enableSpeaker(boolean enabled);

    void muteAudio(boolean mute);

    void switchCamera(int cameraId);

    void setOnSDKInitializeResult(DrtcCallback callback);

    void setOnSDKLogMessage(DrtcCallback callback);

    void setOnJoinSuccess(DrtcCallback callback);

    void setOnJoinFailed(DrtcCallback callback);

    void setOnRemoteJoined(DrtcCallback callback);

    void setOnRemoteLeave(DrtcCallback callback);

    void setOnCameraNoPermission(DrtcCallback callback);

    void setOnSessionDestroy(DrtcCallback callback);

    void setOnDisconnectedByError(DrtcCallback callback);

    void setOnNetworkQuality(DrtcCallback callback);

    void setOnUserHangUp(DrtcCallback callback);

    void setOnUserAnswer(DrtcCallback callback);

    void setOnUserRejectAnswer(DrtcCallback callback);

    /**
     * Receives an event's values as a variadic array, so each receiver has to check the length
     * before reading positions.
     */
    interface DrtcCallback {
        void onEvent(Object... args);
    }
}
