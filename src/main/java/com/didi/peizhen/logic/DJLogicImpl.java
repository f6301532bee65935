/*
 * Supplies the app identity values and the live driver, city, order and login state that
 * LogicProxy.ILogic asks for. The constants are returned directly. The other getters read the
 * DJCityInfoManager model, the DJDriverManager driver, the DJOrderInfoManager singleton or the
 * login store each time they are called, and fall back to -1 when no driver or city model is
 * loaded.
 */
package com.didi.peizhen.logic;

import android.text.TextUtils;

import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.proxy.CityInfo;
import com.didi.peizhen.base.proxy.DJCityInfoManager;
import com.didi.peizhen.base.proxy.DJDriver;
import com.didi.peizhen.base.proxy.DJDriverManager;
import com.didi.peizhen.base.proxy.DJOrderInfoManager;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.unifylogin.api.OneLoginFacade;

public class DJLogicImpl implements LogicProxy.ILogic {
    public static final String TAG = "DJLogicImpl";

    @Override
    public int getBizId() {
        return 261;
    }

    @Override
    public int getAccessKeyId() {
        return 3210;
    }

    @Override
    public int getAppId() {
        return 122758;
    }

    @Override
    public String getDeviceId() {
        return "peizhen";
    }

    @Override
    public String getCityName() {
        // No city name is provided; callers always get null.
        return null;
    }

    @Override
    public int getServiceType() {
        // Returns the city model's didiCityId, or -1 while no city model has been loaded.
        CityInfo cityInfo = DJCityInfoManager.getCityInfoModel();
        return cityInfo != null ? cityInfo.didiCityId : -1;
    }


    @Override
    public int getCityId() {
        // Returns the loaded driver's workState, or -1 when there is no driver.
        DJDriver driver = DJDriverManager.getInstance().getDriver();
        return driver != null ? driver.workState : -1;
    }

    @Override
    public int getOrderStatus() {
        CityInfo cityInfo = DJCityInfoManager.getCityInfoModel();
        // Returns the city model's standardCityId, or -1 without a city model.
        return cityInfo != null ? cityInfo.standardCityId : -1;
    }

    @Override
    public String getSource() {
        return "dj";
    }

    @Override
    public String getPhone() {
        return OneLoginFacade.getStore().getPhone();
    }

    @Override
    public int getAppVersionCode() {
        return 1201030002;
    }

    @Override
    public String getAppVersionName() {
        return "1.3.0";
    }

    @Override
    public long getDriverId() {
        DJDriver driver = DJDriverManager.getInstance().getDriver();
        return driver != null ? driver.did : -1;
    }

    @Override
    public boolean isOrderInProgress() {
        CoreLog.debug2(TAG, "result:" + DJOrderInfoManager.getInstance().hasInServiceOrder());
        return DJOrderInfoManager.getInstance().hasInServiceOrder();
    }

    @Override
    public long getOrderId() {
        return DJOrderInfoManager.getInstance().getOrderId();
    }

    @Override
    public boolean isLogin() {
        // Login is judged only by a non-empty token, so both null and an empty token count as
        // logged out.
        return !TextUtils.isEmpty(LogicProxy.getToken());
    }

    @Override
    public boolean isTestMode() {
        // True only for a positive driver workState; with no driver, getCityId gives -1, so this
        // is false.
        return getCityId() > 0;
    }
}
