/*
 * Holds one city record; DJCityInfoManager fills each field from the JSON key of the same name.
 */
package com.didi.peizhen.base.proxy;

import com.didi.peizhen.support.annotation.KeepClassMember;

@KeepClassMember
public class CityInfo {
    public int didiCityId;
    public int standardCityId;
    public String cityName;
    public int parentId;
    public int level;
}
