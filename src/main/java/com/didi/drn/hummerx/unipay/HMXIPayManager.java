/*
 * Process-wide holder for payment settings and a single payment-state listener. UniPayParam reads
 * the WeChat app id and terminal value from it when building SDK parameters, and UniPayServiceImpl
 * calls its notify methods as a cashier starts, rejects parameters, succeeds, fails or errors.
 * Each notify method does nothing while no listener is set, and setting a new listener replaces
 * the previous one.
 */
package com.didi.drn.hummerx.unipay;

public class HMXIPayManager {

    public OnPayStateListener payStateListener;
    /**
     * Created lazily by getInstance; being public, it can also be assigned directly.
     */
    public static HMXIPayManager instance;

    /**
     * Both default to empty strings and are copied into each UniversalPayParamsAPI built
     * afterward, so they must be set before a cashier starts.
     */
    public String wxAppid = "";//wx微信支付
    public String tcTerminal = "";

    /**
     * Pay type codes passed to listener callbacks: 1 for the general cashier, 2 for prepay.
     */
    public static final int PAY_TYPE_UNIPAY = 1;
    public static final int PAY_TYPE_PREPAY = 2;

    public static HMXIPayManager getInstance() {
        // The class lock ensures concurrent first calls create only one instance.
        synchronized (HMXIPayManager.class) {
            if (instance == null) {
                instance = new HMXIPayManager();
            }
        }
        return instance;
    }

    public String getTcTerminal() {
        return tcTerminal;
    }

    public OnPayStateListener getPayStateListener() {
        return payStateListener;
    }

    public String getWxAppid() {
        return wxAppid;
    }

    public void notifyPaySuccess(int payType) {
        if (payStateListener != null) {
            payStateListener.onPaySuccess(payType);
        }
    }

    public void notifyInvalidParams(int payType) {
        if (payStateListener != null) {
            payStateListener.onInvalidParams(payType);
        }
    }

    public void notifyPayStart(int payType) {
        if (payStateListener != null) {
            payStateListener.onPayStart(payType);
        }
    }

    public void notifyPayError(int payType) {
        if (payStateListener != null) {
            payStateListener.onError(payType);
        }
    }

    public void notifyPayFail(int payType) {
        if (payStateListener != null) {
            payStateListener.onPayFail(payType);
        }
    }

    public void setTcTerminal(String tcTerminal) {
        this.tcTerminal = tcTerminal;
    }

    public void setPayStateListener(OnPayStateListener payStateListener) {
        this.payStateListener = payStateListener;
    }

    public void setWxAppid(String wxAppid) {
        this.wxAppid = wxAppid;
    }

    public interface OnPayStateListener {
        void onPaySuccess(int payType);
        void onInvalidParams(int payType);
        void onPayStart(int payType);
        void onError(int payType);
        void onPayFail(int payType);
    }
}
