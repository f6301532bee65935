/*
 * Registers a Component under the SAFE alias through the service-provider annotation and finishes
 * as soon as it is created, with no network call or user step: onCreate reports code 0 with a
 * fixed level value, and onDestroy has nothing to release.
 */
package com.didi.greatwall.frame.component.safe;

import android.content.Context;
import android.os.Bundle;

import com.didi.greatwall.protocol.Component;
import com.didi.greatwall.protocol.ComponentListener;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import org.json.JSONException;
import org.json.JSONObject;

@ServiceProvider(alias = "SAFE", value = Component.class)
public class SafeComponent implements Component {

    public static final String ALIAS = "SAFE";

    public SafeComponent() {

    }

    @Override
    public void onCreate(Context context, Bundle params, ComponentListener listener) {
        JSONObject json = new JSONObject();
        try {
            // The level is stored as the string "4", not as a number.
            json.put("level", "4");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listener.onFinish(0, json);
    }

    @Override
    public void onDestroy() {

    }
}
