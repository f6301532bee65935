/*
 * Adapts the global push client to the manager's Transport interface. attach builds the push
 * options from the configuration and registers two listeners. The connection listener forwards
 * results, and the message listener filters messages by type, decodes them with
 * SocketPayloadDecoder and passes them on as data events. start applies the options built by
 * attach and starts the push session, so attach must come first; detach unregisters the listeners
 * and clears the stored state.
 */
package com.didi.drn.hummerx.socket.manager;

import android.content.Context;

import com.didi.drn.hummerx.socket.HMXISocketConfiguration;
import com.didi.drn.hummerx.socket.SocketLog;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushConnectionListener;
import com.didi.sdk.push.PushKey;
import com.didi.sdk.push.PushMsgResponse;
import com.didi.sdk.push.PushOption;
import com.didi.sdk.push.PushReceiveListener;

import java.io.IOException;

final class PushClientSocketTransport implements OnePushSocketManager.Transport {

    public final SocketPayloadDecoder decoder = new SocketPayloadDecoder();
    public PushOption option;
    public PushKey key;
    public PushConnectionListener connectionListener;
    public PushReceiveListener<PushMsgResponse> receiveListener;

    @Override
    public void attach(Context context,
                       HMXISocketConfiguration configuration,
                       OnePushSocketManager.Events events) {
        // Detaching first keeps listeners from an earlier attach from staying registered next to
        // the new ones.
        detach();
        option = new PushOption.Builder()
                .context(context)
                .ip(configuration.getHost())
                .port(configuration.getPort())
                .appId(configuration.getAppId())
                .role(configuration.getRole())
                .token(configuration.getToken())
                .cityId(configuration.getCityId())
                .XRegionKeyName(configuration.getXRegionKeyName())
                .XRegionKeyValue(configuration.getXRegionKeyValue())
                .build();
        // Stored in a field because unregistering needs this same listener instance.
        connectionListener = events::onConnection;
        receiveListener = response -> {
            PushMsg message = response == null ? null : response.getPushMsg();
            // Messages without a payload or type, or whose type is not the configured message
            // type, are dropped before decoding.
            if (message == null || message.payload == null || message.type == null
                    || message.type != configuration.getMessageType()) {
                SocketLog.log("receive dropped reason=missing_payload_or_type_mismatch"
                        + " expectedType=" + configuration.getMessageType());
                return;
            }

            SocketLog.log("receive type=" + message.type
                    + " bytes=" + message.payload.size());
            try {
                // Decode failures and null results are logged and swallowed here, so one bad
                // payload neither reaches listeners nor propagates into the push client.
                SocketData socketData = decoder.decode(message.payload.toByteArray(), message.type);
                if (socketData != null) {
                    events.onData(socketData);
                } else {
                    SocketLog.log("receive dropped reason=null_json_object");
                }
            } catch (IOException | RuntimeException exception) {
                SocketLog.log("receive dropped reason=invalid_payload exception="
                        + exception.getClass().getSimpleName());
            }
        };
        // The key depends only on the message type and is kept so detach can unregister with the
        // same key.
        key = PushKey.Creator.createAppPushMsgKey(configuration.getMessageType());
        PushClient.getClient().registerConnectionListener(connectionListener);
        PushClient.getClient().registerMessageListener(key, receiveListener);
    }

    @Override
    public void start(boolean restartFirst) {
        // Stopping first lets the new options take effect on a fresh push session.
        if (restartFirst) {
            PushClient.getClient().stopPush();
        }
        PushClient.getClient().setOption(option);
        PushClient.getClient().startPush();
    }

    @Override
    public void stop() {
        PushClient.getClient().stopPush();
    }

    @Override
    public void detach() {
        // Every field is null-checked, so detach can run repeatedly and before any attach.
        if (connectionListener != null) {
            PushClient.getClient().unregisterConnectionListener(connectionListener);
            connectionListener = null;
        }
        if (key != null && receiveListener != null) {
            PushClient.getClient().unregisterMessageListener(key, receiveListener);
        }
        key = null;
        receiveListener = null;
        option = null;
    }

    @Override
    public boolean isConnected() {
        return PushClient.getClient().isConnected();
    }
}
