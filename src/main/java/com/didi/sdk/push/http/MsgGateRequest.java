/*
 * Sends requests to a message gateway through an RPC service. Each request carries a common set of
 * parameters built from data generators, which are loaded lazily into static fields and shared by
 * all calls. connectAccount registers push IDs, uploadBackToServer reports a state for one push,
 * and pullMsg fetches messages only when a user token exists. Every request first runs loadParams
 * and then createParams, and goes to the endpoint url() builds from the current host.
 */
package com.didi.sdk.push.http;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.didi.sdk.data.AppDataGenerator;
import com.didi.sdk.data.BuildDataGenerator;
import com.didi.sdk.data.CityDataGenerator;
import com.didi.sdk.data.DataLoadUtil;
import com.didi.sdk.data.DeviceDataGenerator;
import com.didi.sdk.data.MapDataGenerator;
import com.didi.sdk.data.SystemDataGenerator;
import com.didi.sdk.data.UserDataGenerator;
import com.didi.sdk.data.UserLocationDataGenerator;
import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.push.OutPushDataGenerator;
import com.didi.sdk.util.MD5;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息网关请求
 */
public class MsgGateRequest {

  private static Logger logger=LoggerFactory.getLogger("DiDiPush");

  /**
   * setHost replaces this default for all later requests, since url() reads it on every call.
   */
  private static String sHost = "push-gateway.example";

  private static UserDataGenerator userDataGenerator;
  private static DeviceDataGenerator deviceDataGenerator;
  private static SystemDataGenerator systemDataGenerator;
  private static BuildDataGenerator buildDataGenerator;
  private static AppDataGenerator appDataGenerator;
  private static UserLocationDataGenerator userLocationDataGenerator;
  private static MapDataGenerator mapDataGenerator;
  private static CityDataGenerator cityDataGenerator;

  private static OutPushDataGenerator outPushDataGenerator;

  public static void setHost(String host) {
    sHost = host;
  }

  /**
   * Loads each generator only while its field is still null, so one that loads is reused by all
   * later calls, and one that comes back null is tried again on the next request.
   */
  private static void loadParams() {
    if (userDataGenerator == null) {
      userDataGenerator = DataLoadUtil.loadGenerator(UserDataGenerator.class);
    }
    if (deviceDataGenerator == null) {
      deviceDataGenerator = DataLoadUtil.loadGenerator(DeviceDataGenerator.class);
    }
    if (systemDataGenerator == null) {
      systemDataGenerator = DataLoadUtil.loadGenerator(SystemDataGenerator.class);
    }
    if (buildDataGenerator == null) {
      buildDataGenerator = DataLoadUtil.loadGenerator(BuildDataGenerator.class);
    }
    if (appDataGenerator == null) {
      appDataGenerator = DataLoadUtil.loadGenerator(AppDataGenerator.class);
    }
    if (userLocationDataGenerator == null) {
      userLocationDataGenerator = DataLoadUtil.loadGenerator(UserLocationDataGenerator.class);
    }
    if (mapDataGenerator == null) {
      mapDataGenerator = DataLoadUtil.loadGenerator(MapDataGenerator.class);
    }
    if (cityDataGenerator == null) {
      cityDataGenerator = DataLoadUtil.loadGenerator(CityDataGenerator.class);
    }

    if(outPushDataGenerator == null){
      outPushDataGenerator = DataLoadUtil.loadGenerator(OutPushDataGenerator.class);
    }
  }

