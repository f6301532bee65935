package com.didi.sdk.keyreport;

/** A call of the one-key report with parameters it cannot work with. */
public class ReportException extends RuntimeException {
    public ReportException(String message) {
        super(message);
    }
}
