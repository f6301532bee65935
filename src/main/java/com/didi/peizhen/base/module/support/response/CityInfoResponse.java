/*
 * Public-field holder of a city's id, name, parent id, state and level.
 */
package com.didi.peizhen.base.module.support.response;

import com.didi.peizhen.support.annotation.KeepClassMember;

@KeepClassMember
public class CityInfoResponse {

    public int cityId;
    public String cityName;
    public int parentId;
    public int state;
    public int level;

}
