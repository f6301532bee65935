/*
 * Bridges JS payment requests to a UniPayService for the normal cashier and the prepay cashier.
 * Each open call parses the JS map into a UniPayParam, posts the cashier start to the UI thread
 * and returns true at once. The real outcome reaches JS later through the success or error
 * callback. The close calls are forwarded directly to the same service instance, created once per
 * module.
 */
package com.didi.drn.hummerx.unipay;

import com.didi.drn.codegen.hummerxdrn.NativeDRNUniPaySpec;
import com.didi.drn.hummer.framework.utils.UIThreadUtils;
import com.didi.drn.hummerx.utils.HummerxError;
import com.didi.drn.hummerx.utils.TypeCastDRNUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

public class HMXIDRNUniPay extends NativeDRNUniPaySpec {

    private final UniPayService uniPayService;

    public HMXIDRNUniPay(ReactApplicationContext reactContext) {
        super(reactContext);

        this.uniPayService = new UniPayServiceImpl(reactContext);
    }

    @Override
    public boolean openUniPay(ReadableMap param, Callback success, Callback error) {
        // The params are parsed on the bridge thread before the UI-thread hop, so the Runnable
        // only captures a finished UniPayParam and never reads the ReadableMap later.
        final UniPayParam uniPayParams = UniPayParam.fromMap(TypeCastDRNUtils.toNonNullMap(param));

        // The true returned below only means the start was scheduled; a payment failure arrives
        // through the error callback, not through this return value.
        UIThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uniPayService.startCashier(uniPayParams, new UniPayService.UniPayCallback() {
                    @Override
                    public void onResult(Object result) {
                        // The result object from the service is dropped; JS is told of success
                        // with no arguments, and a missing callback is skipped.
                        if (success != null) {
                            success.invoke();
                        }
                    }
                }, createErrorCallback(error));
            }
        });

        return true;
    }

    @Override
    public boolean openUniPrepay(ReadableMap param, Callback success, Callback error) {
        final UniPayParam uniPayParams = UniPayParam.fromMap(TypeCastDRNUtils.toNonNullMap(param));

        UIThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Mirrors openUniPay but starts the prepay cashier, with the same callback
                // handling.
                uniPayService.startPrepayCashier(uniPayParams, new UniPayService.UniPayCallback() {
                    @Override
                    public void onResult(Object result) {
                        if (success != null) {
                            success.invoke();
                        }
                    }
                }, createErrorCallback(error));
            }
        });

        return true;
    }


    @Override
    public boolean closePay() {
        // Runs on the calling thread, without posting to the UI thread, and returns the service's
        // own answer.
        return uniPayService.closePay();
    }

    @Override
    public boolean closePrePay() {
        return uniPayService.closePrePay();
    }

    /**
     * Adapts a JS callback to the service's error interface: code, message and ext are packed into
     * a HummerxError and sent as a native map; null callbacks swallow the error.
     */
    private UniPayService.UniPayErrorCallback createErrorCallback(final Callback error) {
        return new UniPayService.UniPayErrorCallback() {
            @Override
            public void onError(int errCode, String errMsg, int ext) {
                if (error != null) {
                    HummerxError hummerxError = new HummerxError(errCode, errMsg, ext);
                    error.invoke(Arguments.makeNativeMap(hummerxError.toMap()));
                }
            }
        };
    }
}
