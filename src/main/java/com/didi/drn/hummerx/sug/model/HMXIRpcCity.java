/*
 * Serializable city record built from the SDK's city-picker result through fromCityResult, with
 * getters, setters and a toString that lists every field.
 */
package com.didi.drn.hummerx.sug.model;

import com.sdk.address.city.CityResult;
import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;

public class HMXIRpcCity implements Serializable {
    private int cityId;
    private String cityName;
    /**
     * Default coordinate type; fromCityResult replaces it with the RpcCity value whenever a city
     * is present, even if that value is null.
     */
    private String coordinateType = "gcj02";
    /**
     * fromCityResult never fills countryCode or countryId; only the setters write them.
     */
    private String countryCode;
    private int countryId;
    private String countryName;
    private String group;
    private double lat;
    private double lng;

    /**
     * Never returns null. A null result, or one without a city, gives an object with id 0, a null
     * name, zero lat and lng, and coordinate type gcj02. Otherwise the city id, name, group,
     * country name, coordinates and coordinate type are copied from the RpcCity.
     */
    public static HMXIRpcCity fromCityResult(CityResult cityResult) {
        HMXIRpcCity hMXIRpcCity = new HMXIRpcCity();
        if (cityResult != null) {
            RpcCity rpcCity = cityResult.city;
            if (rpcCity != null) {
                hMXIRpcCity.coordinateType = rpcCity.coordinate_type;
                hMXIRpcCity.cityId = rpcCity.cityId;
                hMXIRpcCity.cityName = rpcCity.name;
                hMXIRpcCity.group = rpcCity.group;
                hMXIRpcCity.countryName = rpcCity.country_name;
                hMXIRpcCity.lat = rpcCity.lat;
                hMXIRpcCity.lng = rpcCity.lng;
            }
        }
        return hMXIRpcCity;
    }

    public int getCityId() {
        return this.cityId;
    }

    public String getCityName() {
        return this.cityName;
    }

    public String getCoordinateType() {
        return this.coordinateType;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public int getCountryId() {
        return this.countryId;
    }

    public String getCountryName() {
        return this.countryName;
    }

    public String getGroup() {
        return this.group;
    }

    public double getLat() {
        return this.lat;
    }

    public double getLng() {
        return this.lng;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCoordinateType(String coordinateType) {
        this.coordinateType = coordinateType;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public String toString() {
        // Output looks like HMXIRpcCity{coordinateType='gcj02', cityId=1, cityName='A',
        // group='null', ...}; null strings print as the word null inside the quotes.
        StringBuilder sb = new StringBuilder();
        sb.append("HMXIRpcCity{coordinateType='");
        sb.append(this.coordinateType);
        sb.append('\'');
        sb.append(", cityId=");
        sb.append(this.cityId);
        sb.append(", cityName='");
        sb.append(this.cityName);
        sb.append('\'');
        sb.append(", group='");
        sb.append(this.group);
        sb.append('\'');
        sb.append(", countryId=");
        sb.append(this.countryId);
        sb.append(", countryCode='");
        sb.append(this.countryCode);
        sb.append('\'');
        sb.append(", countryName='");
        sb.append(this.countryName);
        sb.append('\'');
        sb.append(", lat=");
        sb.append(this.lat);
        sb.append(", lng=");
        sb.append(this.lng);
        sb.append('}');
        return sb.toString();
    }
}
