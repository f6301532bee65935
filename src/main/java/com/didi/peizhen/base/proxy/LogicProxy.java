/*
 * Static facade that forwards app, driver and order queries to an ILogic implementation installed
 * through setLogic. While none is installed, each forwarding getter returns a fixed fallback: -1
 * for numeric ids and states, "" for strings, false for flags, and 1 and "1.0.0" for the app
 * version. Login identity (getUserId, getToken, getUid) bypasses ILogic and reads from the
 * OneLoginFacade store. setLogic has to run before the forwarding getters return real values, and
 * a later call replaces the earlier implementation.
 */
package com.didi.peizhen.base.proxy;

import com.didi.unifylogin.api.OneLoginFacade;

public class LogicProxy {

    /**
     * Contract the host supplies, and every method here has a matching static getter on
     * LogicProxy.
     */
    public interface ILogic {

        int getAccessKeyId();

        int getAppId();

        int getAppVersionCode();

        String getAppVersionName();

        int getBizId();

        long getDriverId();

        String getPhone();

        int getServiceType();

        String getSource();

        int getCityId();

        String getDeviceId();

        String getCityName();
        long getOrderId();
        int getOrderStatus();
        boolean isOrderInProgress();
        boolean isLogin();
        boolean isTestMode();

    }

    /**
     * Null until setLogic is called; every forwarding getter checks it before use.
     */
    public static ILogic logic;

    public static int getAccessKeyId() {
        if (logic != null) {
            return logic.getAccessKeyId();
        }
        return -1;
    }

    public static int getAppId() {
        if (logic != null) {
            return logic.getAppId();
        }
        return -1;
    }

    public static int getAppVersionCode() {
        if (logic != null) {
            return logic.getAppVersionCode();
        }
        // The version fallbacks are 1 and "1.0.0" rather than the -1 and "" used elsewhere.
        return 1;
    }

    public static String getAppVersionName() {
        if (logic != null) {
            return logic.getAppVersionName();
        }
        return "1.0.0";
    }

    public static int getBizId() {
        if (logic != null) {
            return logic.getBizId();
        }
        return -1;
    }

    public static long getUserId() {
        try {
            // The uid is parsed from the login store's string, and any exception, such as a null
            // or non-numeric uid, gives -1.
            String userid = OneLoginFacade.getStore().getUid();
            return Long.parseLong(userid);
        } catch (Exception e) {
            return -1;
        }
    }

    public static long getDriverId() {
        if (logic != null) {
            return logic.getDriverId();
        }
        return -1;
    }

    public static String getPhone() {
        if (logic != null) {
            return logic.getPhone();
        }
        return "";
    }

    public static int getServiceType() {
        if (logic != null) {
            return logic.getServiceType();
        }
        return -1;
    }

    public static String getSource() {
        if (logic != null) {
            return logic.getSource();
        }
        return "";
    }

    public static long getOrderId(){
        if (logic != null) {
            return logic.getOrderId();
        }
        return -1;
    }

    public static int getOrderStatus(){
        if (logic != null) {
            return logic.getOrderStatus();
        }
        return -1;
    }

    public static boolean isOrderInProgress(){
        if (logic != null) {
            return logic.isOrderInProgress();
        }
        return false;
    }

    public static int getCityId(){
        if (logic != null) {
            return logic.getCityId();
        }
        return -1;
    }

    public static String getDeviceId(){
        if (logic != null) {
            return logic.getDeviceId();
        }
        return "";
    }

    public static String getCityName(){
        if (logic != null) {
            return logic.getCityName();
        }
        return "";
    }

    public static String getToken(){
       // Unlike getUserId, this returns the raw store value with no fallback.
       return OneLoginFacade.getStore().getToken();
    }

    public static String getUid(){
      // This is the string form that getUserId parses into a long.
      return   OneLoginFacade.getStore().getUid();
    }

    public static boolean isLogin() {
        if (logic != null) {
            return logic.isLogin();
        }
        return false;
    }

    public static boolean isTestMode(){
        if(null != logic){
            return logic.isTestMode();
        }
        // Without an installed logic, test mode reads as off.
        return false;
    }

    public static void setLogic(ILogic logic) {
        // Passing null restores the fallback values for every forwarding getter.
        LogicProxy.logic = logic;
    }
}
