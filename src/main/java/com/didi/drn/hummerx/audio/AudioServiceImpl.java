/*
 * Validates a voice path before playback and reports each failure through AudioErrorCallback as a
 * numeric code plus a message.
 */
package com.didi.drn.hummerx.audio;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class AudioServiceImpl implements AudioService {
    public static final String TAG = "AudioServiceImpl";

    public AudioServiceImpl(Context applicationContext) {
    }

    @Override
    public boolean play(String voicePath, Runnable successCallback, AudioErrorCallback errorCallback) {
        new StringBuilder().append("play voicePath=").append(voicePath);
        // A null or empty path gives error 1000000 and returns false; the error callback is
        // optional, so a null one just skips the report.
        if (TextUtils.isEmpty(voicePath)) {
            if (errorCallback != null) {
                errorCallback.onError(1000000, "参数错误：路径为空");
            }
            return false;
        }

        File file = new File(voicePath);
        // A path that does not exist or names a directory fails with 1001001, so only existing
        // regular files get past this check.
        if (!file.exists() || !file.isFile()) {
            if (errorCallback != null) {
                errorCallback.onError(1001001, "文件不存在");
            }
            return false;
        }

        // 占位
        return true;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean stop() {
        return true;
    }
}
