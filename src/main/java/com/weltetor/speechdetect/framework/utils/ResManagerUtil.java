/*
 * Finds the model resource path to load and updates it in the background. The current path, the
 * previous path and the resource version are kept in private SharedPreferences. getResFileName
 * falls back to a copy from assets when downloads are off or the stored file is gone. It then
 * starts a background task that compares the remote config version with the stored one, downloads
 * and unzips a newer package, records the new path, and deletes the path that was replaced.
 */
package com.weltetor.speechdetect.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.weltetor.speech.SpeechDownload;
import com.weltetor.speech.download.CallBack;
import com.weltetor.speech.download.DownloadError;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ResManagerUtil {

    /**
     * The preferences file name and its keys for the current path, the replaced path and the
     * version of the current resources.
     */
    static final String res_sp_name = "detect_file_sp";

    static final String res_new_file_name = "detect_new_file_name";
    static final String res_old_file_name = "detect_old_file_name";
    static final String res_version = "detect_res_version";

    /**
     * 获取模型文件的保存路径（拥有可读写权限）
     * @param context
     * @return
     */
    public static String getResFileName(final Context context){
        final SharedPreferences sp = context.getSharedPreferences(res_sp_name, Context.MODE_PRIVATE);
        String fileName = sp.getString(res_new_file_name, "");
        // The stored path is used only when downloads are allowed, the path is set, and the file
        // still exists; otherwise the copy from assets replaces it.
        if(!SpeechApolloUtil.isAllow(SpeechApolloUtil.res_download_tag) || TextUtils.isEmpty(fileName) || !new File(fileName).exists()){
            //文件初始化
            fileName = FileUtils.assetsFileToData(context,"res_pack");
            if (fileName != null) {
                // The path that was stored before becomes the old path, to be deleted later.
                // Version 0 means any remote version above 0 counts as newer.
                updateFile(sp, fileName, sp.getString(res_new_file_name, ""),0);
            }
        }
        // The path returned is the one valid now. A download that finishes later only changes the
        // preferences, so the next call returns the new path.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                updateRes(context);
                // The old path read here is whatever the last updateFile stored; it is read after
                // updateRes has returned.
                String oldFileName = sp.getString(res_old_file_name, "");
                if (!TextUtils.isEmpty(oldFileName)) {
                    FileUtils.deleteDir(new File(oldFileName));
                }
            }
        });
        return fileName;
    }

    /**
     * True only when downloads are allowed and the config's "version" is above the stored one; for
     * example, stored 0 and {"version":3} give true. Bad JSON or a missing "version" gives false.
     */
    public static boolean isNeedDownload(Context context) {
        if(SpeechApolloUtil.isAllow(SpeechApolloUtil.res_download_tag)){
            int curVersion = context.getSharedPreferences(res_sp_name, Context.MODE_PRIVATE).getInt(res_version, 0);
            String config = SpeechApolloUtil.getParam(SpeechApolloUtil.res_download_tag, SpeechApolloUtil.res_config,"");
            try {
                JSONObject object = new JSONObject(config);
                int version = object.getInt("version");
                if (version > curVersion) {
                    return true;
                }
            } catch (JSONException e) {
            }
        }
        return false;
    }

    public static void updateFile(SharedPreferences sp, String newFileName, String oldFileName, int version) {
        // An unchanged path leaves all three keys as they are, including the version.
        if (newFileName.equals(oldFileName)) {
            return;
        }
        sp.edit().putString(res_new_file_name, newFileName).apply();
        sp.edit().putString(res_old_file_name, oldFileName).apply();
        sp.edit().putInt(res_version, version).apply();
    }

    /**
     * Returns false in every case; success or failure is reported only through the download
     * callback. The config must hold download_url, md5 and file_size, or a JSONException skips the
     * download.
     */
    public static boolean updateRes(final Context context) {
        if (isNeedDownload(context)) {
            final String config = SpeechApolloUtil.getParam(SpeechApolloUtil.res_download_tag, SpeechApolloUtil.res_config,"");
            try {
                JSONObject object = new JSONObject(config);
                String downloadUrl = object.getString("download_url");
                String md5 = object.getString("md5");
                String fileSize = object.getString("file_size");
                final int version = object.optInt("version", 0);
                // Downloads go to a folder named by version under the SD root, for example res_3
                // for version 3.
                File file = new File(FileUtils.getSDRoot(), "res_" + version);
                final String folder = file.getAbsolutePath();
                SpeechDownload speechDownload = new SpeechDownload(context);
                speechDownload.startDownload(downloadUrl, md5, folder, fileSize, new CallBack() {
                    @Override
                    public void onSuccess(String filePathName, String file) {
                        SpeechLogger.logV("onSuccess===filePathName==" + filePathName + "===" + file);
                        updateRes(context, filePathName, version);
                    }

                    @Override
                    public void onFailure(Exception e, DownloadError downloadError) {
                        SpeechOmegaUtil.getInstance().downloadFail(downloadError.getCode(), version);
                        SpeechLogger.logE("onFailure===" + e.getMessage());
                    }

                    @Override
                    public void onProgress(long current, long total) {
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * Unzips into a record directory named by version, where the model is the res_pack entry;
     * version 3 gives .../res_pack_3/res_pack. The zip is deleted only on success. A failed unzip
     * is reported as COMPRESS_ERROR and leaves the stored path unchanged.
     */
    private static void updateRes(final Context context, String destZipFile, int version){
        String destDir = FileUtils.getRecordDir(context,"res_pack_" + version);
        boolean unZiFilesSuccess = FileZipUtil.unZiFiles(destZipFile, destDir);
        if (unZiFilesSuccess) {
            final SharedPreferences sp = context.getSharedPreferences(res_sp_name, Context.MODE_PRIVATE);
            // The path in use so far becomes the old path, so the next getResFileName deletes it.
            updateFile(sp, destDir + File.separator + "res_pack", sp.getString(res_new_file_name, ""),version);
            new File(destZipFile).delete();
            SpeechOmegaUtil.getInstance().downloadSuccess(version);
        } else {
            SpeechOmegaUtil.getInstance().downloadFail(DownloadError.COMPRESS_ERROR.getCode(), version);
        }
    }

}
