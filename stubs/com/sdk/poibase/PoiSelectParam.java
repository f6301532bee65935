// Stand-in for the address/POI picker SDK: what the picker opens with.
package com.sdk.poibase;

import com.sdk.poibase.model.CommonAddressControlType;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class PoiSelectParam implements Serializable {
    public int productid;
    public String accKey;
    public String callerId;
    public String mapType;
    public String coordinateType;
    public String requesterType;
    public AddressGetUserInfoCallback getUserInfoCallback;
    public AddressManagerCallback managerCallback;
    public String requestScene;
    public String entrancePageId;
    public AddressSearchChannelCallback searchChannelCallback;
    public AddressSearchTextCallback searchTextCallback;
    public PoiSelectPointPair startPoiAddressPair;
    public PoiSelectPointPair endPoiAddressPair;
    public RpcPoiBaseInfo currentAddress;
    public int city_id;
    public String city_name;
    public int addressType;
    public boolean restrainWaypointAction;
    public boolean isShowWayPointNewGuidebubble;
    public boolean isShowWayPointCompleteButton;
    public int forceWayPointFocusIndex;
    public ArrayList<WayPointDataPair> wayPointDataPairList = new ArrayList<>();
    public String searchHint;
    public boolean isVoiceAssistant;
    public boolean isDispalyDestinationMapEntranceV6;
    public boolean isDisplayTrafficReport;
    public boolean isShowLocation;
    public boolean hideHomeCompany;
    public boolean isShowCommonAddress;
    public CommonAddressControlType commonAddressControlType;
    public boolean isAutoAddWayPoint;
}
