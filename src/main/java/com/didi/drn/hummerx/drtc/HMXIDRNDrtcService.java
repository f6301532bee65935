/*
 * Exposes the calling service to React Native as the module named by NAME, delegating each call to
 * a DrtcServiceImpl built from the React context. Numeric ids arrive from JS as doubles and are
 * narrowed before delegation. Each setOn... method wraps the JS Callback in a DrtcCallback adapter
 * that forwards a fixed number of leading event values: none, one or two, depending on the event.
 * The adapter drops any event that supplies fewer values than it needs. The incoming-call window
 * uses the same adapter pattern for its reply.
 */
package com.didi.drn.hummerx.drtc;

import com.didi.drn.codegen.hummerxdrn.NativeDRNDrtcServiceSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

public class HMXIDRNDrtcService extends NativeDRNDrtcServiceSpec {
    /**
     * Module name that React Native registers this bridge under; getName returns it, so JS lookups
     * must use this exact string.
     */
    public static final String NAME = "HMXIDRNDrtcService";
    /**
     * Created once per module instance, so all calls made through one module instance reach the
     * same service object.
     */
    private final DrtcServiceImpl drtcService;

    public HMXIDRNDrtcService(ReactApplicationContext reactContext) {
        super(reactContext);
        drtcService = new DrtcServiceImpl(reactContext);
    }

    @Override
    public boolean isInitialized() {
        return drtcService.isInitialized();
    }

    @Override
    public boolean onUsing() {
        return drtcService.onUsing();
    }

    @Override
    public void initializeSDK(String appId) {
        drtcService.initializeSDK(appId);
    }

    @Override
    public String getTraceId() {
        return drtcService.getTraceId();
    }

    @Override
    public void releaseSDK() {
        drtcService.releaseSDK();
    }

    @Override
    public void joinRTCSession(double channelId, String userId, String accessToken, String appId) {
        // JS numbers arrive as doubles. The cast truncates toward zero (12345.9 becomes 12345),
        // NaN becomes 0, and values beyond the long range saturate to Long.MIN_VALUE or
        // Long.MAX_VALUE; ids above 2^53 may already have lost precision on the JS side.
        drtcService.joinRTCSession((long) channelId, userId, accessToken, appId);
    }

    @Override
    public void leaveRTCSession(double channelId) {
        // Uses the same narrowing as joinRTCSession, so this id matches the one used to join only
        // if both doubles truncate to the same long.
        drtcService.leaveRTCSession((long) channelId);
    }

    @Override
    public void showInComingCallFloatWindow(String avatarUrl, String userUrl, String content, Callback jsCallback) {
        // The adapter relays only the first value of the service's reply; with DrtcServiceImpl
        // that value is 0, so JS receives 0.
        drtcService.showInComingCallFloatWindow(avatarUrl, userUrl, content, new DrtcService.DrtcCallback() {
            @Override
            public void onEvent(Object... args) {
                // Guards against both a missing JS callback and an empty reply, so an onEvent()
                // with no arguments is dropped rather than indexing past the array.
                if (jsCallback != null && args.length > 0) {
                    jsCallback.invoke(args[0]);
                }
            }
        });
    }

    @Override
    public void closeInComingCallFloatWindow() {
        drtcService.closeInComingCallFloatWindow();
    }

    @Override
    public void enableSpeaker(boolean enabled) {
        drtcService.enableSpeaker(enabled);
    }

    @Override
    public void muteAudio(boolean mute) {
        drtcService.muteAudio(mute);
    }

    @Override
    public void switchCamera(double cameraId) {
        // The camera id is narrowed to int by truncation: 1.0 and 1.7 both become 1, and NaN
        // becomes 0.
        drtcService.switchCamera((int) cameraId);
    }

    @Override
    public void setOnSDKInitializeResult(Callback jsCallback) {
        drtcService.setOnSDKInitializeResult(new DrtcService.DrtcCallback() {
            @Override
            public void onEvent(Object... args) {
                // Initialization results are forwarded as exactly two values. An event with only
                // one value is dropped entirely, and values beyond the second are ignored.
                if (jsCallback != null && args.length >= 2) {
                    jsCallback.invoke(args[0], args[1]);
                }
            }
        });
    }

    @Override
    public void setOnSDKLogMessage(Callback jsCallback) {
        drtcService.setOnSDKLogMessage(new DrtcService.DrtcCallback() {
            @Override
            public void onEvent(Object... args) {
                // Log messages pass on just their first value; anything after it is discarded.
                if (jsCallback != null && args.length > 0) {
                    jsCallback.invoke(args[0]);
                }
            }
        });
    }

