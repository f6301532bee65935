/*
 * Carries a single updateVersion value as a public long.
 */
package com.didi.peizhen.base.module.support.request;

import com.didi.peizhen.support.annotation.KeepClassMember;

@KeepClassMember
public class CityListRequest {
    public long updateVersion;
}
