/*
 * Uploads a recognition result through an RPC proxy of UploadService bound to a fixed base URL:
 * the constructor builds the proxy once, and each uploadResult call reads metadata from the result
 * JSON on a background pool thread and passes it with the recognized text.
 */
package com.weltetor.speechdetect.framework.upload;

import android.content.Context;
import android.os.AsyncTask;

import com.didichuxing.foundation.rpc.RpcServiceFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.Executor;

public class AsrResultUpload {

    private static final String API_URL = "https://speechapi.example";

    private RpcServiceFactory factory;
    private UploadService uploadService;

    public AsrResultUpload(Context context) {
        factory = new RpcServiceFactory(context);
        uploadService = factory.newRpcService(UploadService.class, API_URL);
    }

    public void uploadResult(final JSONObject result, final String asrResult) {
        // The outer catch swallows failures from scheduling itself, such as the executor rejecting
        // the task.
        try {
            Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // getString and getJSONObject throw when a key is missing, so any absent field
                    // skips the whole upload and only logs the stack trace.
                    try {
                        String systemTime = result.getString("system_time");
                        JSONObject clientParams = result.getJSONObject("client_params");
                        String osType = result.getString("os_type");
                        String sdkVersion = result.getString("version");
                        String appVersion = result.getString("app_version");
                        uploadService.uploadResult(systemTime, clientParams, osType, sdkVersion, appVersion, asrResult);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){

        }
    }
}
