/*
 * Static file helpers for bitmap caching, file creation and copying, sdcard path remapping, and
 * app storage directories. Bitmaps live in the context's internal cache dir. saveBitmap,
 * deleteBitmap and bitmapExists all build their paths through getBitmapCachePath, so one name
 * always maps to one file. Other paths are rooted in the external cache dir of the Application
 * stored by init, so init must run before getFile remaps a path or getAppDir and the directories
 * under it are used. Most I/O errors are printed or logged, not rethrown.
 */
package com.didi.peizhen.base.utils;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.StatFs;
import android.text.TextUtils;

import com.didi.peizhen.base.BaseApplication;
import com.didi.peizhen.base.log.CoreLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    public static final String TAG = "FileUtil";
    public static final String APP_DIR_NAME = "kuaidi";
    public static final String IMAGE_DIR = "image";
    public static final String TEMP_IMAGE_DIR = "temp_image";
    public static final String PERSISTENT_IMAGE_DIR = "persistent_image";
    public static final String AUDIO_DIR = "audio";

    public static final String SCREENSHOT_DIR = "screenshot";
    /**
     * Set by init. getFile, getAppDir and getAvailableSpace call methods on it, so they need init
     * to have run first.
     */
    public static Application application;

    public static void saveBitmap(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return;
        }
        FileOutputStream fileStream = null;
        try {
            File file = new File(getBitmapCachePath(context, fileName));
            // Any earlier bitmap stored under the same name is removed before the new one is
            // written.
            if (file.exists()) {
                file.delete();
            }
            fileStream = new FileOutputStream(file);
            // PNG is lossless, so the encoder ignores the quality value 75.
            bitmap.compress(Bitmap.CompressFormat.PNG, 75, fileStream);
            fileStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileStream != null) {
                    fileStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void deleteBitmap(Context context, String fileName) {
        File file = new File(getBitmapCachePath(context, fileName));
        if (file.exists()) {
            file.delete();
        }
    }

    public static String getBitmapCachePath(Context context, String fileName) {
        // Only spaces are replaced. For example, "my photo" becomes "<cacheDir>/my_photo.PNG".
        // Other characters, including "/", pass through unchanged.
        String imageName = fileName.replaceAll(" ", "_");
        return context.getCacheDir() + File.separator + imageName + ".PNG";
    }

    // 以 /sdcard 或 /mnt/sdcard 开头的路径映射到外部缓存目录
    public static File getFile(String filePath) {
        boolean isForward = false;
        // Backslashes become forward slashes first, so Windows-style paths also match the
        // prefixes. For example, "/sdcard/kuaidi/a.png" has its 7-character prefix stripped and
        // maps to File(externalCacheDir, "/kuaidi/a.png"). Paths without either prefix are used as
        // they are.
        String modifiedPath = filePath.replaceAll("\\\\", "/");
        int lP = 0;
        if (modifiedPath.indexOf("/sdcard") == 0) {
            lP = "/sdcard".length();
            isForward = true;
        } else if (modifiedPath.indexOf("/mnt/sdcard") == 0) {
            lP = "/mnt/sdcard".length();
            isForward = true;
        }
        if (isForward) {
            return new File(application.getExternalCacheDir(), modifiedPath.substring(lP));
        }

        return new File(modifiedPath);
    }

    public static File createFile(String pathName) {
        // The class lock serializes callers of createFile. recreateFile deletes any existing file
        // first, so the result is a fresh empty file. A null or empty path returns null.
        synchronized (FileUtil.class) {
            if (!TextUtils.isEmpty(pathName)) {
                File file = recreateFile(pathName);
                try {
                    // createNewFile returns false when the file already exists. The File is
                    // returned in that case and also when creation threw.
                    if (!file.createNewFile()) {
                        CoreLog.debug2(TAG, "File already exists");
                    }
                } catch (IOException e) {
                    CoreLog.e(TAG, "Fail to create file " + pathName, e);
                }
                return file;
            }
        }
        return null;
    }

    public static File recreateFile(String pathName) {
        // Requires a "/" in the path; without one, lastIndexOf gives -1 and substring throws. For
        // example, "/sdcard/a/b.png" gives the directory "/sdcard/a". Both the directory and the
        // file go through getFile, so the sdcard remap applies to both.
        String dirStr = pathName.substring(0, pathName.lastIndexOf("/"));
        File dir = getFile(dirStr);
        if (dir != null) {
            dir.mkdirs();
        }

        File file = getFile(pathName);
        if (file != null && file.exists()) {
            file.delete();
        }

        return file;
    }

    public static boolean bitmapExists(Context context, String fileName) {
        File file = new File(getBitmapCachePath(context, fileName));
        return file.exists();
    }

    /**
     * Copy a file from src name to dst name. If either name is empty or the
     * src file does not exist, a null will be returned. If the
     * dst file already exists, then it will be replaced. The origin content
     * of dest file will be clear. Otherwise, a new file will be created and
     * the content of src file will copy to it.
     *
     * @param srcName src file name
     * @param dstName dst file name
     * @return A file instance of dst file.
     */
    public static File copyFile(String srcName, String dstName) {
        if (TextUtils.isEmpty(srcName) || TextUtils.isEmpty(dstName)) {
            return null;
        }
        File src = new File(srcName);
        if (!src.exists()) {
            return null;
        }

        // The destination goes through createFile, so its contents are cleared and an sdcard path
        // is remapped. The source path is not remapped, so src and dst can resolve against
        // different roots.
        File dst = createFile(dstName);
        copyFileContent(srcName, dst.getAbsolutePath());
        return dst;
    }

    public static void copyFileContent(String srcName, String dstName) {
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            input = new FileInputStream(srcName);
            output = new FileOutputStream(dstName);
            int count;
            // Uses a 1 MiB buffer. Only count bytes are written per read, so a short final read is
            // copied exactly.
            byte[] bb = new byte[1024 * 1024];
            while ((count = input.read(bb)) != -1) {
                output.write(bb, 0, count);
            }
            output.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getAudioDir() {
        File audioDir = new File(getAppDir(), AUDIO_DIR);
        if (!audioDir.exists()) {
            // mkdirs also creates missing parents. A failure is only logged, and the path is still
            // returned.
            if (!audioDir.mkdirs()) {
                CoreLog.error2(TAG, "Fail to create audio dir");
            }
        }
        return audioDir.getAbsolutePath();
    }

    public static long getAvailableSpace() {
        // Stays -1 when the stat throws, for example when application is unset or the external
        // cache dir is null.
        long available = -1;
        try {
            StatFs stat = new StatFs(application.getExternalCacheDir().getPath());
            // Both factors are cast to long before multiplying. For example, 3,000,000 blocks ×
            // 4096 bytes = 12,288,000,000 bytes, which would overflow an int.
            available = ((long) stat.getAvailableBlocks() * (long) stat.getBlockSize());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return available;
    }

    public static long getAvailableSpaceMb() {
        long available = getAvailableSpace();
        // Uses integer division. A failure value of -1 divided by 1048576 gives 0, so an error
        // reads as 0 MB free.
        return available / (1024 * 1024);
    }

    public static String getImageDir() {
        File imagePathDir = new File(getAppDir(), IMAGE_DIR);
        if (!imagePathDir.exists()) {
            // A single-level mkdir is enough because getAppDir has just created the parent. The
            // result is unchecked.
            imagePathDir.mkdir();
        }
        return imagePathDir.getAbsolutePath();
    }

    public static String getPersistentImageDir() {
        File persistentPathDir = new File(getAppDir(), PERSISTENT_IMAGE_DIR);
        if (!persistentPathDir.exists()) {
            persistentPathDir.mkdir();
        }
        return persistentPathDir.getAbsolutePath();
    }

    public static String getAppDir() {
        File appDir = new File(application.getExternalCacheDir(),
                APP_DIR_NAME);
        if (!appDir.exists()) {
            // The result is unchecked, so the path is returned even if the directory could not be
            // made.
            appDir.mkdir();
        }

        return appDir.getAbsolutePath();
    }

    public static String getTempImageDir() {
        File imagePathDir = new File(getAppDir(), TEMP_IMAGE_DIR);
        if (!imagePathDir.exists()) {
            imagePathDir.mkdir();
        }

        return imagePathDir.getAbsolutePath();
    }

    public static void init(Application application) {
        FileUtil.application = application;
    }

    public static Bitmap decodeBitmap(String path) {
        Bitmap bm = null;
        FileInputStream input = null;
        try {
            input = new FileInputStream(path);
            // Returns null when the file is missing or its bytes cannot be decoded as an image.
            bm = BitmapFactory.decodeStream(input);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bm;
    }

    public static String getScreenshotDir() {
        // Takes the app from BaseApplication and uses the internal files dir, so unlike the other
        // directory helpers it does not depend on init.
        Application app = BaseApplication.getApplication();
        File screenshotDir = new File(app.getFilesDir(), SCREENSHOT_DIR);
        if (!screenshotDir.exists()) {
            screenshotDir.mkdirs();
        }
        return screenshotDir.getAbsolutePath();
    }

}
