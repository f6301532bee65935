/*
 * Launches the burst camera from a headless, retained Fragment and routes its result to
 * PhotoServiceImpl. launch stores the parameters, callbacks and Intent, marks a launch as pending
 * and adds the fragment to the host Activity, and onResume then starts the camera once.
 * onActivityResult hands a non-empty path list to processBurstImages, reports an empty one as an
 * error, and then removes the fragment. onDestroy drops every stored reference.
 */
package com.didi.drn.hummerx.photo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Map;

/**
 * 连拍相机桥接 Fragment.
 * <p>
 * - 持有 startActivityForResult + onActivityResult 回调
 * - 收到连拍结果后交给 PhotoServiceImpl 处理
 */
public class BurstCameraBridgeFragment extends Fragment {

    public static final String TAG_BRIDGE = "BurstBridge";
    /**
     * Only results with this request code are handled.
     */
    public static final int REQUEST_BURST_CAMERA = 0xAB;

    // 连拍回调和参数
    public PhotoService.PhotoMultipleResultCallback resultCallback;
    public PhotoService.PhotoErrorCallback errorCallback;
    public PhotoServiceImpl photoService;
    public Map<String, Object> params;

    /** 启动请求的 Intent, 由 onResume 延迟启动 */
    public Intent launchIntent;
    /**
     * Set by launch and cleared right before starting, since the fragment resumes again when the
     * camera screen closes.
     */
    public boolean pendingLaunch;

    /**
     * 启动连拍页请求
     *
     * @param forActivity 外层 Activity (Fragment 挂到它的 FragmentManager)
     * @param params 连拍参数
     * @param service PhotoServiceImpl (处理连拍结果)
     * @param rCallback 成功回调
     * @param eCallback 错误回调
     * @param intent 连拍相机页 Intent
     */
    public void launch(Activity forActivity,
                Map<String, Object> params,
                PhotoServiceImpl service,
                PhotoService.PhotoMultipleResultCallback rCallback,
                PhotoService.PhotoErrorCallback eCallback,
                Intent intent) {
        // Fields are filled before the fragment is added, so the first onResume finds the Intent
        // ready.
        this.params = params;
        this.photoService = service;
        this.resultCallback = rCallback;
        this.errorCallback = eCallback;
        this.launchIntent = intent;
        this.pendingLaunch = true;

        // 添加到 Activity 的 FragmentManager; setRetainInstance(true) 让 Fragment 在配置变更时保留
        setRetainInstance(true);
        // commitAllowingStateLoss lets the add go through even after the Activity has saved its
        // state.
        forActivity.getFragmentManager().beginTransaction()
                .add(this, TAG_BRIDGE)
                .commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 仅在 pendingLaunch 时启动, 只启动一次
        if (pendingLaunch && launchIntent != null) {
            pendingLaunch = false;
            startActivityForResult(launchIntent, REQUEST_BURST_CAMERA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_BURST_CAMERA) return;

        Activity activity = getActivity();
        // Without an Activity nothing is reported and the fragment is not removed.
        if (activity == null) {
            return;
        }

        if (resultCode == BurstCameraActivity.RESULT_IMAGES && data != null) {
            ArrayList<String> imgList = data.getStringArrayListExtra(BurstCameraActivity.EXTRA_IMG_LIST);
            if (imgList != null && !imgList.isEmpty()) {
                // When the service or params have been cleared, no callback fires.
                if (photoService != null && params != null) {
                    photoService.processBurstImages(activity, imgList, params, resultCallback, errorCallback);
                }
            } else if (errorCallback != null) {
                // Code 1201001: the camera returned its image result code but no paths.
                errorCallback.onError(1201001, "连拍未获取到图片");
            }
        } else {
            // A cancel or any other result code is only logged; neither callback is called.
            Log.d(TAG_BRIDGE, "burst camera cancelled or failed, resultCode=" + resultCode);
        }

        // 自删除出 FragmentManager
        try {
            // Removed after every result that gets past the Activity check, whatever the outcome.
            activity.getFragmentManager().beginTransaction()
                    .remove(this).commitAllowingStateLoss();
        } catch (Exception e) {
            Log.w(TAG_BRIDGE, "remove fragment failed: " + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing these keeps a retained instance from holding the service, callbacks and Intent.
        resultCallback = null;
        errorCallback = null;
        photoService = null;
        params = null;
        launchIntent = null;
    }
}
