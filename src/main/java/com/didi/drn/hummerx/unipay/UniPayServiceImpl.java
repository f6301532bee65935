/*
 * Runs the payment SDK's general and prepay cashiers and maps their outcomes onto the shared
 * manager's listener and the caller's callbacks. Both start methods follow the same order:
 * announce the start, validate the parameters, pick a context, then launch the cashier with a
 * result callback. SDK status 1 becomes a success and any other status an error with code 1011001;
 * success and error callbacks are always delivered on the UI thread.
 */
package com.didi.drn.hummerx.unipay;

import android.app.Activity;
import android.content.Context;

import com.didi.api.UniversalPayAPI;
import com.didi.api.impl.AbsUniversalCallBack;
import com.didi.cons.util.UniversalPayParamsAPI;
import com.didi.drn.hummer.framework.utils.UIThreadUtils;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.HashMap;

public class UniPayServiceImpl implements UniPayService {

    public final ReactApplicationContext reactContext;

    public UniPayServiceImpl(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    @Override
    public boolean startCashier(UniPayParam param, final UniPayCallback success, final UniPayErrorCallback error) {
        // The start notice fires before validation, so a listener sees a start even for a request
        // that is then rejected as invalid.
        HMXIPayManager.getInstance().notifyPayStart(HMXIPayManager.PAY_TYPE_UNIPAY);
        if (param == null || !param.isValid()) {
            HMXIPayManager.getInstance().notifyInvalidParams(HMXIPayManager.PAY_TYPE_UNIPAY);
            // Code 1000000 with status 0 marks bad input; HMXIDRNUniPay ignores the false return,
            // so the error callback is the caller's only signal.
            postError(error, 1000000, "传入参数有误", 0);
            return false;
        }

        final UniversalPayParamsAPI payParams = param.toUniversalPayParams();

        // Falls back from the current activity to the React context; null only when no React
        // context was given.
        Context context = getContext();
        if (context == null) {
            postError(error, 1011001, "SDK 内部错误", 0);
            return false;
        }

        // Returns true right after launching; the outcome arrives later in onPayResult.
        UniversalPayAPI.startGeneralCashier(context, payParams, new AbsUniversalCallBack() {
            @Override
            public void onPayResult(int status, String statusMsg, HashMap<String, Object> pay_result) {
                // 1：支付成功，3：收银台失败
                if (status == 1) {
                    // Status 1 notifies the manager first, then delivers success on the UI thread;
                    // 3 triggers notifyPayError and every other status notifyPayFail, and both
                    // reach the caller as error 1011001 with statusMsg as message and the raw
                    // status as ext.
                    HMXIPayManager.getInstance().notifyPaySuccess(HMXIPayManager.PAY_TYPE_UNIPAY);
                    // Posting keeps the success callback on the UI thread whichever thread the SDK
                    // reports on.
                    UIThreadUtils.runOnUiThread(() -> deliverResult(success));
                } else if (status == 3) {
                    HMXIPayManager.getInstance().notifyPayError(HMXIPayManager.PAY_TYPE_UNIPAY);
                    postError(error, 1011001, statusMsg, status);
                } else {
                    HMXIPayManager.getInstance().notifyPayFail(HMXIPayManager.PAY_TYPE_UNIPAY);
                    postError(error, 1011001, statusMsg, status);
                }
            }

            // Requires a non-null success callback; the value passed on is always null.
            private void deliverResult(UniPayCallback success) {
                success.onResult(null);
            }
        });

        return true;
    }

    @Override
    public boolean closePay() {
        // closePay and closePrePay both call the same SDK close method and always return true.
        UniversalPayAPI.closePaymentActivity();
        return true;
    }

    @Override
    public boolean closePrePay() {
        UniversalPayAPI.closePaymentActivity();
        return true;
    }

    @Override
    public boolean startPrepayCashier(UniPayParam param, final UniPayCallback success, final UniPayErrorCallback error) {
        HMXIPayManager.getInstance().notifyPayStart(HMXIPayManager.PAY_TYPE_PREPAY);
        if (param == null || !param.isValid()) {
            HMXIPayManager.getInstance().notifyInvalidParams(HMXIPayManager.PAY_TYPE_PREPAY);
            postError(error, 1000000, "传入参数有误", 0);
            return false;
        }

        final UniversalPayParamsAPI payParams = param.toUniversalPayParams();

        Context context = getContext();
        if (context == null) {
            postError(error, 1011001, "SDK 内部错误", 0);
            return false;
        }

        // Same flow as startCashier, but on the prepay cashier and reported as PAY_TYPE_PREPAY.
        UniversalPayAPI.startPrepayCashier(context, payParams, new AbsUniversalCallBack() {

            @Override
            public void onPayResult(int payState, String prepayId, HashMap<String, Object> callbackMap) {
                // 1：支付成功，3：收银台失败
                if (payState == 1) {
                    HMXIPayManager.getInstance().notifyPaySuccess(HMXIPayManager.PAY_TYPE_PREPAY);
                    UIThreadUtils.runOnUiThread(() -> deliverResult(success));
                } else if (payState == 3) {
                    HMXIPayManager.getInstance().notifyPayError(HMXIPayManager.PAY_TYPE_PREPAY);
                    // On failure the SDK's second argument, named prepayId here, is passed on as
                    // the error message, with payState as ext.
                    postError(error, 1011001, prepayId, payState);
                } else {
                    HMXIPayManager.getInstance().notifyPayFail(HMXIPayManager.PAY_TYPE_PREPAY);
                    postError(error, 1011001, prepayId, payState);
                }
            }

            private void deliverResult(UniPayCallback success) {
                success.onResult(null);
            }
        });

        return true;
    }

    /**
     * A null error callback drops the error; otherwise it is posted to the UI thread, so callers
     * see errors there whichever thread raised them.
     */
    private void postError(final UniPayErrorCallback error, final int code, final String msg, final int status) {
        if (error == null) {
            return;
        }

        UIThreadUtils.runOnUiThread(() -> invokeError(error, code, msg, status));
    }

    private void invokeError(UniPayErrorCallback error, int code, String msg, int status) {
        error.onError(code, msg, status);
    }

    /**
     * Returns the current activity if one exists, else the React application context, or null only
     * when reactContext is null.
     */
    private Context getContext() {
        if (reactContext == null) {
            return null;
        }

        Activity activity = reactContext.getCurrentActivity();
        if (activity != null) {
            return activity;
        }

        return reactContext;
    }
}
