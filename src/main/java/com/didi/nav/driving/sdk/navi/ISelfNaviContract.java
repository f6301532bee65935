/*
 * Declares what a self-driving navigation contract exposes beyond IContract: stopping navigation,
 * mock mode, the key-report callback, start and end points, driver info and whether navigation is
 * running.
 */
package com.didi.nav.driving.sdk.navi;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.sdk.keyreport.KeyReportDialogCallBack;
import com.didichuxing.map.maprouter.sdk.base.IContract;

public interface ISelfNaviContract extends IContract {
    void stopNavi();

    void setMockEnabled(boolean state);

    KeyReportDialogCallBack getKeyReportCallback();

    NaviPoi getStartPoi();

    NaviPoi getEndPoi();

    SelfNaviDriverInfo getDriverInfo();

    boolean isNavigating();
}
