// Stand-in for the address/POI picker SDK: what the city page opens with.
package com.sdk.address.city;

import com.sdk.poibase.AddressManagerCallback;
import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;

public class CityParam implements Serializable {
    public RpcCity currentCity;
    public int productId;
    public boolean isGatherCity;
    public boolean isShowAllCity;
    public boolean isDisplayTopCityTab;
    public boolean isShowCityIndexControlView;
    public boolean isNeedEnableClickCityTopTab;
    public boolean isNeedSendBroadCast;
    public AddressManagerCallback managerCallback;
}
