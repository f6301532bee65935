/*
 * Collects poi-search settings (start, end, way points, user info and display flags) and converts
 * them into the SDK's PoiSelectParam in createPoiSelectParam. Points are kept as HMXIRpcPoi and
 * turned into SDK pairs only at build time. userInfo is handed to the SDK as both the user-info
 * callback and the manager callback. Address type 5 is the way-point mode: it is sent as type 2
 * but also fills the way-point list, ending with the destination, and a focus index from
 * resolveFocusIndex. Setters only store values, and nothing is checked until createPoiSelectParam
 * runs.
 */
package com.didi.drn.hummerx.sug.model;

import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.CommonAddressControlType;

import java.io.Serializable;
import java.util.List;

public class HMXIPoiSelectParam implements Serializable {
    private String accKey = MapConstant.ACC_KEY;
    private boolean addWayPoi;
    private int addressType;
    private int bizType = MapConstant.DEFAULT_BIZ_TYPE;
    private String callerId = "example_app_sug";
    private String coordinateType = "gcj02";
    private String entrancePageId = "homepage";
    /**
     * Raw focus request; only 1 to 3 are used as given, and any other value makes
     * resolveFocusIndex derive an index from the way points.
     */
    private int focusType;
    private HMXIRpcPoi from;
    private boolean isShowCommonAddress = true;
    private boolean isShowHomeCompany = true;
    private boolean isShowLocation = false;
    private boolean isVoiceAssistant;
    private String mapType = MapConstant.DEFAULT_MAP_TYPE;
    private String searchHint;
    private HMXIRpcPoi to;
    private HMXISugUserInfo userInfo;
    private boolean wayPointGuide;
    /**
     * Order matters, because createPoiSelectParam adds the pairs in list order. Null entries are
     * skipped there but still count toward the size test in resolveFocusIndex.
     */
    private List<HMXIRpcPoi> wayPoints;
    private boolean displayTrafficReport = true;

    /**
     * Returns focusType when it is 1, 2 or 3. Otherwise no way points gives 3. Exactly one gives 1
     * if it is non-null and not passed, else 3. Two or more give 1 plus the count of non-null
     * passed points. Example: focusType 0 with way points [passed, not passed, passed] gives 1 + 2
     * = 3.
     */
    public final int resolveFocusIndex(int focusType) {
        if (focusType > 0 && focusType < 4) {
            return focusType;
        }
        List<HMXIRpcPoi> list = this.wayPoints;
        if (list == null || list.isEmpty()) {
            return 3;
        }
        // The single-point case is split out so that a lone passed or null point yields 3 instead
        // of the 2 or 1 the counting loop would give.
        if (this.wayPoints.size() != 1) {
            int focusIndex = 1;
            for (HMXIRpcPoi wayPoint : this.wayPoints) {
                if (wayPoint != null && wayPoint.hasPass) {
                    focusIndex++;
                }
            }
            return focusIndex;
        } else if (this.wayPoints.get(0) != null && !this.wayPoints.get(0).hasPass) {
            return 1;
        } else {
            return 3;
        }
    }

    public String getAccKey() {
        return this.accKey;
    }

    public int getAddressType() {
        return this.addressType;
    }

    public int getBizType() {
        return this.bizType;
    }

    public String getCallerId() {
        return this.callerId;
    }

    public String getCoordinateType() {
        return this.coordinateType;
    }

    public String getEntrancePageId() {
        return this.entrancePageId;
    }

    public int getFocusType() {
        return this.focusType;
    }

    public HMXIRpcPoi getFrom() {
        return this.from;
    }

    public String getMapType() {
        return this.mapType;
    }

    public String getSearchHint() {
        return this.searchHint;
    }

    public HMXIRpcPoi getTo() {
        return this.to;
    }

    public HMXISugUserInfo getUserInfo() {
        return this.userInfo;
    }

    public List<HMXIRpcPoi> getWayPoints() {
        return this.wayPoints;
    }

    public boolean isAddWayPoi() {
        return this.addWayPoi;
    }

    public boolean isDisplayTrafficReport() {
        return this.displayTrafficReport;
    }

    public boolean isShowCommonAddress() {
        return this.isShowCommonAddress;
    }

    public boolean isShowHomeCompany() {
        return this.isShowHomeCompany;
    }

    public boolean isShowLocation() {
        return this.isShowLocation;
    }

    public boolean isVoiceAssistant() {
        return this.isVoiceAssistant;
    }

    public boolean isWayPointGuide() {
        return this.wayPointGuide;
    }

    public void setAccKey(String accKey) {
        this.accKey = accKey;
    }

