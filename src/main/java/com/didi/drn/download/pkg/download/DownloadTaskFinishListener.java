package com.didi.drn.download.pkg.download;

import com.didi.drn.download.pkg.model.BundleDownloadResult;

/** Waits for another caller's download of the same task to finish. */
public interface DownloadTaskFinishListener {
    String getTaskName();

    void onTaskFinish(BundleDownloadResult result);
}
