package com.didi.nav.sdk.driver.report;

/** The driver's road report (key report) of the navigation page: where it comes from and who hears of it. */
public final class ReportManagerV2 {
    /** Told when a report has been sent. */
    public interface ReportListener {
        void onReportSent(boolean success);
    }

    private static final ReportManagerV2 INSTANCE = new ReportManagerV2();
    ReportListener reportListener;
    String reportSource = "";
    String productId = "";
    String cityId = "";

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
}
