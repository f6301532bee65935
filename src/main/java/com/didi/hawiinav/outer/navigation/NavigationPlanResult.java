/*
 * Groups plan-request results in public fields: numeric codes, ids, navigation data and two
 * separate plan lists, all null or zero by default.
 */
package com.didi.hawiinav.outer.navigation;

import com.didi.navi.outer.json.NavigationData;
import java.util.ArrayList;

public class NavigationPlanResult {
    public int code;
    public int errorCode;
    public NavigationData naviData;
    public ArrayList<NavigationPlanDescriptor_V2> plans;
    public String requestId;
    public Object resultCode;
    public String routeExtra;
    public int routeGroupId;
    public ArrayList<NavigationPlanDescriptor_V2> routes;
}
