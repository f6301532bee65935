/*
 * Captures a React Native view into an image file. takeScreenShot queues captureAndSave on the UI
 * thread and returns at once. captureAndSave resolves the view from its tag through the UIManager,
 * checks the inputs and ensures a .jpg suffix. saveScreenShot then captures a bitmap and hands it
 * to BitmapUtils for an asynchronous save under FileUtils' save directory. Outcomes come back only
 * through the two callbacks.
 */
package com.didi.drn.hummerx.screenshot;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.didi.drn.hummer.framework.utils.HMLog;
import com.didi.drn.hummer.framework.utils.UIThreadUtils;
import com.didi.drn.hummerx.utils.BitmapUtils;
import com.didi.drn.hummerx.utils.FileUtils;
import com.didi.drn.hummerx.utils.HummerxError;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.uimanager.UIManagerHelper;
import com.facebook.react.uimanager.common.ViewUtil;

public class ScreenShotServiceImpl implements ScreenShotService {
    public static final String LOG_TAG = "Save2StorageHelper";

    /**
     * Context used to look up the UIManager that owns a view tag.
     */
    public final ReactApplicationContext reactContext;

    public ScreenShotServiceImpl(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    /**
     * Captures the view synchronously and saves it asynchronously. The fourth argument is the
     * scale times 100, rounded and made non-negative, so 0.8 gives 80 and -0.5 gives 50. A failed
     * save is logged and reported as error 1201001.
     */
    public static void saveScreenShot(Context context, View view, String path, float scale, ScreenShotCallback callback, ScreenShotErrorCallback errorCallback) {
        BitmapUtils.saveBitmapAsync(BitmapUtils.captureScreenshot(context, view), FileUtils.getSaveDir(context), path, Math.abs(Math.round(scale * 100)), new BitmapUtils.SaveBitmapCallback() {
            @Override
            public void success(String savePath) {
                if (callback != null) {
                    callback.onResult(savePath);
                }
            }

            @Override
            public void failed() {
                HMLog.log(LOG_TAG, "save failed");
                if (errorCallback != null) {
                    errorCallback.onError(HummerxError.fromCodeAndMsg(1201001, "保存文件失败"));
                }
            }
        });
    }

    @Override
    public boolean takeScreenShot(final Activity activity, final int viewTag, final String savePath, final float scale, final ScreenShotCallback callback, final ScreenShotErrorCallback errorCallback) {
        // The boolean is always true and says nothing about success, because the work only runs
        // later; callers must rely on the callbacks.
        UIThreadUtils.runOnUiThread(() -> captureAndSave(viewTag, savePath, errorCallback, activity, scale, callback));
        return true;
    }

    public final void captureAndSave(int viewTag, String savePath, ScreenShotErrorCallback errorCallback, Activity activity, float scale, ScreenShotCallback callback) {
        try {
            // The UIManager type is derived from the tag itself, so the lookup goes to the manager
            // that owns that tag.
            UIManager uiManager = UIManagerHelper.getUIManager(reactContext, ViewUtil.getUIManagerType(viewTag));
            final View view = uiManager.resolveView(viewTag);
            // Rejects with error 1000000 when the path is null or empty, or when a resolved view
            // has zero width or height or is not VISIBLE; the size and visibility checks apply
            // only to a non-null view.
            if (TextUtils.isEmpty(savePath) || (view != null && (view.getWidth() <= 0 || view.getHeight() <= 0)) || (view != null && view.getVisibility() != View.VISIBLE)) {
                if (errorCallback != null) {
                    errorCallback.onError(HummerxError.fromCodeAndMsg(1000000, "入参有误"));
                }
                return;
            }
            // Appends .jpg only when the path contains no .jpg anywhere: shot becomes shot.jpg,
            // while a.jpg and a.jpg.tmp stay as they are.
            String localPath = savePath.contains(".jpg") ? savePath : savePath + ".jpg";
            // The activity serves as the Context both for capturing and for finding the save
            // directory.
            saveScreenShot(activity, view, localPath, scale, callback, errorCallback);
        } catch (Exception e) {
            HMLog.log(LOG_TAG, "save failed");
            if (errorCallback != null) {
                errorCallback.onError(HummerxError.fromCodeAndMsg(1201001, "保存文件失败"));
            }
        }
    }

}
