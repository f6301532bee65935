package com.weltetor.speech.download;

/**
 * Why a resource pack was not made ready; getCode() is the code reported to tracking.
 */
public enum DownloadError {
    NETWORK_ERROR(1), MD5_ERROR(2), FILE_ERROR(3), COMPRESS_ERROR(4);

    private final int mCode;

    DownloadError(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
