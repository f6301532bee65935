/*
 * Computes the app's local storage paths under a root taken from FileUtil.getAppDir and creates
 * the image, config and splash directories. The lazily built singleton runs init from its
 * constructor, so rootPath is set and the directories exist before any getter is reached through
 * getInstance. rootPath is static and shared by all instances.
 */
package com.didi.peizhen.module.cache;

import android.content.Context;

import com.didi.peizhen.base.BaseApplication;
import com.didi.peizhen.base.utils.FileUtil;

import java.io.File;

/**
 * 管理app相关的本地路径
 */
public class LocalPathManager {

    public static LocalPathManager instance;
    public static String rootPath;
    public static final String noMediaDir = "kuaidi" + File.separator + "nomedia";
    public static final String voiceDir = "voice";
    public static final String sndTmpDir = "sndtmp";
    public static final String imageDir = "image";
    public static final String locationDir = "location";
    public static final String splashDir = "splash";
    public static final String configDir = "config"; // 配置文件的存放目录
    public LocalPathManager() {
        Context context = BaseApplication.getApplication();
        init(context);
    }

    public static LocalPathManager getInstance() {
        if (instance == null) {
            instance = new LocalPathManager();
        }
        return instance;
    }

    public final void init(Context context) {
        rootPath = FileUtil.getAppDir();
        ensureDirs();
    }

    /**
     * Creates only image, config and splash, with splash nested inside image; the location
     * directory is not made here, and directories that already exist are left alone.
     */
    public final void ensureDirs() {
        File f;

        f = new File(getImagePath());
        if (!f.exists()) {
            f.mkdirs();
        }

        f = new File(getConfigPath());
        if (!f.exists()) {
            f.mkdirs();
        }

        f = new File(getSplashPath());
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    public String getConfigPath() {
        return getBasePath() + File.separator + configDir;
    }

    public String getBasePath() {
        // Every path hangs off this base. For example, rootPath /r gives /r/kuaidi/nomedia, then
        // /r/kuaidi/nomedia/image and /r/kuaidi/nomedia/image/splash.
        return rootPath + File.separator + noMediaDir;
    }

    public String getImagePath() {
        return getBasePath() + File.separator + imageDir;
    }

    public String getLocationPath() {
        return getBasePath() + File.separator + locationDir;
    }

    public String getSplashPath() {
        return getImagePath() + File.separator + splashDir;
    }
}
