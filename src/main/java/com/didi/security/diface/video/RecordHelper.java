/*
 * Decides whether a recorded video file may be sent, based on its size and the current network,
 * then encrypts and uploads it or deletes it. Wi-Fi and 4G/5G each have their own megabyte cap.
 * Any other network deletes the file without sending it. One path uploads the video with an
 * encrypted key and version info. The failure-report path also sends camera and temperature
 * diagnostics from shared holders, then clears the setup timestamps in those holders. When a
 * BuryPoint is set, upload steps and outcomes are reported to it.
 */
package com.didi.security.diface.video;

import android.content.Context;
import android.text.TextUtils;

import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.FingerCameraHolder;
import com.didi.safety.onesdk.business.model.OneSdkService;
import com.didi.safety.onesdk.manager.OneSdkManager;
import com.didi.security.diface.utils.ApiUtil;
import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.data.ResultNothing;
import com.didichuxing.dfbasesdk.encrypt.Encrypter;
import com.didichuxing.dfbasesdk.http.AbsRpcCallback;
import com.didichuxing.dfbasesdk.thread.DiSafetyThreadManager;
import com.didichuxing.dfbasesdk.utils.NetworkUtils;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.security.safecollector.WsgSecInfo;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RecordHelper {

    /**
     * Size caps in megabytes, compared against file sizes in whole KB after multiplying by 1024;
     * the defaults apply only until a constructor overwrites them.
     */
    public int mobileSizeLimitMb = 2;
    public int wifiSizeLimitMb = 20;

    /**
     * Taken from the SDK's application context when the instance is created, and used for every
     * network check and app-version lookup.
     */
    public Context context = OneSdkManager.getAppContext();
    public BuryPoint buryPoint;

    /**
     * Without a BuryPoint every reportVideoInfo call below is skipped, so uploads proceed with no
     * progress reporting.
     */
    public RecordHelper(int mobileSizeLimitMb, int wifiSizeLimitMb) {
        this.mobileSizeLimitMb = mobileSizeLimitMb;
        this.wifiSizeLimitMb = wifiSizeLimitMb;
    }

    public RecordHelper(int mobileSizeLimitMb, int wifiSizeLimitMb, BuryPoint buryPoint) {
        this.mobileSizeLimitMb = mobileSizeLimitMb;
        this.wifiSizeLimitMb = wifiSizeLimitMb;
        this.buryPoint = buryPoint;
    }

    /**
     * Used only after the Wi-Fi check fails, so it decides whether the smaller mobile cap applies
     * or the file is discarded as "other".
     */
    public final boolean is4gOr5g() {
        String type = NetworkUtils.getNetworkType(context).type;
        return "4g".equals(type) || "5g".equals(type);
    }

    public final void uploadFile(final File file) {
        // A fresh key per upload: the file is encrypted with it and the key itself travels
        // encrypted in "sc", so the two must come from the same call.
        final byte[] key = Encrypter.generateKey();
        JSONObject params = new JSONObject();
        try {
            params.put("sc", Encrypter.encryptKey(key));
            params.put("channel", "1");
            params.put("sdkVersion", OneSdkManager.getSdkVersion());
            params.put("appVersion", context != null ? WsgSecInfo.getAppVersion(context) : WsgSecInfo.getDefaultAppVersion());
            params.put("q", OneSdkManager.getQParam());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            if (buryPoint != null) buryPoint.reportVideoInfo("startUpload", "exception0 : " + throwable.getMessage());
        }

        // Records whether the source file is present before encryption, which helps explain a
        // later exception1 report.
        if (buryPoint != null) buryPoint.reportVideoInfo("startUpload", "exists : " + file.exists());

        try {
            //上传文件
            File encryptFile = Encrypter.encryptFile(file,key);
            OneSdkParam oneSdkParam = OneSdkManager.getInstance().getParam();
            // The bizCode is sent as a string by concatenating with an empty string; params travel
            // as one JSON text alongside the encrypted file.
            IUploadVideoRequester.Holder.create(context).uploadVideo(
                    oneSdkParam.token,
                    oneSdkParam.bizCode + "",
                    oneSdkParam.oneId,
                    encryptFile,
                    params.toString(),
                    new AbsRpcCallback<NewBaseResult<ResultNothing>, ResultNothing>() {
                        // Both callbacks only report the outcome under "uploadResult"; no retry or
                        // cleanup happens here.
                        @Override
                        public void onFailure(int httpCode, String message) {
                            if (buryPoint != null) {
                                buryPoint.reportVideoInfo("uploadResult", "code : " + httpCode + "  msg : " + message);
                            }
                        }

                        @Override
                        public void onSuccess(ResultNothing result, int code, String rpcId) {
                            if (buryPoint != null) {
                                buryPoint.reportVideoInfo("uploadResult", "success");
                            }
                        }
                    });
        } catch (Throwable e) {
            e.printStackTrace();
            if (buryPoint != null) buryPoint.reportVideoInfo("startUpload", "exception1 : " + e.getMessage());
        }
    }

    public void uploadIfSizeAllowed(String filePath) {
        // Stays "default" only if an exception is thrown before the network type is known, so the
        // exception report shows how far the check got.
        String netType = "default";
        try {
            File file = new File(filePath);
            // Size is in whole KB, truncated, and each limit is multiplied by 1024. With
            // wifiSizeLimitMb 20 the cap is 20480 KB, about 20 MB. A file of 20480 KB plus 1023
            // bytes still passes.
            long size = file.length()/1024;
            // Wi-Fi is checked first, so a device that reports Wi-Fi gets the larger cap even if a
            // cellular type is also available.
            if (NetworkUtils.isWifi(context)) {
                netType = "wifi";
                if (size <= wifiSizeLimitMb * 1024) {
                    uploadFile(file);
                } else {
                    file.delete();
                }
            } else if (is4gOr5g()) {
                netType = "4/5g";
                // Example: with mobileSizeLimitMb 2 the cap is 2048 KB, so a 3 MB file (3072 KB)
                // is deleted instead of uploaded.
                if (size <= mobileSizeLimitMb * 1024) {
                    uploadFile(file);
                } else {
                    file.delete();
                }
            } else {
                netType = "other";
                file.delete();
            }
            // Reported after the decision for every branch, including deletions, together with the
            // truncated KB size.
            if (buryPoint != null) {
                buryPoint.reportVideoInfo("beforeUpload", "netType : " + netType + "  length : " + size);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            if (buryPoint != null) {
                buryPoint.reportVideoInfo("beforeUpload", "netType : " + netType + "  exception : " + throwable.getMessage());
            }
        }
    }

    /**
     * 上报视频检测失败的文件
     * **/
    public void reportVideoFail(String filePath) {
        // Uses the same network and size gating as uploadIfSizeAllowed but sends a failure report
        // instead, and reports nothing to the BuryPoint; any exception is only printed.
        try {
            File file = new File(filePath);
            long size = file.length()/1024;
            if (NetworkUtils.isWifi(context)) {
                if (size <= wifiSizeLimitMb * 1024) {
                    sendFailureReport(file);
                } else {
                    file.delete();
                }
            } else if (is4gOr5g()) {
                if (size <= mobileSizeLimitMb * 1024) {
                    sendFailureReport(file);
                } else {
                    file.delete();
                }
            } else {
                file.delete();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Builds identity params plus a dataJson snapshot of camera and temperature settings, then
     * encrypts and sends the video on the safety handler's thread.
     */
    public final void sendFailureReport(final File file) {
        try {
            final OneSdkParam oneSdkParam = OneSdkManager.getInstance().getParam();
            final Map<String, Object> params = new HashMap<>();
            params.put("oneId", oneSdkParam.oneId);
            params.put("token", oneSdkParam.token);
            params.put("bizCode", oneSdkParam.bizCode);

            // The same key is used for "sc" and for encrypting the video later in the runnable, so
            // the server can decrypt the attached file.
            JSONObject data = new JSONObject();
            final byte[] key = Encrypter.generateKey();
            data.put("sc", Encrypter.encryptKey(key));
            data.put("channel", "1");
            data.put("sdkVersion", OneSdkManager.getSdkVersion());
            data.put("clientOS", "Android" + WsgSecInfo.getOsVersion());
            data.put("appVersion", context != null ? WsgSecInfo.getAppVersion(context) : WsgSecInfo.getDefaultAppVersion());
            data.put("temperature1", ApolloHolder.getTemperature1().toString());
            data.put("temperature2", ApolloHolder.getTemperature2().toString());
            data.put("fingerprintCameraSwitch", ApolloHolder.getFingerprintCameraSwitch());
            data.put("fingerprintCameraLength", ApolloHolder.getFingerprintCameraLength());
            data.put("temperature1SetupTemperatureStarTime", FingerCameraHolder.getTemperature1SetupStartTime());
            data.put("temperature2SetupTemperatureStarTime", FingerCameraHolder.getTemperature2SetupStartTime());
            data.put("temperature1SetupTemperatureEndTime", FingerCameraHolder.getTemperature1SetupEndTime());
            data.put("temperature2SetupTemperatureEndTime", FingerCameraHolder.getTemperature2SetupEndTime());
            data.put("temperature1SetupTemperatureSuccess", FingerCameraHolder.getTemperature1SetupSuccess());
            data.put("temperature2SetupTemperatureSuccess", FingerCameraHolder.getTemperature2SetupSuccess());
            data.put("recorderStarTime", FingerCameraHolder.getRecorderStartTime());
            data.put("allCount",FingerCameraHolder.getAllCount());
            data.put("hardwareSupportLevel", FingerCameraHolder.getHardwareSupportLevel());
            data.put("isUseCamera2", ApolloHolder.isUseCamera2());
            data.put("isEnableManualWB", FingerCameraHolder.isEnableManualWB());
            params.put("dataJson", data.toString());

            // These timestamps are cleared only after being copied into data, so this report keeps
            // their values while the next report starts from zero; moving the reset above the puts
            // would send zeros.
            FingerCameraHolder.setTemperature1SetupStartTime(0L);
            FingerCameraHolder.setTemperature2SetupStartTime(0L);
            FingerCameraHolder.setTemperature1SetupEndTime(0L);
            FingerCameraHolder.setTemperature2SetupEndTime(0L);

            // Posting with zero delay moves file encryption and the RPC off the caller's thread
            // onto the handler's thread, and the final params map is captured by the runnable.
            DiSafetyThreadManager.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the path is empty, the report is still sent, just without a "video1"
                    // entry.
                    if (!TextUtils.isEmpty(file.getAbsolutePath())) {
                        File encryptFile = Encrypter.encryptFile(new File(file.getAbsolutePath()), key);
                        params.put("video1", encryptFile);
                    }
                    // A new RPC service is created for each report, pointing at the video-fail
                    // endpoint under ApiUtil.baseUrl; both callbacks ignore the result.
                    new RpcServiceFactory(OneSdkManager.getAppContext()).newRpcService(OneSdkService.class, OneSdkManager.buildUrl(ApiUtil.baseUrl+"/dd_face_report_video_fail?apiVersion=1.0.0")).reportVideoFail(params, null, new RpcService.Callback<String>() {
                        @Override
                        public void onSuccess(String s) {
                        }

                        @Override
                        public void onFailure(IOException e) {
                        }
                    });
                }
            }, 0);
        } catch (Throwable throwable) {
        }
    }

}
