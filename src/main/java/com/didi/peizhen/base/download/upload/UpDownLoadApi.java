/*
 * Contract for batch transfers. Each method takes a list of URLs or file paths and reports the
 * results through the given callback.
 */
package com.didi.peizhen.base.download.upload;

import java.util.List;

public interface UpDownLoadApi {
    public void downloadFile(List<String> urlList, String saveFolderPath, UpDownLoadCallback callback);
    public void uploadFile(List<String> filePath, UpDownLoadCallback callback);
    public void uploadPrivacyFile(List<String> filePathList, UpDownLoadPrivacyCallback callback);
}
