/*
 * Bridges Honor push events into the app's push pipeline. New tokens are compared with the stored
 * one, and only a changed token is saved and registered through MsgGateRequest. Data messages go
 * to MessageDispatcher as pass-through payloads. Click intents carry the payload in their data URI
 * query and are dispatched as clicked messages.
 */
package com.didi.sdk.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.push.http.MsgGateRequest;
import com.didi.sdk.push.manager.DPushType;
import com.didi.sdk.push.manager.MessageDispatcher;
import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;

public class HonorPushService extends HonorMessageService {
    /**
     * Key under which the Honor token is kept in PushWraperConfig; onGetToken reads and writes it.
     */
    public static final String HONOR_KEY = "honor_key";
    private static final Logger logger = LoggerFactory.getLogger("DiDiPush");

    /**
     * Only a data URI whose raw query starts with "message=" is handled. Everything after the
     * prefix is the payload, percent-decoded: "message=a%20b&x=1" gives "a b&x=1".
     */
    public static void dispatchPushIntent(Context context, Intent data) {
        if (data == null) {
            return;
        }
        logger.info("Honor dispatchPushIntent intent: " + data);
        Uri uri = data.getData();
        if (uri == null) {
            return;
        }
        // The raw, still-encoded query is checked for the prefix, so decoding happens only after
        // the prefix is cut off.
        String uriStr = uri.getEncodedQuery();
        final String msgPrefix = "message=";
        if (uriStr != null && uriStr.startsWith(msgPrefix)) {
            String message = Uri.decode(uriStr.substring(msgPrefix.length()));

            logger.debug("Honor dispatchPushIntent message: " + message);
            // A bare "message=" decodes to an empty string and is dropped here.
            if (TextUtils.isEmpty(message)) {
                return;
            }
            MessageDispatcher.getInstance().dispatchMessageClicked(context, message, DPushType.HONOR_PUSH.getName());
        }
    }

    public static void onGetToken(Context context, String token) {
        String oldToken = PushWraperConfig.getPushId(context, HonorPushService.HONOR_KEY);
        logger.debug("Honor onToken old token = " + oldToken);
        logger.info("Honor onToken token = " + token);
        // With no stored token (first run) or a different one, the token is saved and then
        // registered; the same token as before skips both steps.
        if (TextUtils.isEmpty(oldToken) || !oldToken.equals(token)) {
            PushWraperConfig.addPushId(context, HonorPushService.HONOR_KEY, token);
            MsgGateRequest.connectAccount(context, new HonorPushToken(token));
        }
    }

    @Override
    public void onMessageReceived(HonorPushDataMsg message) {
        super.onMessageReceived(message);
        logger.info("Honor onMessageReceived");
        if (message == null) {
            return;
        }

        String payloadString = message.getData();
        logger.info("Honor RemoteMessage#data: " + payloadString);
        if (TextUtils.isEmpty(payloadString)) {
            return;
        }
        // The service itself serves as the Context for dispatching.
        MessageDispatcher.getInstance().dispatchMessagePassThrough(this, payloadString, DPushType.HONOR_PUSH.getName());

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Shares the static compare-and-register path, so every new token is saved and registered
        // only when it changed.
        onGetToken(this, token);
    }


}
