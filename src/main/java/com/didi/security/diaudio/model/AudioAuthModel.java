/*
 * Posts a voiceprint sync request through the gateway: requestSync turns the AudioSynParam into a
 * map and sends it to the sync endpoint under the voiceprint API prefix, with the answer parsed as
 * AudioSynResult and handed to the callback.
 */
package com.didi.security.diaudio.model;

import android.content.Context;

import com.didi.safety.onesdk.manager.OneSdkManager;
import com.didi.security.diaudio.util.ApiUtil;
import com.didi.security.diface.utils.GatewayRequest;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

/** Tells the security server a voiceprint collection starts (sync of the user's voiceprint state). */
public class AudioAuthModel {
    private final Context context;

    public AudioAuthModel(Context context) {
        this.context = context;
    }

    public void requestSync(AudioSynParam param, AbsHttpCallback<AudioSynResult> callback) {
        GatewayRequest.post(context, OneSdkManager.getApiUrl(ApiUtil.API_PREFIX + "/verification_voiceprint_sync"),
                param.toMap(), AudioSynResult.class, callback);
    }
}
