package com.didi.peizhen.drn.turbomodules.business;

import android.app.Activity;

import com.didi.peizhen.drn.DJCallback;

public interface DJBusinessService {


    void trackEvent(String eventName, String params);

    /**
     * invoke this interface when upload quality photo
     */
    void  uploadQualityPhoto(String image, DJCallback callback);

    boolean saveDriverInfo(String info);

    /**
     * invoke this interface when clear all info
     */
    void clearAll();

    /**
     * get car brand
     */
    void getCarBrand(Activity activity,DJCallback callback);
    /**
     * clear order info
     */
    boolean clearOrderInfo();

    boolean clearCityInfo();

    boolean saveConfigInfo(String info);

    String getDriverInfo();

    String getOrderInfo();

    String getCityInfo();

    boolean saveOrderInfo(String info);

    String getSafetyProtectionSetting();

    boolean clearConfigInfo();

    void acceptPrivacyTerms();

    /**
     * get device uuid
     */
    String getUUid();

    /**
     * get privacy policy state
     */
    double getPrivacyPolicyState();

    boolean saveCityInfo(String info);

    boolean saveSafetyProtectionSetting(String info);

    void getUserCenterInfo(DJCallback djCallback);

    String getConfigInfo();

    void getHealthExamParams(Activity activity,DJCallback djCallback);

    boolean clearDriverInfo();

    void startHealthExam(Activity activity,DJCallback djCallback);
}
