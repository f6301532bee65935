/*
 * Turns a raw push payload into SocketData. For the common message type the payload is a protobuf
 * CommonMsgReq parsed with Wire, and its recommond_msg field carries the JSON; any other type is
 * read as UTF-8 JSON text. It returns null for an empty payload, empty JSON text or a JSON null. A
 * Wire IOException or a Gson runtime exception for malformed JSON reaches the caller.
 */
package com.didi.drn.hummerx.socket.manager;

import com.didi.sdk.protobuf.CommonMsgReq;
import com.didi.sdk.protobuf.PushMessageType;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class SocketPayloadDecoder {

    /**
     * Message type whose payload wraps the JSON in a protobuf message rather than sending it as
     * plain text.
     */
    public static final int COMMON_MSG_TYPE =
            PushMessageType.kPushMessageTypeCommonMsgReq.getValue();
    /**
     * The TypeToken keeps the generic Map type so Gson can produce a map of arbitrary JSON values.
     */
    public static final Type MAP_TYPE = new TypeToken<Map<String, Object>>() {
    }.getType();

    public final Wire wire = new Wire();
    public final Gson gson = new Gson();

    public SocketData decode(byte[] payload, int type) throws IOException {
        if (payload == null || payload.length == 0) {
            return null;
        }
        String json = type == COMMON_MSG_TYPE
                ? wire.parseFrom(payload, CommonMsgReq.class).recommond_msg
                : new String(payload, StandardCharsets.UTF_8);
        if (json == null || json.isEmpty()) {
            return null;
        }
        JsonObject object = gson.fromJson(json, JsonObject.class);
        if (object == null) {
            return null;
        }

        SocketData socketData;
        if (type == COMMON_MSG_TYPE) {
            socketData = new SocketData();
        } else {
            // Other types also bind matching JSON keys onto the idx, kt, cmd and msg fields; the
            // common type leaves them at defaults.
            socketData = gson.fromJson(object, SocketData.class);
        }
        // Both paths keep the full JSON as attributes, which toMap then prefers over the fields;
        // Gson turns JSON numbers in such a map into Double values.
        socketData.setAttributes(gson.fromJson(object, MAP_TYPE));
        return socketData;
    }
}
