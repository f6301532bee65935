/*
 * Checks microphone access in two stages. First it asks `RecordPermissionService` whether record
 * permission is held; if not, it requests it. Once permission is held or granted, it runs a
 * `CheckRecordTask` that reports whether recording actually works. Both stages end in
 * `reportSuccess` or `reportError`, which null-check the callbacks. Errors are wrapped with
 * `HMXIUtils.createErrorWithSub` into a map.
 */
package com.didi.drn.hummerx.mic;

import android.app.Activity;
import android.content.Context;

import com.didi.drn.hummerx.utils.HMXIUtils;
import com.didi.hummerx.permissionhelper.AbstractPermissionService;
import com.didi.hummerx.permissionhelper.OnPermissionCallback;
import com.didi.hummerx.record.CheckRecordTask;
import com.didi.hummerx.record.RecordPermissionService;

import java.util.List;

public class MicServiceImpl implements MicService {

    public static final String TAG = "MicServiceImpl";

    public MicServiceImpl(Context context) {
    }

    public static void dispatchSuccess(MicSuccessCallback onSuccessed) {
        if (onSuccessed != null) {
            onSuccessed.onSuccess();
        }
    }

    /**
     * Every error uses the fixed top-level code 1200000, with the caller's code as the sub code.
     * For example, a denied request calls this with 1100002, so the map comes from
     * `createErrorWithSub(1200000, message, 1100002)`.
     */
    public static void dispatchError(MicErrorCallback onFailed, int internalCode, String message) {
        if (onFailed != null) {
            onFailed.onError(HMXIUtils.createErrorWithSub(1200000, message, internalCode).toMap());
        }
    }

    @Override
    public boolean checkRecordPermission(Activity activity
            , MicSuccessCallback onSuccessed
            , MicErrorCallback onFailed) {
        AbstractPermissionService permissionService = new RecordPermissionService();
        if (permissionService.checkPermission(activity)) {
            // 检测是否录音是否成功
            doCheckRecord(onSuccessed, onFailed);
        } else {
            permissionService.doRequest(activity, new OnPermissionCallback() {

                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    startCheck2(onSuccessed, onFailed);
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    reportError(onFailed, 1100002, "无权限");
                }
            });
        }
        // Returns false whatever happens, even before an asynchronous request or record check has
        // finished. Callers must rely on the callbacks.
        return false;
    }

    public static void startCheck2(MicService.MicSuccessCallback onSuccessed,
                                   MicService.MicErrorCallback onFailed) {
        doCheckRecord(onSuccessed, onFailed);
    }

    /**
     * A static field shared by all instances. Each `doCheckRecord` call overwrites it with the
     * newest task, so only the latest task stays referenced here.
     */
    public static CheckRecordTask currentTask = null;

    // 检测是否能够成功录音
    public static void doCheckRecord(final MicService.MicSuccessCallback onSuccessed,
                                     final MicService.MicErrorCallback onFailed) {
        CheckRecordTask.CheckRecordListener listener = new CheckRecordTask.CheckRecordListener() {
            @Override
            public void onResult(boolean success, int internalCode) {
                if (success) {
                    reportSuccess(onSuccessed);
                } else {
                    reportError(onFailed, internalCode, "录音失败");
                }
            }
        };
        // The task is stored before `startCheck` runs. Its listener maps `success` to
        // `reportSuccess`, and a failure to `reportError` with the task's own internal code.
        currentTask = new CheckRecordTask(listener);
        currentTask.startCheck();
    }

    public static void reportSuccess(MicService.MicSuccessCallback onSuccessed) {
        dispatchSuccess(onSuccessed);
    }

    public static void reportError(MicService.MicErrorCallback onFailed, int internalCode, String message) {
        dispatchError(onFailed, internalCode, message);
    }

}
