/*
 * Exposes the socket contract to React Native JavaScript. Each bridge method forwards to a
 * DJSocketServiceImpl created in the constructor, so JS gets that class's results. Private helpers
 * pack a connect state or a received message into a map and send it as a named device event.
 */
package com.didi.drn.hummerx.djsocket;

import com.didi.drn.codegen.hummerxdrn.NativeDRNDJSocketSpec;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class HMXIDRNDJSocket extends NativeDRNDJSocketSpec {

    /**
     * JS subscribes with these exact strings, so any spelling change must be made on both sides.
     */
    private static final String EVENT_RECV_MESSAGE = "DJSocket_onRecvieMessage";
    private static final String EVENT_CONNECT_STATE_CHANGE = "DJSocket_onConnectStateChange";

    private final DJSocketServiceImpl socketService;

    public HMXIDRNDJSocket(ReactApplicationContext reactContext) {
        super(reactContext);
        socketService = new DJSocketServiceImpl(reactContext);
    }

    private void emitConnectStateChange(int state) {
        WritableMap params = Arguments.createMap();
        params.putInt("state", state);
        emitEvent(EVENT_CONNECT_STATE_CHANGE, params);
    }

    /**
     * When no Catalyst instance is active, such as before the bridge loads or after teardown, the
     * event is dropped silently.
     */
    private void emitEvent(String eventName, WritableMap params) {
        ReactContext reactContext = getReactApplicationContext();
        if (reactContext.hasActiveCatalystInstance()) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        }
    }

    /**
     * Bridge maps have no long type, so idx and cmd are stored as doubles; values above 2^53 lose
     * precision. A null msg is sent as an empty string.
     */
    private void emitRecvMessage(long idx, int kt, long cmd, String msg) {
        WritableMap params = Arguments.createMap();
        params.putDouble("idx", idx);
        params.putInt("kt", kt);
        params.putDouble("cmd", cmd);
        params.putString("msg", msg == null ? "" : msg);
        emitEvent(EVENT_RECV_MESSAGE, params);
    }

    @Override
    public boolean sendMessage(String msg) {
        return socketService.sendMessage(msg);
    }

    @Override
    public boolean startConnect() {
        return socketService.startConnect();
    }

    @Override
    public boolean reConnect() {
        return socketService.reConnect();
    }

    @Override
    public double getConnectState() {
        // The spec types this as a JS number, so the int is widened to double without loss.
        return (double) socketService.getConnectState();
    }

    @Override
    public boolean stopConnect() {
        return socketService.stopConnect();
    }

    /**
     * These empty bodies satisfy the NativeEventEmitter contract. Events are emitted whether or
     * not JS registered a listener.
     */
    @Override
    public void addListener(String eventName) {
    }

    @Override
    public void removeListeners(double count) {
    }
}
