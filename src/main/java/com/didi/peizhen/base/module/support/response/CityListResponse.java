/*
 * Holds two lists of City objects, hotCityList and cityList, together with an updateVersion long,
 * and has no logic.
 */
package com.didi.peizhen.base.module.support.response;

import com.didi.peizhen.base.module.support.model.City;
import com.didi.peizhen.support.annotation.KeepClassMember;

import java.util.List;

@KeepClassMember
public class CityListResponse {

    public List<City> hotCityList;
    public List<City> cityList;
    public long updateVersion;

}
