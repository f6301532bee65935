/*
 * Serializable poi record that moves place data between the SDK's RpcPoi shapes (AddressResult,
 * WayPointDataPair, PoiSelectPointPair) and flat public fields. The from factories copy base and
 * extend info into fields. They also store the whole source RpcPoi as JSON in extData.poi, tagged
 * with a move reason and source type. The to methods rebuild an RpcPoi and prefer that JSON
 * snapshot over the fields whenever it is non-empty. HMXIPoiSelectParam uses toPoiSelectPointPair,
 * toRpcPoiBaseInfo and toWayPointDataPair to fill its SDK parameters.
 */
package com.didi.drn.hummerx.sug.model;

import android.text.TextUtils;

import com.sdk.address.address.AddressResult;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.WayPointDataPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.RpcPoiExtendInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HMXIRpcPoi implements Serializable {
    /**
     * Point-type codes for the type field; HMXIPoiSelectParam passes 5 for way points and 2 for
     * the destination when it builds way-point pairs.
     */
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_6 = 6;
    public static final int TYPE_END = 2;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_START = 1;
    public static final int TYPE_WAY_POINT = 5;
    public String address;
    public String addressAll;
    public String bizExtraData;
    public int cityId;
    public String cityName;
    public String coordinateType = "gcj02";
    public String countryCode;
    public int countryId;
    public String countryName;
    public String displayName;
    public String distance;
    /**
     * When extData.poi is non-empty, it decides what toRpcPoi returns instead of the fields here.
     * Changing the fields of a poi built by a factory therefore does not change its SDK form.
     */
    public HMXIPOIExtData extData;
    /**
     * A passed point is sent with its pass flag, is marked not editable by toWayPointDataPair, and
     * counts toward the focus index.
     */
    public boolean hasPass;
    public double lat;
    public double lng;
    /**
     * Stays "default" only until a factory copies base info, which overwrites it even with null.
     */
    public String poiId = "default";
    public String searchId;
    public int type;

    /**
     * Tags a point with where it came from; poi holds the JSON snapshot of the source RpcPoi as
     * written by toJsonString.
     */
    public static class HMXIPOIExtData implements Serializable {
        public String moveReason;
        public String poi;
        public int sourceType;
    }

    /**
     * Only "rec" or "sug" with "rec_poi", or "drag_map"
     * with any source, fill the data. Any other pair returns an object with null moveReason and
     * sourceType 0.
     */
    public static HMXIPOIExtData buildExtData(String source, String op) {
        HMXIPOIExtData hMXIPOIExtData = new HMXIPOIExtData();
        if ("rec_poi".equals(op)) {
            if ("rec".equals(source)) {
                hMXIPOIExtData.moveReason = "rec_poi";
                hMXIPOIExtData.sourceType = 2;
            } else if ("sug".equals(source)) {
                hMXIPOIExtData.moveReason = "sug_poi";
                hMXIPOIExtData.sourceType = 3;
            }
        } else if ("drag_map".equals(op)) {
            hMXIPOIExtData.moveReason = op;
            hMXIPOIExtData.sourceType = 4;
        }
        return hMXIPOIExtData;
    }

    /**
     * Never returns null; a null result gives a poi with default fields and null extData. For a
     * non-null result extData is always created, with source type 2 and reason rec_poi when isRec
     * is set, else 3 and sug_poi. The JSON snapshot is added only when the result has an address.
     */
    public static HMXIRpcPoi fromAddressResult(AddressResult addressResult) {
        HMXIRpcPoi hMXIRpcPoi = new HMXIRpcPoi();
        if (addressResult != null) {
            hMXIRpcPoi.type = addressResult.type;
            RpcPoi rpcPoi = addressResult.address;
            if (rpcPoi != null) {
                hMXIRpcPoi.searchId = rpcPoi.searchId;
                RpcPoiBaseInfo rpcPoiBaseInfo = rpcPoi.base_info;
                if (rpcPoiBaseInfo != null) {
                    hMXIRpcPoi.countryId = rpcPoiBaseInfo.countryId;
                    hMXIRpcPoi.countryCode = rpcPoiBaseInfo.countryCode;
                    hMXIRpcPoi.poiId = rpcPoiBaseInfo.poi_id;
                    hMXIRpcPoi.coordinateType = rpcPoiBaseInfo.coordinate_type;
                    hMXIRpcPoi.cityId = rpcPoiBaseInfo.city_id;
                    hMXIRpcPoi.cityName = rpcPoiBaseInfo.city_name;
                    hMXIRpcPoi.address = rpcPoiBaseInfo.address;
                    hMXIRpcPoi.displayName = rpcPoiBaseInfo.displayname;
                    hMXIRpcPoi.addressAll = rpcPoiBaseInfo.addressAll;
                    hMXIRpcPoi.lat = rpcPoiBaseInfo.lat;
                    hMXIRpcPoi.lng = rpcPoiBaseInfo.lng;
                }
                RpcPoiExtendInfo rpcPoiExtendInfo = rpcPoi.extend_info;
                if (rpcPoiExtendInfo != null) {
                    hMXIRpcPoi.distance = rpcPoiExtendInfo.distance;
                }
            }
            HMXIPOIExtData hMXIPOIExtData = new HMXIPOIExtData();
            hMXIRpcPoi.extData = hMXIPOIExtData;
            hMXIPOIExtData.sourceType = addressResult.isRec ? 2 : 3;
            hMXIRpcPoi.extData.moveReason = addressResult.isRec ? "rec_poi" : "sug_poi";
            if (rpcPoi != null) {
                hMXIRpcPoi.extData.poi = toJsonString(rpcPoi);
            }
        }
        return hMXIRpcPoi;
    }

    /**
     * Copies the same fields as fromAddressResult, but the point type comes from addressType and
     * the tags come from buildExtData on the pair's source and op. Example: source sug with op
     * rec_poi gives sug_poi and 3, while op drag_map gives drag_map and 4 whatever the source.
     */
    public static HMXIRpcPoi fromWayPointDataPair(WayPointDataPair wayPointDataPair) {
        HMXIRpcPoi hMXIRpcPoi = new HMXIRpcPoi();
        if (wayPointDataPair != null) {
            hMXIRpcPoi.type = wayPointDataPair.addressType;
            RpcPoi rpcPoi = wayPointDataPair.rpcPoi;
            if (rpcPoi != null) {
                hMXIRpcPoi.searchId = rpcPoi.searchId;
                RpcPoiBaseInfo rpcPoiBaseInfo = rpcPoi.base_info;
                if (rpcPoiBaseInfo != null) {
                    hMXIRpcPoi.countryId = rpcPoiBaseInfo.countryId;
                    hMXIRpcPoi.countryCode = rpcPoiBaseInfo.countryCode;
                    hMXIRpcPoi.poiId = rpcPoiBaseInfo.poi_id;
                    hMXIRpcPoi.coordinateType = rpcPoiBaseInfo.coordinate_type;
                    hMXIRpcPoi.cityId = rpcPoiBaseInfo.city_id;
                    hMXIRpcPoi.cityName = rpcPoiBaseInfo.city_name;
                    hMXIRpcPoi.address = rpcPoiBaseInfo.address;
                    hMXIRpcPoi.displayName = rpcPoiBaseInfo.displayname;
                    hMXIRpcPoi.addressAll = rpcPoiBaseInfo.addressAll;
                    hMXIRpcPoi.lat = rpcPoiBaseInfo.lat;
                    hMXIRpcPoi.lng = rpcPoiBaseInfo.lng;
                }
                RpcPoiExtendInfo rpcPoiExtendInfo = rpcPoi.extend_info;
                if (rpcPoiExtendInfo != null) {
                    hMXIRpcPoi.distance = rpcPoiExtendInfo.distance;
                }
            }
            HMXIPOIExtData extData = buildExtData(wayPointDataPair.sourceType, wayPointDataPair.op);
            hMXIRpcPoi.extData = extData;
            if (rpcPoi != null) {
                extData.poi = toJsonString(rpcPoi);
            }
        }
        return hMXIRpcPoi;
    }

    /**
     * Reads back what toJsonString writes. Because the opt getters are used, missing keys give
     * empty strings, 0 for ints and NaN for lat and lng. Malformed JSON is swallowed, and an
     * unparsable string yields an empty RpcPoi.
     */
    public final RpcPoi parseRpcPoi(String json) {
        RpcPoi rpcPoi = new RpcPoi();
        try {
            JSONObject jSONObject = new JSONObject(json);
            rpcPoi.searchId = jSONObject.optString("searchId");
            JSONObject optJSONObject = jSONObject.optJSONObject("base_info");
            if (optJSONObject != null) {
                rpcPoi.base_info = new RpcPoiBaseInfo();
                rpcPoi.base_info.poi_id = optJSONObject.optString("poi_id");
                rpcPoi.base_info.coordinate_type = optJSONObject.optString("coordinate_type");
                rpcPoi.base_info.lat = optJSONObject.optDouble("lat");
                rpcPoi.base_info.lng = optJSONObject.optDouble("lng");
                rpcPoi.base_info.city_id = optJSONObject.optInt("city_id");
                rpcPoi.base_info.city_name = optJSONObject.optString("city_name");
                rpcPoi.base_info.address = optJSONObject.optString("address");
                rpcPoi.base_info.displayname = optJSONObject.optString("displayname");
                rpcPoi.base_info.addressAll = optJSONObject.optString("addressAll");
                rpcPoi.base_info.countryId = optJSONObject.optInt("countryId");
                rpcPoi.base_info.countryCode = optJSONObject.optString("countryCode");
            }
            JSONObject optJSONObject2 = jSONObject.optJSONObject("extend_info");
            if (optJSONObject2 != null) {
                rpcPoi.extend_info = new RpcPoiExtendInfo();
                rpcPoi.extend_info.distance = optJSONObject2.optString("distance");
            }
        } catch (JSONException unused) {
        }
        return rpcPoi;
    }

    /**
     * Needs a non-null rpcPoi; both factories check before calling. Android's JSONObject.put drops
     * a key whose value is null, so null strings come back from parseRpcPoi as empty strings. A
     * NaN or infinite lat or lng makes put throw; the method then returns an empty string, and
     * toRpcPoi falls back to the fields.
     */
    public static String toJsonString(RpcPoi rpcPoi) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("searchId", rpcPoi.searchId);
            if (rpcPoi.base_info != null) {
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("poi_id", rpcPoi.base_info.poi_id);
                jSONObject2.put("coordinate_type", rpcPoi.base_info.coordinate_type);
                jSONObject2.put("lat", rpcPoi.base_info.lat);
                jSONObject2.put("lng", rpcPoi.base_info.lng);
                jSONObject2.put("city_id", rpcPoi.base_info.city_id);
                jSONObject2.put("city_name", rpcPoi.base_info.city_name);
                jSONObject2.put("address", rpcPoi.base_info.address);
                jSONObject2.put("displayname", rpcPoi.base_info.displayname);
                jSONObject2.put("addressAll", rpcPoi.base_info.addressAll);
                jSONObject2.put("countryId", rpcPoi.base_info.countryId);
                jSONObject2.put("countryCode", rpcPoi.base_info.countryCode);
                jSONObject.put("base_info", jSONObject2);
            }
            if (rpcPoi.extend_info != null) {
                JSONObject jSONObject3 = new JSONObject();
                jSONObject3.put("distance", rpcPoi.extend_info.distance);
                jSONObject.put("extend_info", jSONObject3);
            }
            return jSONObject.toString();
        } catch (JSONException unused) {
            return "";
        }
    }

    public int getCityId() {
        return this.cityId;
    }

    public String getCityName() {
        return this.cityName;
    }

    public HMXIPOIExtData getExtData() {
        return this.extData;
    }

    public Location toLocation() {
        return new Location(this.lat, this.lng);
    }

    public PoiSelectPointPair toPoiSelectPointPair() {
        return new PoiSelectPointPair(toRpcPoi());
    }

    /**
     * Example: a poi from fromAddressResult returns the parsed snapshot. One built by hand, or one
     * whose snapshot is empty, gets a new RpcPoi from searchId, toRpcPoiBaseInfo and
     * toRpcPoiExtendInfo. Either way the result is a new object.
     */
    public RpcPoi toRpcPoi() {
        HMXIPOIExtData hMXIPOIExtData = this.extData;
        if (hMXIPOIExtData != null && !TextUtils.isEmpty(hMXIPOIExtData.poi)) {
            return parseRpcPoi(this.extData.poi);
        }
        RpcPoi rpcPoi = new RpcPoi();
        rpcPoi.searchId = this.searchId;
        rpcPoi.base_info = toRpcPoiBaseInfo();
        rpcPoi.extend_info = toRpcPoiExtendInfo();
        return rpcPoi;
    }

    /**
     * Copies fields only and ignores the JSON snapshot, so HMXIPoiSelectParam's currentAddress
     * reflects field edits even when toRpcPoi would not.
     */
    public RpcPoiBaseInfo toRpcPoiBaseInfo() {
        RpcPoiBaseInfo rpcPoiBaseInfo = new RpcPoiBaseInfo();
        rpcPoiBaseInfo.poi_id = this.poiId;
        rpcPoiBaseInfo.coordinate_type = this.coordinateType;
        rpcPoiBaseInfo.lat = this.lat;
        rpcPoiBaseInfo.lng = this.lng;
        rpcPoiBaseInfo.city_id = this.cityId;
        rpcPoiBaseInfo.city_name = this.cityName;
        rpcPoiBaseInfo.address = this.address;
        rpcPoiBaseInfo.displayname = this.displayName;
        rpcPoiBaseInfo.addressAll = this.addressAll;
        rpcPoiBaseInfo.countryId = this.countryId;
        rpcPoiBaseInfo.countryCode = this.countryCode;
        return rpcPoiBaseInfo;
    }

    public RpcPoiExtendInfo toRpcPoiExtendInfo() {
        RpcPoiExtendInfo rpcPoiExtendInfo = new RpcPoiExtendInfo();
        rpcPoiExtendInfo.distance = this.distance;
        return rpcPoiExtendInfo;
    }

    @Override
    public String toString() {
        // Lists fields for display; type appears here, but bizExtraData, extData and hasPass do
        // not.
        StringBuilder sb = new StringBuilder();
        sb.append("HMXIRpcPoi{poiId='");
        sb.append(this.poiId);
        sb.append('\'');
        sb.append(", coordinateType='");
        sb.append(this.coordinateType);
        sb.append('\'');
        sb.append(", cityId=");
        sb.append(this.cityId);
        sb.append(", cityName='");
        sb.append(this.cityName);
        sb.append('\'');
        sb.append(", address='");
        sb.append(this.address);
        sb.append('\'');
        sb.append(", displayName='");
        sb.append(this.displayName);
        sb.append('\'');
        sb.append(", addressAll='");
        sb.append(this.addressAll);
        sb.append('\'');
        sb.append(", lat=");
        sb.append(this.lat);
        sb.append(", lng=");
        sb.append(this.lng);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", searchId='");
        sb.append(this.searchId);
        sb.append('\'');
        sb.append(", countryId=");
        sb.append(this.countryId);
        sb.append(", countryCode='");
        sb.append(this.countryCode);
        sb.append('\'');
        sb.append(", countryName='");
        sb.append(this.countryName);
        sb.append('\'');
        sb.append(", distance='");
        sb.append(this.distance);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * i is the point type and z the pass flag, and a passed point is made non-editable. The RpcPoi
     * comes from toRpcPoi, so the JSON snapshot wins when present.
     */
    public WayPointDataPair toWayPointDataPair(int i, boolean z) {
        WayPointDataPair wayPointDataPair = new WayPointDataPair(i, z, toRpcPoi());
        wayPointDataPair.isEnableEdit = !z;
        return wayPointDataPair;
    }
}
