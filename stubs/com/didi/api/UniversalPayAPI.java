// Stand-in for the UniversalPay cashier SDK: there is no payment service here, so every cashier
// answers "not paid" (status 2).
package com.didi.api;

import android.content.Context;

import com.didi.api.impl.AbsUniversalCallBack;
import com.didi.cons.util.UniversalPayParamsAPI;

import java.util.HashMap;

public class UniversalPayAPI {
    public static final int STATUS_UNPAID = 2;

    public static void startGeneralCashier(Context context, UniversalPayParamsAPI params, AbsUniversalCallBack callBack) {
        callBack.a(STATUS_UNPAID, "unpaid", new HashMap<>());
    }

    public static void startPrepayCashier(Context context, UniversalPayParamsAPI params, AbsUniversalCallBack callBack) {
        callBack.a(STATUS_UNPAID, "unpaid", new HashMap<>());
    }

    public static void closePaymentActivity() {
    }
}