    @Override
    public void setOnJoinSuccess(Callback jsCallback) {
        drtcService.setOnJoinSuccess(new DrtcService.DrtcCallback() {
            @Override
            public void onEvent(Object... args) {
                // Join success needs two values, which are forwarded in the order the service
                // supplied them.
                if (jsCallback != null && args.length >= 2) {
                    jsCallback.invoke(args[0], args[1]);
                }
            }
        });
    }

    @Override
    public void setOnJoinFailed(Callback jsCallback) {
        drtcService.setOnJoinFailed(new DrtcService.DrtcCallback() {
            @Override
            public void onEvent(Object... args) {
                // Join failure forwards only args[0] and discards any further values.
                if (jsCallback != null && args.length > 0) {
                    jsCallback.invoke(args[0]);
                }
            }
        });
    }

    @Override
    public void setOnRemoteJoined(Callback jsCallback) {
        drtcService.setOnRemoteJoined(new DrtcService.DrtcCallback() {
            @Override
            public void onEvent(Object... args) {
                // Remote join and remote leave events both need at least two values and pass
                // exactly the first two.
                if (jsCallback != null && args.length >= 2) {
                    jsCallback.invoke(args[0], args[1]);
                }
            }
        });
    }

    @Override
    public void setOnRemoteLeave(Callback jsCallback) {
        drtcService.setOnRemoteLeave(new DrtcService.DrtcCallback() {
            @Override
            public void onEvent(Object... args) {
                if (jsCallback != null && args.length >= 2) {
                    jsCallback.invoke(args[0], args[1]);
                }
            }
        });
    }

    @Override
    public void setOnCameraNoPermission(Callback jsCallback) {
        drtcService.setOnCameraNoPermission(new DrtcService.DrtcCallback() {
            @Override
            public void onEvent(Object... args) {
                // Camera-permission events carry nothing to JS: whatever values the service passes
                // are ignored, and the callback is invoked with no arguments.
                if (jsCallback != null) {
                    jsCallback.invoke();
                }
            }
        });
    }

    @Override
    public void setOnSessionDestroy(Callback jsCallback) {
        drtcService.setOnSessionDestroy(new DrtcService.DrtcCallback() {
            @Override
            public void onEvent(Object... args) {
                // Session destruction uses the same no-argument forwarding as the
                // camera-permission event.
                if (jsCallback != null) {
                    jsCallback.invoke();
                }
            }
        });
    }

    @Override
    public void setOnDisconnectedByError(Callback jsCallback) {
        drtcService.setOnDisconnectedByError(new DrtcService.DrtcCallback() {
            @Override
            public void onEvent(Object... args) {
                // Disconnect errors and network-quality updates forward only their first value,
                // and are dropped when the service supplies none.
                if (jsCallback != null && args.length > 0) {
                    jsCallback.invoke(args[0]);
                }
            }
        });
    }

    @Override
    public void setOnNetworkQuality(Callback jsCallback) {
        drtcService.setOnNetworkQuality(new DrtcService.DrtcCallback() {
            @Override
            public void onEvent(Object... args) {
                if (jsCallback != null && args.length > 0) {
                    jsCallback.invoke(args[0]);
                }
            }
        });
    }

    @Override
    public void setOnUserHangUp(Callback jsCallback) {
        drtcService.setOnUserHangUp(new DrtcService.DrtcCallback() {
            @Override
            public void onEvent(Object... args) {
                // The hang-up, answer and reject events ignore any values and invoke JS with none.
                if (jsCallback != null) {
                    jsCallback.invoke();
                }
            }
        });
    }

    @Override
    public void setOnUserAnswer(Callback jsCallback) {
        drtcService.setOnUserAnswer(new DrtcService.DrtcCallback() {
            @Override
            public void onEvent(Object... args) {
                if (jsCallback != null) {
                    jsCallback.invoke();
                }
            }
        });
    }

    @Override
    public void setOnUserRejectAnswer(Callback jsCallback) {
        drtcService.setOnUserRejectAnswer(new DrtcService.DrtcCallback() {
            @Override
            public void onEvent(Object... args) {
                if (jsCallback != null) {
                    jsCallback.invoke();
                }
            }
        });
    }

    @Override
    public String getName() {
        return NAME;
    }
}
