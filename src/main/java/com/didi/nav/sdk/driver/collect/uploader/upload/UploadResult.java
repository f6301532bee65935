package com.didi.nav.sdk.driver.collect.uploader.upload;

/** The trace receiver's answer: errno 0 is success. */
public class UploadResult {
    public int errno;
    public String error_info;
}
