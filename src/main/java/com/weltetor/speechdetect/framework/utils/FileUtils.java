/*
 * Copies the files listed directly under an assets folder into an app-specific storage folder,
 * with helpers for paths, recursive deletion and an external-storage root. assetsFileToData gets
 * the target from getRecordDir, which prefers the external files dir and falls back to internal
 * storage, then streams each asset through copyFile. assetsDataPath resolves a name in that same
 * folder, so it finds a copied asset only after assetsFileToData has run for the same folder name.
 */
package com.weltetor.speechdetect.framework.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    final static String ROOT = ".SPEECH";

    /**
     * 从assets目录中复制整个文件夹内容
     *
     * @param context Context
     * @param assets  String 原文件路径如：/aa/bb
     */
    public static String assetsFileToData(Context context, String assets) {
        String data = null;
        try {
            //获取assets资源目录下的所有文件及目录名
            String[] files = context.getAssets().list(assets);
            data = getRecordDir(context, assets);
            //去掉末尾的assets路径，得到其所在的根目录
            String parent = data.substring(0, data.length() - new File(File.separator + assets).getPath().length());
            for (String file : files) {
                copyFile(context, assets + File.separator + file, parent);
            }
        } catch (IOException e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }

    public static String assetsDataPath(Context context, String assets, String name) {
        String filePath = getRecordDir(context, assets);
        return filePath + File.separator + name;
    }

    private static void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制文件
     *
     * @param context Context
     * @param source  String 原文件路径如：/aa/bb
     */
    private static void copyFile(Context context, String source, String assets) throws IOException {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open(source);
            File targetFile = new File(assets + File.separator + source);

            // Only one level is created here; the parent is normally the folder getRecordDir
            // already made.
            if (!targetFile.getParentFile().exists()) {
                targetFile.getParentFile().mkdir();
            }

            fos = new FileOutputStream(targetFile);

            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
        } catch (Exception e) {
            // Every exception becomes an IOException so the single catch in assetsFileToData turns
            // it into a null result rather than a partial path.
            throw new IOException(e);
        } finally {
            close(is);
            close(fos);
        }
    }

    public static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        if (dir.isFile()) {
            dir.delete();
            return;
        }

        // Children go first because a directory can be deleted only when empty; listFiles is null
        // for an unreadable directory, which leaves just the final delete.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file);
            }
        }

        dir.delete();
    }

    public static String getRecordDir(Context context, String assets) {
        File externalFilesDir = null;
        try {
            externalFilesDir = context.getExternalFilesDir(assets);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        // getExternalFilesDir returns null when external storage is unavailable; the fallback then
        // uses the internal files dir itself, or a subfolder of it named after assets.
        if (externalFilesDir == null) {
            if (TextUtils.isEmpty(assets)) {
                externalFilesDir = context.getFilesDir();
            } else {
                externalFilesDir = new File(context.getFilesDir().getAbsolutePath() + File.separator + assets);
                externalFilesDir.mkdirs();
            }
        }

        if (externalFilesDir != null) {
            return externalFilesDir.getAbsolutePath();
        } else {
            return "";
        }
    }

    public static File getSDRoot() {
        File sdRoot = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), ROOT);
        if (!sdRoot.exists()) {
            sdRoot.mkdirs();
        }
        return sdRoot;
    }

}
