/*
 * Shows an image from a local path or URL over an Activity, and closes it again.
 */
package com.didi.ph.foundation.service.media;

import android.app.Activity;

/**
 * 图片查看服务
 */
public interface PhotoViewerService {
    void close();

    void show(Activity activity, String pathOrUrl);
}
