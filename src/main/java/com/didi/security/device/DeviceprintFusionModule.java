/*
 * Exposes the device identifier from PhoneTokenManager to hybrid web pages through the JS bridge
 * method obtainDeviceprintData, answering with a JSON object under the key "deviceid".
 */
package com.didi.security.device;

import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceprintFusionModule extends BaseHybridModule {

  public static final String DEVICE_ID_KEY = "deviceid";

  public DeviceprintFusionModule(HybridableContainer container) {
    super(container);
  }

  @JsInterface("obtainDeviceprintData")
  public void obtainDeviceprint(JSONObject data, CallbackFunction callBack){

    JSONObject json = new JSONObject();

    String deviceprint = PhoneTokenManager.getInstance().getDeviceId();
    try {
      json.put(DEVICE_ID_KEY,deviceprint);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The callback fires even when put failed, and then carries an empty object; org.json also
    // leaves the key out when the id is null.
    callBack.onCallBack(json);
  }

}
