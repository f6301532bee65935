/*
 * React Native module for a push socket: setup, connect, stop and connection checks are forwarded
 * to SocketServiceImpl, and the service's connection results and incoming data become device
 * events for JS. Listener bookkeeping decides when the service observes. The first addListener for
 * a known event starts observing, and removeListeners that brings the count to zero stops it.
 * After invalidate, events are dropped and setup, startConnect and stopSocket return false without
 * reaching the service.
 */
package com.didi.drn.hummerx.socket;

import com.didi.drn.codegen.hummerxdrn.NativeDRNSocketSpec;
import com.didi.drn.hummerx.socket.manager.SocketConnectListener;
import com.didi.drn.hummerx.socket.manager.SocketData;
import com.didi.drn.hummerx.socket.manager.SocketDataListener;
import com.didi.sdk.push.PushConnResult;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class HMXIDRNSocket extends NativeDRNSocketSpec {
    /**
     * Event names JS can subscribe to; addListener ignores any other name.
     */
    private static final String EVENT_CONNECT_RESULT = "ISocket_onConnectResult";
    private static final String EVENT_RECV_DATA = "ISocket_onRecvData";

    private final SocketServiceImpl socketService;
    /**
     * Set in invalidate and read outside synchronized blocks in emitEvent and the entry points, so
     * volatile makes the change visible to those readers.
     */
    private volatile boolean invalidated;
    /**
     * Count of JS listeners for the two known events, changed only in synchronized methods and
     * kept at zero or above because removeListeners clamps.
     */
    private int listenerCount;

    public HMXIDRNSocket(ReactApplicationContext reactContext) {
        super(reactContext);
        socketService = new SocketServiceImpl(
                reactContext,
                new SocketConnectListener() {
                    @Override
                    public void onConnectionResult(PushConnResult connResult) {
                        // A null result is ignored; otherwise retCode and subCode are copied into
                        // the event payload.
                        if (connResult == null) {
                            return;
                        }
                        WritableMap payload = Arguments.createMap();
                        payload.putInt("retCode", connResult.getRetCode());
                        payload.putInt("subCode", connResult.getSubCode());
                        dispatchEvent(HMXIDRNSocket.this, EVENT_CONNECT_RESULT, payload);
                    }
                },
                new SocketDataListener() {
                    @Override
                    public void onData(SocketData socketData) {
                        if (socketData == null) {
                            return;
                        }
                        // The data's map form is converted to a native map so the bridge can send
                        // it.
                        WritableNativeMap payload =
                                Arguments.makeNativeMap(socketData.toMap());
                        dispatchEvent(HMXIDRNSocket.this, EVENT_RECV_DATA, payload);
                    }
                });
    }

    /**
     * Static entry point that lets the anonymous listeners reach the private emitEvent through the
     * module instance.
     */
    public static void dispatchEvent(
            HMXIDRNSocket hmxidrnSocket, String name, WritableMap payload) {
        hmxidrnSocket.emitEvent(name, payload);
    }

    private void emitEvent(String name, WritableMap payload) {
        ReactContext reactContext = getReactApplicationContext();
        // Events are dropped after invalidation or when the bridge has no active instance, since
        // emitting needs a live JS module; each drop is logged with the event name.
        if (invalidated || !reactContext.hasActiveCatalystInstance()) {
            SocketLog.log("DRN emit dropped event=" + name + " invalidated=" + invalidated);
            return;
        }
        SocketLog.log("DRN emit event=" + name);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(name, payload);
    }

    @Override
    public synchronized void addListener(String eventName) {
        if (invalidated
                || (!EVENT_CONNECT_RESULT.equals(eventName)
                        && !EVENT_RECV_DATA.equals(eventName))) {
            return;
        }
        // Post-increment starts observing only on the move from 0 to 1: three addListener calls
        // start it once and leave the count at 3.
        if (listenerCount++ == 0) {
            socketService.startObserving();
        }
    }

    @Override
    public synchronized void invalidate() {
        // The flag is set first so later calls and emits see the module as gone, then the count is
        // reset and observing stops before the base class runs its own invalidate.
        invalidated = true;
        listenerCount = 0;
        socketService.stopObserving();
        super.invalidate();
    }

    @Override
    public boolean isConnected() {
        return socketService.isConnected();
    }

    @Override
    public synchronized void removeListeners(double count) {
        // Only positive whole counts are accepted; NaN, infinities, zero, negatives and fractions
        // such as 1.5 are ignored.
        if (!Double.isFinite(count) || count <= 0d || count != Math.floor(count)) {
            return;
        }
        // Clamps at zero: with 3 listeners, removing 2 leaves 1, then removing 5 leaves 0 and
        // stops observing.
        if (count >= listenerCount) {
            listenerCount = 0;
        } else {
            listenerCount -= (int) count;
        }
        if (listenerCount == 0) {
            socketService.stopObserving();
        }
    }

    @Override
    public boolean setup(ReadableMap config) {
        // The raw map goes through HMXISocketConfig.fromMap, which throws IllegalArgumentException
        // for explicit nulls or wrongly typed values; that rejection is logged and returned as
        // false.
        if (invalidated || config == null) {
            return false;
        }
        try {
            return socketService.setup(
                    HMXISocketConfig.fromMap(config.toHashMap()));
        } catch (IllegalArgumentException e) {
            SocketLog.log("DRN setup rejected reason=invalid_config");
            return false;
        }
    }

    @Override
    public boolean startConnect() {
        // The short-circuit keeps the service untouched after invalidation, and stopSocket below
        // follows the same rule.
        return !invalidated && socketService.start();
    }

    @Override
    public boolean stopSocket() {
        return !invalidated && socketService.stop();
    }
}
