/*
 * Carries a latitude and longitude pair as public doubles.
 */
package com.didi.peizhen.base.module.support.request;

import com.didi.peizhen.support.annotation.KeepClassMember;

@KeepClassMember
public class CityInfoRequest {
    public double lat;
    public double lng;
}
