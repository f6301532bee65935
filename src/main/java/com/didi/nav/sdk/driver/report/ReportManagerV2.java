/*
 * Singleton holding the context of road reports: listener, source, product and city ids, page type
 * and trip phase. Each value is stored by its setter, and release clears only the listener.
 */
package com.didi.nav.sdk.driver.report;

/** The driver's road reports of the navigation pages: page type, trip phase, source and who hears of them. */
public final class ReportManagerV2 {
    /** Told when a report has been sent. */
    public interface ReportListener {
        void onReportSent(boolean success);
    }

    private static final ReportManagerV2 INSTANCE = new ReportManagerV2();
    ReportListener reportListener;
    /**
     * Source, product and city start as empty strings, not null, until their setters run.
     */
    String reportSource = "";
    String productId = "";
    String cityId = "";
    /**
     * Page type and trip phase are volatile, so a write on one thread is seen by readers on
     * another. Page type is null and phase 0 until set.
     */
    private volatile String pageType;
    private volatile int tripPhase;

    private ReportManagerV2() {
    }

    public static ReportManagerV2 getInstance() {
        return INSTANCE;
    }

    public void setReportListener(ReportListener listener) {
        reportListener = listener;
    }

    public void setReportSource(String source) {
        reportSource = source;
    }

    public void setBizInfo(String productId, String cityId) {
        this.productId = productId;
        this.cityId = cityId;
    }

    public void release() {
        reportListener = null;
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
