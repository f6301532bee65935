/*
 * Gathers the app's log files and a device report, packs them into one zip in the cache directory
 * and uploads it, telling a LogUploadListener how it went. uploadLogs takes its log paths from
 * Logger2ControlCenter and writes a text report. The report includes the attributes built by
 * buildTrackDeviceEvent. It keeps only the logs whose names contain the keyword and the chosen
 * day, then adds the report and that day's files from the screenshot directory. The selected files
 * are zipped and the zip is handed to HttpManager. buildTrackDeviceEvent can also be called alone
 * to get an analytics event describing the device, app and user settings.
 */
package com.didi.peizhen.base.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.module.Storage;
import com.didi.peizhen.base.APPConstants;
import com.didi.peizhen.base.BaseApplication;
import com.didi.peizhen.base.module.http.HttpManager;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.peizhen.base.utils.CipherUtils;
import com.didi.peizhen.base.utils.Compress;
import com.didi.peizhen.base.utils.FileUtil;
import com.didi.peizhen.base.utils.PrefGlobal;
import com.didi.sdk.logging.Logger2ControlCenter;
import com.didichuxing.kop.ErrorBean;
import com.didichuxing.kop.listener.IHttpListener;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.security.safecollector.WsgSecInfo;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Log management.
 */

public class LogManager {

    /**
     * Tag passed to every DJLog call in this class.
     */
    public static final String TAG = "LogManager";

    public static final String KEY_CONFIG = "KEY_CONFIG";

    /**
     * Not final, so callers can change the event name before buildTrackDeviceEvent reads it.
     */
    public static String trackDeviceEventName = "dest_d_x_track_device_sw";

    /**
     * Returns null when the screenshot directory is missing, is not a directory or cannot be
     * listed, and otherwise returns a list that may be empty. Only regular files are kept, matched
     * by substring on the name. uploadLogs passes its yyyyMMdd day string, so every file whose
     * name contains that day is picked.
     */
    public static List<File> listLogFiles(String keyword) {
        File screenshotDir = new File(FileUtil.getScreenshotDir());
        if (!screenshotDir.exists() || !screenshotDir.isDirectory() || screenshotDir.listFiles() == null) {
            return null;
        }
        List<File> logs = new ArrayList<>();
        for (File f : screenshotDir.listFiles()) {
            if (f.isFile() && f.getName().contains(keyword)) {
                logs.add(f);
            }
        }
        return logs;
    }

    /**
     * Reads several Storage values through hummerContext, so a context is required. Logs how many
     * milliseconds the build took and the full event text before returning it.
     */
    public static Event buildTrackDeviceEvent(HummerContext hummerContext) {
        long start = System.currentTimeMillis();
        Event event = Omega.newEvent(trackDeviceEventName);
        event.putAttr("root", WsgSecInfo.Q(BaseApplication.getApplication()));
        event.putAttr("versionName", LogicProxy.getAppVersionName());
        event.putAttr("versionCode", LogicProxy.getAppVersionCode());
        event.putAttr("model", WsgSecInfo.d0(BaseApplication.getApplication()));
        event.putAttr("osVersion", WsgSecInfo.l0(hummerContext));
        event.putAttr("osSdk", APPConstants.sdkVersion);
        event.putAttr("manufacturer", APPConstants.manufacturer);
        // Falls back to 0 when FIRST_INIT_TIME was never stored.
        event.putAttr("appInstallTime", PrefGlobal.getLong("FIRST_INIT_TIME", (long) (0)));
        event.putAttr("cityId", LogicProxy.getCityId());
        // User background restrictions
        ConnectivityManager connectivityManager = (ConnectivityManager) BaseApplication.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // getRestrictBackgroundStatus is only available from API 24 (N), so on older systems
            // the attribute is simply absent.
            if (APPConstants.sdkVersion >= Build.VERSION_CODES.N) {
                event.putAttr("RestrictBackgroundStatus", connectivityManager.getRestrictBackgroundStatus());
            }
        }

