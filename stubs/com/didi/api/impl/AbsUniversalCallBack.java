// Stand-in for the UniversalPay cashier SDK: the cashier's result (status 1 paid, 3 cashier
// failure, other values not paid). The SDK calls a, which hands on to onPayResult.
package com.didi.api.impl;

import java.util.HashMap;

public abstract class AbsUniversalCallBack {
    public void a(int status, String msg, HashMap<String, Object> result) {
        onPayResult(status, msg, result);
    }

    public void onPayResult(int status, String msg, HashMap<String, Object> result) {
    }
}
