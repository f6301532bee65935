/*
 * Turns a File into a Uri that can be passed to other apps. On API 24 and above it uses
 * FileProvider with the package name as authority, so a provider with that authority must be
 * declared in the manifest. Below API 24 it returns a plain file Uri.
 */
package com.didi.peizhen.base.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.didi.peizhen.base.APPConstants;
import com.didi.peizhen.base.BaseApplication;

import java.io.File;

public class UriTransformUtils {
    public static final String TAG = "UriTransformUtils";

    public static Uri getUri(Context context, File file) {
        if (APPConstants.sdkVersion >= Build.VERSION_CODES.N) {
            final String authority = context.getPackageName();
            return FileProvider.getUriForFile(context, authority, file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * 工具类对外提供的接口，不接收外部的Context，直接用自己的Application
     *
     * @param file 文件
     * @return Uri
     */
    public static Uri getUriFromApp(File file) {
        // Same branching as getUri, but always uses the application context.
        if (APPConstants.sdkVersion >= Build.VERSION_CODES.N) {
            Context context = BaseApplication.getApplication();
            final String authority = context.getPackageName();
            return FileProvider.getUriForFile(context, authority, file);
        } else {
            return Uri.fromFile(file);
        }
    }
}