        // Hummer storage settings, empty or 1 means enabled
        Object settingOrderTTS = Storage.get(hummerContext, Settings.ORDER_TTS_OPEN);
        // The stored value is turned into a string. An empty string counts as enabled. Otherwise
        // the value is parsed as a float and counts as enabled only when it equals 1: "1" or "1.0"
        // give "true", "0" gives "false". The result is stored as the string "true" or "false",
        // and the same rule is used for the next two settings.
        event.putAttr("SettingOrderTTS",
                Boolean.toString(TextUtils.isEmpty(String.valueOf(settingOrderTTS))
                        || Float.parseFloat(String.valueOf(settingOrderTTS)) == 1));
        Object enableVolumeKeyAcceptOrder = Storage.get(hummerContext, Settings.VOLUME_KEY_ACCEPT_ORDER);
        event.putAttr("SettingVolumeKeyAcceptOrder",
                Boolean.toString(TextUtils.isEmpty(String.valueOf(enableVolumeKeyAcceptOrder))
                        || Float.parseFloat(String.valueOf(enableVolumeKeyAcceptOrder)) == 1));
        Object naviTtsOpen = Storage.get(hummerContext, Settings.NAVI_TTS_OPEN);
        event.putAttr("SettingNaviTTSOpen",
                Boolean.toString(TextUtils.isEmpty(String.valueOf(naviTtsOpen))
                        || Float.parseFloat(String.valueOf(naviTtsOpen)) == 1));

