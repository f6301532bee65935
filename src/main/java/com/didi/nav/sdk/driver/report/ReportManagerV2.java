package com.didi.nav.sdk.driver.report;

/** Page type and trip phase that the driver's reports of the order navigation carry. */
public final class ReportManagerV2 {
    private static final ReportManagerV2 INSTANCE = new ReportManagerV2();

    private volatile String pageType;
    private volatile int tripPhase;

    private ReportManagerV2() {
    }

    public static ReportManagerV2 getInstance() {
        return INSTANCE;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getPageType() {
        return pageType;
    }

    public void setTripPhase(int tripPhase) {
        this.tripPhase = tripPhase;
    }

    public int getTripPhase() {
        return tripPhase;
    }
}
