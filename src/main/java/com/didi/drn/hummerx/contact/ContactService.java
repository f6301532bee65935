package com.didi.drn.hummerx.contact;

import android.app.Activity;

import com.didi.drn.hummerx.utils.HummerxError;

/**
 * Results arrive asynchronously through the callbacks. The boolean only says whether the picker
 * was launched.
 */
public interface ContactService {
    /**
     * 打开系统通讯录选择联系人。
     *
     * @param activity 当前 Activity，用于启动系统 Picker
     * @param resultCallback 选择成功后返回结果的回调
     * @param errorCallback 选择失败时返回错误的回调
     * @return false 表示选择器未能成功打开（例如 activity 为 null）
     */
    boolean pickContact(Activity activity, ContactResultCallback resultCallback, ContactErrorCallback errorCallback);

    /**
     * ContactServiceImpl passes a HashMap with displayName, phoneNumber and phoneNumberList.
     */
    interface ContactResultCallback {
        void onResult(Object result);
    }

    interface ContactErrorCallback {
        void onError(HummerxError error);
    }
}
