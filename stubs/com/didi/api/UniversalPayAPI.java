// Stand-in for the universal cashier SDK: no payment service here, so every payment ends unpaid (code 2).
package com.didi.api;

import android.app.Activity;

import com.didi.api.impl.AbsUniversalCallBack;
import com.didi.universal.pay.sdk.model.UniversalPayParams;

public class UniversalPayAPI {

    public static final int CODE_UNPAID = 2;

    public static void startGeneralCashier(Activity activity, UniversalPayParams params, AbsUniversalCallBack callBack) {
        callBack.a(CODE_UNPAID, "unpaid", null);
    }
}
