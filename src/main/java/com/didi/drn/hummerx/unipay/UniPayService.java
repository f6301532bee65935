/*
 * Contract for starting and closing the general and prepay cashiers; results come back
 * asynchronously through a success callback or an error callback carrying code, message and an
 * extra status.
 */
package com.didi.drn.hummerx.unipay;

public interface UniPayService {
    boolean startCashier(UniPayParam param, UniPayCallback success, UniPayErrorCallback error);

    boolean startPrepayCashier(UniPayParam param, UniPayCallback success, UniPayErrorCallback error);

    boolean closePay();

    boolean closePrePay();

    public interface UniPayCallback {
        void onResult(Object result);
    }

    public interface UniPayErrorCallback {
        // 错误回调
        void onError(int errCode, String errMsg, int ext);
    }
}
