/*
 * Exposes phone dialing to JavaScript as "Phone". It hands the number and the stored context to
 * PhoneService from ServiceLoader.a, and reports the outcome to one callback as a code and a
 * message, with code 0 for success.
 */
package com.didi.hummerx.comp;

import android.annotation.SuppressLint;
import android.content.Context;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.ph.foundation.service.callback.Callback;
import com.didi.ph.foundation.service.phone.PhoneService;
import com.didi.ph.serviceloader.ServiceLoader;

/**
 * 封装的打电话的组件
 */
@Component("Phone")
public class HMXPhone {
    /**
     * Passed to PhoneService as is; unlike the image picker, it is not cast to an activity.
     */
    private Context context;

    public HMXPhone(Context context) {
        this.context = context;
    }

    /**
     * 拨打电话
     *
     * @param phoneNum 电话号码
     * @param callback 回调结果码与消息，成功时结果码为0
     */
    @SuppressLint("CheckResult")
    @JsMethod("call")
    public void call(final String phoneNum, final JSCallback callback) {
        PhoneService phoneService = ServiceLoader.a(PhoneService.class);
        phoneService.call(context, phoneNum, new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                if (callback != null) {
                    // Success always reports code 0 with the service's string, so the script tells
                    // success from failure by the code alone.
                    callback.call(0,data);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) {
                    // The service's failure code and message are forwarded unchanged through the
                    // same callback used for success.
                    callback.call(code,msg);
                }
            }
        });
    }
}
