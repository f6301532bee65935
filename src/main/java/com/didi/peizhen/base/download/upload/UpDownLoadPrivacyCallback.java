/*
 * Upload callback whose success result also carries a privacy description string.
 */
package com.didi.peizhen.base.download.upload;

public interface UpDownLoadPrivacyCallback extends UpDownLoadCallback {
    public void onSuccess(final String sourcePath, final String outputPath, final String descPrivacy);
}
