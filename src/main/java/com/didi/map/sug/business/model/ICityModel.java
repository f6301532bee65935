/*
 * Fetches the city list, sending the caller's version; the result comes back through the callback.
 */
package com.didi.map.sug.business.model;

import com.didi.map.sug.base.ResultCallback;
import com.didi.map.sug.business.data.CityList;

public interface ICityModel {
    void getCityList(int version, ResultCallback<CityList> callback);
}