        // Environmental volume
        AudioManager audioManager = (AudioManager) BaseApplication.getApplication().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Ratio of the current to the maximum music stream volume as a double, for example 7
            // of 15 gives about 0.467.
            event.putAttr("EnvVolume", currentVolume * 1.0 / maxVolume);
        }

        // MD5 of the first signing certificate's bytes, taken from getAppSignature.
        String sign = CipherUtils.md5(getAppSignature());
        event.putAttr("sign", sign);
        // invalidSign is "true" whenever the computed MD5 differs from the fixed value written in
        // this line.
        event.putAttr("invalidSign", Boolean.toString(!"f155ebb7dc5439976992b565d69e2113".equals(sign)));

        DJLog.data(TAG, "Track device cost " + (System.currentTimeMillis() - start) + "ms.");
        DJLog.data("TrackDevice", event.toString());
        return event;
    }

    /**
     * Asks PackageManager for this package with GET_SIGNATURES and returns the bytes of the first
     * signature. Any exception, including an empty signature array, is printed and yields null.
     */
    public static byte[] getAppSignature() {
        try {
            PackageInfo pi = BaseApplication.getApplication().getPackageManager().getPackageInfo(BaseApplication.getApplication().getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = pi.signatures;
            return signatures[0].toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public static void uploadLogs(final HummerContext hummerContext, final String keyword, Date time, final String url, final LogUploadListener listener) {
        List<File> shouldUploadLogList = new ArrayList<>();
        final List<File> logFiles = new ArrayList<>();
        // Only the keys, which are file paths, are used; the Long values are ignored.
        Map<String, Long> allFilesInfo = Logger2ControlCenter.instance().getAllFilesInfo();
        if (allFilesInfo != null) {
            for (String path : allFilesInfo.keySet()) {
                logFiles.add(new File(path));
            }
        }

        // The same day string is used both to match log names and to pick screenshot-directory
        // files.
        String timeStr = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(time);

        DJLog.data(TAG, "find logs which created at " + timeStr);

        // The millisecond timestamp in the name keeps each call's report separate inside the cache
        // directory.
        File file = new File(BaseApplication.getApplication().getCacheDir(), "report_" + System.currentTimeMillis() + ".txt");
        try (FileWriter report = new FileWriter(file)) {
            report.append("APP_VERSION:").append(LogicProxy.getAppVersionName()).append("_").append(String.valueOf(LogicProxy.getAppVersionCode()));
            report.append("\nVERSION_NAME:").append(LogicProxy.getAppVersionName());
            report.append("\nMANUFACTURER:").append(APPConstants.manufacturer);
            report.append("\nMODEL:").append(APPConstants.model);
            report.append("\nDEVICE:").append(APPConstants.device);
            report.append("\nVERSION:").append(Build.VERSION.RELEASE);
            report.append("\nTIME:").append(String.valueOf(System.currentTimeMillis()));
            report.append("\nEXT_PATH:").append(FileUtil.getAppDir());
            report.append("\nEXT_FREE_SPACE:").append(FileUtil.getAvailableSpaceMb() + "MB");
            // Free bytes divided by 1024*1024 gives whole megabytes, for example 524288000 bytes
            // is written as 500MB.
            report.append("\nIN_FREE_SPACE:").append(BaseApplication.getApplication().getCacheDir().getFreeSpace() / (1024 * 1024) + "MB");
            // Device track attributes
            Map<String, Object> map = buildTrackDeviceEvent(hummerContext).getAllAttrs();
            for (String key : map.keySet()) {
                report.append("\n").append(key).append(":").append(map.get(key).toString());
            }

            report.append("\n").append("\n").append("\n").append("Log files:");
            if (!logFiles.isEmpty()) {
                for (File f : logFiles) {
                    report.append("\n ");
                    report.append(f.getAbsolutePath());
                }
            } else {
                report.append("\n no log find.");
            }
            report.flush();
            report.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Keep the log files of the given keyword and day
        if (!logFiles.isEmpty()) {
            for (File f : logFiles) {
                // The name must contain keyword, an underscore and the day. With keyword "app", a
                // file whose name contains "app_" directly followed by the yyyyMMdd day matches.
                if (f.getName().contains(keyword + "_" + timeStr)) {
                    shouldUploadLogList.add(f);
                }
            }
        }
        if (shouldUploadLogList.isEmpty()) {
            DJLog.data(TAG, "no log was created at " + timeStr);
        }

        // Add the device report file
        if (file.exists()) {
            // The report is added even when no log matched, so an archive can still be produced
            // from the report alone.
            shouldUploadLogList.add(file);
        }

        // Add files of that day from the screenshot directory
        List<File> screenshots = listLogFiles(timeStr);
        if (screenshots != null && screenshots.size() > 0) {
            shouldUploadLogList.addAll(screenshots);
        }
        CoreLog.flush();

        File compressedFile = null;
        if (!shouldUploadLogList.isEmpty()) {
            String compressTarget = BaseApplication.getApplication().getCacheDir().getAbsolutePath()
                    + File.separator + "log_compress_at_" + System.currentTimeMillis() + ".zip";
            // All selected files go into one zip whose path is also timestamped in the cache
            // directory.
            Compress compress = new Compress(shouldUploadLogList.toArray(new File[shouldUploadLogList.size()]), compressTarget);
            // compressedFile is set only when zip() returns true. Otherwise it stays null and the
            // method ends in onFail.
            if (compress.zip()) {
                compressedFile = new File(compressTarget);
                DJLog.data(TAG, "compress success, file: " + compressTarget + " size: " + compressedFile.length());
            }
            // The report is deleted once zipping was attempted, whether it succeeded or not.
            file.delete();
        }

        // Upload only proceeds when the zip really exists as a regular file.
        if (compressedFile != null && compressedFile.isFile() && compressedFile.exists()) {
            // Upload log file
            final File finalFile = compressedFile;
            final LogUploadListener logUploadListener = listener;
            // Both callbacks delete the zip, so nothing is kept for a retry after success or
            // failure.
            HttpManager.getInstance().upload(url, compressedFile, new IHttpListener<byte[]>() {

                @Override
                public void onHttpSuccess(byte[] data) {
                    DJLog.data(TAG, "upload log file success.");
                    // Delete the compressed file
                    finalFile.delete();
                    if (logUploadListener != null) {
                        logUploadListener.onSuccess();
                    }
                }

                @Override
                public void onHttpFailure(ErrorBean error) {
                    DJLog.error(TAG, "upload log file failed.");
                    // Delete the compressed file
                    finalFile.delete();
                    if (logUploadListener != null) {
                        logUploadListener.onFail();
                    }
                }
            });
        } else {
            // Reached when nothing was selected or zipping failed.
            if (listener != null) {
                listener.onFail();
            }
        }
    }

    /**
     * Keys for values held in Storage. buildTrackDeviceEvent reads three of them: ORDER_TTS_OPEN,
     * VOLUME_KEY_ACCEPT_ORDER and NAVI_TTS_OPEN.
     */
    public interface Settings {
        String KEEP_SCREEN_ON_IN_SERVICE = "_DJSettingsKeepScreenOnInService";
        String NEW_ORDER_FLASH = "_DJSettingsNewOrderFlash";
        String VOLUME_KEY_ACCEPT_ORDER = "_DJSettingsVolumeKeyAcceptOrder";
        String NEW_ORDER_SOUND_PLAY = "_DJSettingsNewOrderSoundPlay";
        String DRIVING_AUTO_NAVIGATION = "_DJSettingsDrivingAutoNavigation";
        String NAVI_TTS_OPEN = "_DJSettingsNaviTtsOpen";
        String ORDER_TTS_OPEN = "_DJSettingsOrderTtsOpen";
        String NAVI_TRAFFIC_ENABLE = "_DJSettingsNaviTrafficEnable";
        String KEEP_CAR_FORWARD = "_DJSettingsKeepCarForward";
        String NAVI_TYPE_WALK_ENABLE = "_DJSettingsNaviTypeWalkEnable";
    }

    /**
     * uploadLogs calls onFail itself when no archive exists; otherwise the HTTP success or failure
     * callback decides which method runs.
     */
    public interface LogUploadListener {
        void onSuccess();

        void onFail();
    }
}
