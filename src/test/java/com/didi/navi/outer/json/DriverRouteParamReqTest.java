package com.didi.navi.outer.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.navi.outer.navigation.NavigationGpsDescriptor;

import org.junit.Test;

public class DriverRouteParamReqTest {

    @Test
    public void shortAndReadableBuilderFormsFillTheSameRequest() {
        NavigationGpsDescriptor from = new NavigationGpsDescriptor();
        from.latitude = 39.9;
        NavigationGpsDescriptor to = new NavigationGpsDescriptor();
        to.latitude = 40.0;
        DriverRouteParamReq readable = new DriverRouteParamReq.Builder().autoNav(true).naviEngine("didi")
                .clientVersion("6.1").driverId("42").from(from).to(to).orderId("o-1").orderStage(2)
                .remark("13800000000").ticket("tk").traverId("tr").source(7).pointSource(3).build();
        DriverRouteParamReq shortForm = new DriverRouteParamReq.Builder().a(true).l("didi").e("6.1").h("42")
                .i(from).y(to).m("o-1").n(2).q("13800000000").x("tk").C("tr").w(7).u(3).c();

        for (DriverRouteParamReq req : new DriverRouteParamReq[] {readable, shortForm}) {
            assertTrue(req.hasRoute() && req.autoNav);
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
}
