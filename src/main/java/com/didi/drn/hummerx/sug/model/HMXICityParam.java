/*
 * Holds city-picker settings as plain serializable fields and turns them into the SDK's CityParam
 * on demand. createCityParam reads the current field values on each call, so setters must run
 * before it, and later changes do not touch a CityParam already built. The address manager is
 * handed over by reference, so a login listener set on it reaches the picker.
 */
package com.didi.drn.hummerx.sug.model;

import com.sdk.address.city.CityParam;
import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;

public class HMXICityParam implements Serializable {
    /**
     * Created eagerly so createCityParam does not pass a null callback unless setAddressManager
     * was given null.
     */
    private HMXIAddressManager addressManager = new HMXIAddressManager();
    /**
     * The -1 biz type and city id and the null city name are the values copied into the CityParam
     * when no setter ran; nothing here treats them specially.
     */
    private int bizType = -1;
    private int cityId = -1;
    private String cityName = null;
    public boolean isDisplayTopCityTab = true;
    public boolean isEnableClickCityTopTab = false;
    public boolean isGatherCity = false;
    public boolean isNeedSendBroadCast = true;
    public boolean isShowAllCity = false;
    public boolean isShowCityIndex = true;

    /**
     * Builds a fresh CityParam and RpcCity on every call; the current city gets only its id and
     * name, and its other fields keep the RpcCity defaults.
     */
    public CityParam createCityParam() {
        CityParam cityParam = new CityParam();
        RpcCity rpcCity = new RpcCity();
        cityParam.currentCity = rpcCity;
        rpcCity.cityId = this.cityId;
        rpcCity.name = this.cityName;
        // bizType lands in productId and isShowCityIndex in isShowCityIndexControlView, because
        // the two classes name these values differently.
        cityParam.productId = this.bizType;
        cityParam.isGatherCity = this.isGatherCity;
        cityParam.isShowAllCity = this.isShowAllCity;
        cityParam.isDisplayTopCityTab = this.isDisplayTopCityTab;
        cityParam.isShowCityIndexControlView = this.isShowCityIndex;
        cityParam.isNeedEnableClickCityTopTab = this.isEnableClickCityTopTab;
        cityParam.isNeedSendBroadCast = this.isNeedSendBroadCast;
        cityParam.managerCallback = this.addressManager;
        return cityParam;
    }

    public HMXIAddressManager getAddressManager() {
        return this.addressManager;
    }

    public int getBizType() {
        return this.bizType;
    }

    public int getCityId() {
        return this.cityId;
    }

    public String getCityName() {
        return this.cityName;
    }

    public boolean isDisplayTopCityTab() {
        return this.isDisplayTopCityTab;
    }

    public boolean isEnableClickCityTopTab() {
        return this.isEnableClickCityTopTab;
    }

    public boolean isGatherCity() {
        return this.isGatherCity;
    }

    public boolean isNeedSendBroadCast() {
        return this.isNeedSendBroadCast;
    }

    public boolean isShowAllCity() {
        return this.isShowAllCity;
    }

    public boolean isShowCityIndex() {
        return this.isShowCityIndex;
    }

    public void setAddressManager(HMXIAddressManager addressManager) {
        this.addressManager = addressManager;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDisplayTopCityTab(boolean isDisplayTopCityTab) {
        this.isDisplayTopCityTab = isDisplayTopCityTab;
    }

    public void setEnableClickCityTopTab(boolean isEnableClickCityTopTab) {
        this.isEnableClickCityTopTab = isEnableClickCityTopTab;
    }

    public void setGatherCity(boolean isGatherCity) {
        this.isGatherCity = isGatherCity;
    }

    public void setNeedSendBroadCast(boolean isNeedSendBroadCast) {
        this.isNeedSendBroadCast = isNeedSendBroadCast;
    }

    public void setShowAllCity(boolean isShowAllCity) {
        this.isShowAllCity = isShowAllCity;
    }

    public void setShowCityIndex(boolean isShowCityIndex) {
        this.isShowCityIndex = isShowCityIndex;
    }
}
