package com.didi.sdk.keyreport;

/** Tells the business when the report dialog opens and closes. */
public interface KeyReportDialogCallBack {
    void onDialogShow();

    void onDialogDismiss();
}
