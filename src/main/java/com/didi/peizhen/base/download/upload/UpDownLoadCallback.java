/*
 * Receives transfer results: success with the source and output paths, failure with a code and
 * message, and indexed progress.
 */
package com.didi.peizhen.base.download.upload;

public interface UpDownLoadCallback {
    public void onSuccess(final String sourcePath, final String outputPath);

    public void onFailure(final String errorCode, final String errorMsg);

    public void onProgress(final String sourcePath, final String currentProgress, final int index);
}
