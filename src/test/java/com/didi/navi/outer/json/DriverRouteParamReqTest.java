/*
 * Checks that DriverRouteParamReq.Builder carries its setters into the built request. Some values
 * land under other field names: clientVersion becomes version, ticket becomes token, and
 * pointSource becomes destPointSource.
 */
package com.didi.navi.outer.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.navi.outer.navigation.NavigationGpsDescriptor;

import org.junit.Test;

public class DriverRouteParamReqTest {

    @Test
    public void builderFillsTheRequest() {
        NavigationGpsDescriptor from = new NavigationGpsDescriptor();
        from.latitude = 39.9;
        NavigationGpsDescriptor to = new NavigationGpsDescriptor();
        to.latitude = 40.0;
        DriverRouteParamReq req = new DriverRouteParamReq.Builder().autoNav(true).naviEngine("didi")
                .clientVersion("6.1").driverId("42").from(from).to(to).orderId("o-1").orderStage(2)
                .remark("13800000000").ticket("tk").traverId("tr").source(7).pointSource(3).build();

        // With both from and to set, hasRoute must report true along with autoNav.
        assertTrue(req.hasRoute() && req.autoNav);
        // Although remark was given a value, both remark and phoneNum are expected empty, and
        // pageType stays UNKNOWN because the builder never sets one.
        assertEquals("", req.remark);
        assertEquals("", req.phoneNum);
        assertEquals("6.1", req.version);
        assertEquals(3, req.destPointSource);
        assertEquals("tk", req.token);
        assertEquals(7, req.source);
        assertEquals(2, req.orderStage);
        assertEquals(PageType.UNKNOWN, req.pageType);
    }
}