  /**
   * Each group of keys is added only when its generator is loaded, so missing generators just
   * leave those keys out; app_type is the exception and falls back to "1".
   */
  private static Map<String, Object> createParams(Context context) {
    final Map<String, Object> premap = new HashMap<>();

    if (mapDataGenerator != null) {
      premap.put("maptype", mapDataGenerator.getMapType(context));
    }
    if (appDataGenerator != null) {
      premap.put("vcode", appDataGenerator.getVersionCode());
      premap.put("appversion", appDataGenerator.getVersion());
      premap.put("channel", appDataGenerator.getChannelID());
      premap.put("lang", appDataGenerator.getLang());
    }
    if (userDataGenerator != null) {
      premap.put("token", userDataGenerator.getToken());
    }
    if (systemDataGenerator != null) {
      premap.put("networkType", systemDataGenerator.getNetWorkType());
    }

    if (buildDataGenerator != null) {
      premap.put("brand", buildDataGenerator.getBrand());
      premap.put("model", buildDataGenerator.getModel());
      premap.put("os", buildDataGenerator.getOS());
    }

    if(deviceDataGenerator != null) {
      premap.put("ddfp",deviceDataGenerator.getIMEI());
      premap.put("suuid", deviceDataGenerator.getSUUID());
      premap.put("cpu",deviceDataGenerator.getCPU());
      premap.put("uuid", deviceDataGenerator.getUUID());
      // "cancel" is the lowercase MD5 hex of the SUUID followed by a fixed suffix, so it changes
      // only when the SUUID does.
      premap.put("cancel", MD5.toMD5(deviceDataGenerator.getSUUID() + "SALT_PLACEHOLDER").toLowerCase());
    }

    if(outPushDataGenerator != null){

      premap.put("app_type", outPushDataGenerator.getAppType());
    } else {
      premap.put("app_type", "1");
    }

    // Timestamp in milliseconds, sent as a string.
    premap.put("time", System.currentTimeMillis() + "");
    premap.put("datatype", "1");
    premap.put("platform", "1");

    // Reports whether the user allows notifications for this app at the moment of the call.
    boolean isEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();

    premap.put("push_enabled", isEnabled ? "1" : "0");

    return premap;
  }


  /**
   * Sends the common parameters plus one entry per PushInfo, keyed by its pushKey; a null or empty
   * array sends only the common ones, and the outcome is only logged.
   */
  public static void connectAccount(Context context, PushInfo... pushInfos) {
    loadParams();
    final Map<String, Object> params = new HashMap<>(createParams(context));
    if (pushInfos != null && pushInfos.length > 0) {
      for (PushInfo info : pushInfos) {
        // A pushKey equal to a common key, or repeated across PushInfos, overwrites the earlier
        // value, so the last one wins.
        params.put(info.pushKey, info.pushID);
      }
    }

    logger.debug("connectAccount params = " + params);


    MsgGateService rpcService = new RpcServiceFactory(context).newRpcService(MsgGateService.class, url());
    rpcService.collectCid(params, new RpcService.Callback<String>() {
      @Override
      public void onSuccess(String s) {
        logger.info("collect cid success: " + s);
      }

      @Override
      public void onFailure(IOException e) {
        logger.warn("collect cid failed: " + e);
      }
    });
  }

  public static void uploadBackToServer(Context context, int state, String pushId) {
    loadParams();
    final Map<String, Object> params = new HashMap<>(createParams(context));
    // p_id and state are added after the common parameters, so they override any common keys of
    // the same name; the result is only logged.
    params.put("p_id", pushId);
    params.put("state", state);
    logger.debug("uploadBackToServer params = " + params);
    MsgGateService rpcService = new RpcServiceFactory(context)
        .newRpcService(MsgGateService.class, url());
    rpcService.uploadBackToServer(params, new RpcService.Callback<String>() {
      @Override
      public void onSuccess(String s) {
        logger.info("upload back to server success: " + s);
      }

      @Override
      public void onFailure(IOException e) {
        logger.warn("upload back to server failed: " + e);
      }
    });
  }

  /**
   * Returns false without sending anything when there is no user generator or its token is empty;
   * true means only that the request was issued, and the reply goes to the caller's callback.
   */
  public static boolean pullMsg(Context context, RpcService.Callback<String> callback) {
    loadParams();
    if (userDataGenerator == null || TextUtils.isEmpty(userDataGenerator.getToken())) {
      return false;
    }
    final Map<String, Object> params = new HashMap<>(createParams(context));

    MsgGateService rpcService = new RpcServiceFactory(context).newRpcService(MsgGateService.class, url());
    rpcService.pullMsg(params, callback);
    return true;
  }



  private static String url() {
    StringBuilder builder = new StringBuilder();
    // The host may carry its own scheme (a setting such as http://127.0.0.1:8080).
    if (!sHost.contains("://")) {
      builder.append("https");
      builder.append("://");
    }
    builder.append(sHost);
    builder.append("/server");
    return builder.toString();
  }


}
