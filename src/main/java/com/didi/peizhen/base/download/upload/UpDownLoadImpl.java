/*
 * Implements UpDownLoadApi by queuing one task per list item on a single-thread executor owned by
 * this instance. Transfers therefore run one at a time, in submission order, across all three
 * methods, and every task reports to the callback it was given. A null or empty list is rejected
 * at once with onFailure, carrying an empty code and message.
 */
package com.didi.peizhen.base.download.upload;

import com.didi.peizhen.base.download.upload.task.DownLoadTask;
import com.didi.peizhen.base.download.upload.task.UploadPrivacyTask;
import com.didi.peizhen.base.download.upload.task.UploadTask;
import com.didi.peizhen.base.log.CoreLog;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpDownLoadImpl implements UpDownLoadApi {
    private static final String TAG = "UpDownLoadImpl";

    /**
     * Created in the constructor, one per instance; every method of this object submits to its
     * single worker thread.
     */
    private ExecutorService mSingleThreadPool;

    public UpDownLoadImpl() {
        mSingleThreadPool = Executors.newSingleThreadExecutor();
    }

    @Override
    public void downloadFile(List<String> urlList, String saveFolderPath, UpDownLoadCallback callback) {
        if (urlList == null || urlList.size() <= 0) {
            // The failure is reported synchronously on the calling thread, and nothing is queued.
            callback.onFailure("", "");
            return;
        }

        for (String url : urlList) {
            mSingleThreadPool.submit(new DownLoadTask(url, saveFolderPath, callback));
        }
    }

    @Override
    public void uploadFile(List<String> filePathList, UpDownLoadCallback callback) {
        if (filePathList == null || filePathList.isEmpty()) {
            callback.onFailure("", "");
            CoreLog.debug2(TAG, "uploadFile filePathList is invalid");
            return;
        }

        for (String filePath : filePathList) {
            mSingleThreadPool.submit(new UploadTask(filePath, callback));
        }
    }

    @Override
    public void uploadPrivacyFile(List<String> filePathList, UpDownLoadPrivacyCallback callback) {
        if (filePathList == null || filePathList.isEmpty()) {
            callback.onFailure("", "");
            CoreLog.debug2(TAG, "uploadPrivacyFile filePathList is invalid");
            return;
        }

        for (String filePath : filePathList) {
            mSingleThreadPool.submit(new UploadPrivacyTask(filePath, callback));
        }
    }
}