    public void setAddWayPoi(boolean addWayPoi) {
        this.addWayPoi = addWayPoi;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public void setCoordinateType(String coordinateType) {
        this.coordinateType = coordinateType;
    }

    public void setDisplayTrafficReport(boolean displayTrafficReport) {
        this.displayTrafficReport = displayTrafficReport;
    }

    public void setEntrancePageId(String entrancePageId) {
        this.entrancePageId = entrancePageId;
    }

    public void setFocusType(int focusType) {
        this.focusType = focusType;
    }

    public void setFrom(HMXIRpcPoi rpcPoi) {
        this.from = rpcPoi;
    }

    public void setMapType(String mapType) {
        this.mapType = mapType;
    }

    public void setSearchHint(String searchHint) {
        this.searchHint = searchHint;
    }

    public void setShowCommonAddress(boolean isShowCommonAddress) {
        this.isShowCommonAddress = isShowCommonAddress;
    }

    public void setShowHomeCompany(boolean isShowHomeCompany) {
        this.isShowHomeCompany = isShowHomeCompany;
    }

    public void setShowLocation(boolean isShowLocation) {
        this.isShowLocation = isShowLocation;
    }

    public void setTo(HMXIRpcPoi rpcPoi) {
        this.to = rpcPoi;
    }

    public void setUserInfo(HMXISugUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setVoiceAssistant(boolean isVoiceAssistant) {
        this.isVoiceAssistant = isVoiceAssistant;
    }

    public void setWayPointGuide(boolean wayPointGuide) {
        this.wayPointGuide = wayPointGuide;
    }

    public void setWayPoints(List<HMXIRpcPoi> wayPoints) {
        this.wayPoints = wayPoints;
    }

    /**
     * Builds a new PoiSelectParam on every call from the current fields. requesterType and
     * requestScene are fixed strings, and the two search callbacks are new instances each time.
     */
    public PoiSelectParam createPoiSelectParam() {
        PoiSelectParam poiSelectParamBuilder = new PoiSelectParam();
        poiSelectParamBuilder.productid = this.bizType;
        poiSelectParamBuilder.accKey = this.accKey;
        poiSelectParamBuilder.callerId = this.callerId;
        poiSelectParamBuilder.mapType = this.mapType;
        poiSelectParamBuilder.coordinateType = this.coordinateType;
        poiSelectParamBuilder.requesterType = "1";
        // The same userInfo object fills both callback slots; if it is null, both are null.
        poiSelectParamBuilder.getUserInfoCallback = this.userInfo;
        poiSelectParamBuilder.managerCallback = this.userInfo;
        poiSelectParamBuilder.requestScene = "sug_show_channel_list_v2";
        poiSelectParamBuilder.entrancePageId = this.entrancePageId;
        poiSelectParamBuilder.searchChannelCallback = new MyAddressSearchChannelCallback();
        poiSelectParamBuilder.searchTextCallback = new MyAddressSearchTextCallback();
        HMXIRpcPoi startPoi = this.from;
        // City id and name come only from the start point; with no start point they keep the
        // PoiSelectParam defaults.
        if (startPoi != null) {
            poiSelectParamBuilder.startPoiAddressPair = startPoi.toPoiSelectPointPair();
            poiSelectParamBuilder.currentAddress = this.from.toRpcPoiBaseInfo();
            poiSelectParamBuilder.city_id = this.from.getCityId();
            poiSelectParamBuilder.city_name = this.from.getCityName();
        }
        HMXIRpcPoi endPoi = this.to;
        if (endPoi != null) {
            poiSelectParamBuilder.endPoiAddressPair = endPoi.toPoiSelectPointPair();
        }
        // Type 2 is passed through with way-point actions restrained. Type 5 is also sent as 2 but
        // opens way-point editing. Every other type is copied unchanged and restrained.
        if (this.addressType == 2) {
            poiSelectParamBuilder.addressType = 2;
            poiSelectParamBuilder.restrainWaypointAction = true;
        } else if (this.addressType == 5) {
            poiSelectParamBuilder.addressType = 2;
            poiSelectParamBuilder.restrainWaypointAction = false;
            poiSelectParamBuilder.isShowWayPointNewGuidebubble = this.wayPointGuide;
            poiSelectParamBuilder.isShowWayPointCompleteButton = true;
            // Always computed in this branch; for example, focusType 0 with no way points forces
            // index 3.
            poiSelectParamBuilder.forceWayPointFocusIndex = resolveFocusIndex(this.focusType);
            List<HMXIRpcPoi> list = this.wayPoints;
            if (list != null && !list.isEmpty()) {
                for (HMXIRpcPoi wayPoint : this.wayPoints) {
                    if (wayPoint != null) {
                        // Each way point is tagged type 5 and carries its own pass flag, which
                        // also makes passed points non-editable.
                        poiSelectParamBuilder.wayPointDataPairList.add(wayPoint.toWayPointDataPair(5, wayPoint.hasPass));
                    }
                }
            }
            HMXIRpcPoi destination = this.to;
            if (destination != null) {
                // The destination is appended as type 2 after the way points added here, so it
                // follows all of them.
                poiSelectParamBuilder.wayPointDataPairList.add(destination.toWayPointDataPair(2, destination.hasPass));
            }
        } else {
            poiSelectParamBuilder.addressType = this.addressType;
            poiSelectParamBuilder.restrainWaypointAction = true;
        }
        poiSelectParamBuilder.searchHint = this.searchHint;
        poiSelectParamBuilder.isVoiceAssistant = this.isVoiceAssistant;
        poiSelectParamBuilder.isDispalyDestinationMapEntranceV6 = true;
        poiSelectParamBuilder.isDisplayTrafficReport = this.displayTrafficReport;
        poiSelectParamBuilder.isShowLocation = this.isShowLocation;
        // hideHomeCompany is the inverse of isShowHomeCompany. The common-address view is hidden
        // only when both home/company and common addresses are turned off.
        poiSelectParamBuilder.hideHomeCompany = !this.isShowHomeCompany;
        poiSelectParamBuilder.isShowCommonAddress = this.isShowCommonAddress;
        if (this.isShowHomeCompany || this.isShowCommonAddress) {
            poiSelectParamBuilder.commonAddressControlType = CommonAddressControlType.SHOW_COMMON_ADDRESS_VIEW;
        } else {
            poiSelectParamBuilder.commonAddressControlType = CommonAddressControlType.HIDE_COMMON_ADDRESS_VIEW;
        }
        poiSelectParamBuilder.isAutoAddWayPoint = this.addWayPoi;
        return poiSelectParamBuilder;
    }
}
