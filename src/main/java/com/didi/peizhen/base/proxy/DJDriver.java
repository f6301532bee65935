/*
 * Driver profile fields that DJDriverManager.getDriver fills from the stored JSON; did stays 0
 * when the JSON has no did value.
 */
package com.didi.peizhen.base.proxy;

import com.didi.peizhen.support.annotation.KeepClassMember;

@KeepClassMember
public class DJDriver {
    public long did;
    public String countryCode;
    public String phone;
    public String avatar;
    public int accountState;
    public int workState;
    public int teamBackState;
    public int didiCityId;
    public int cityId;
    public boolean current;
    public int hasEmergencyContact;
    public int grade;//师傅等级
    public int identity;
}
