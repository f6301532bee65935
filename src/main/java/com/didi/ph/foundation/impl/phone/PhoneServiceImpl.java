/*
 * Opens the system dialer with the number filled in and tells an optional callback whether the
 * dialer could be started; this code places no call itself.
 */
package com.didi.ph.foundation.impl.phone;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.ph.foundation.service.callback.Callback;
import com.didi.ph.foundation.service.phone.PhoneService;

/**
 * 电话服务：打开拨号界面
 */
public class PhoneServiceImpl implements PhoneService {
    @Override
    public void call(Context context, String phoneNum, Callback<String> callback) {
        // A null context or an empty number fails at once with code -1 and starts nothing.
        if (context == null || TextUtils.isEmpty(phoneNum)) {
            if (callback != null) {
                callback.onFail(-1, "phone number is empty");
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        // On Android, starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            if (callback != null) {
                callback.onSuccess(phoneNum);
            }
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onFail(-1, "no dialer");
            }
        }
    }
}
