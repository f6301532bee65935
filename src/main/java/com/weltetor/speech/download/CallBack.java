/*
 * Receives download progress and either the saved file's path and name or the failure.
 */
package com.weltetor.speech.download;

/**
 * Outcome of a resource-pack download.
 */
public interface CallBack {

    void onSuccess(String filePathName, String file);

    void onFailure(Exception e, DownloadError downloadError);

    void onProgress(long current, long total);
}
