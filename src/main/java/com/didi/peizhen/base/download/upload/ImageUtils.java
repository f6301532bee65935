package com.didi.peizhen.base.download.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.peizhen.base.APPConstants;
import com.didi.peizhen.base.BaseApplication;
import com.didi.peizhen.base.R;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.ui.widget.permission.PermissionDescUtils;
import com.didi.peizhen.base.ui.widget.permission.PermissionType;
import com.didi.peizhen.base.utils.FileUtil;
import com.didi.peizhen.base.utils.PermissionUtils;
import com.didi.peizhen.base.utils.UriTransformUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import pub.devrel.easypermissions.EasyPermissions;

import top.bert.luban.luban.FileUtils;

public class ImageUtils {

    private static final String TAG = "ImageUtils";

    private static final String PNG_EXTENSION = ".png";
    private static final String JPG_EXTENSION = ".jpg";
    private static final String THUMB_PREFIX = "thumb_";
    private static final String CONTENT_URI_PREFIX = "content://";
    /**
     * The match is case-sensitive, so "a.png" and "a.jpeg" pass but "A.JPG" does not, and
     * decodeBitmap then returns null for it.
     */
    private static final String REG_IMAGE = "^.*?\\.(jpg|jpeg|png)$";
    private static final String SAVE_BITMAP_THREAD_NAME = "save-bitmap";

    /**
     * Returns true at once if the permission is held; otherwise it shows the description overlay,
     * starts an asynchronous request and returns false. The callbacks only log and dismiss the
     * overlay, so a caller must check again after the user grants.
     */
    public static boolean checkCameraPermission(final Activity activity) {
        String[] perms = new String[]{"android.permission.CAMERA"};
        if (EasyPermissions.hasPermissions(activity, perms)) {
            return true;
        }
        //请求权限
        PermissionDescUtils.show(activity, PermissionType.CAMERA);
        PermissionUtils.requestPermissionsWithCode(activity, perms, activity.getString(R.string.permission_description_camera),
                new EasyPermissions.PermissionCallbacks() {
                    @Override
                    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                        CoreLog.error2(TAG, "[onPermissionsGranted]");
                        PermissionDescUtils.dismiss();
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
                        CoreLog.error2(TAG, "[onPermissionsDenied]");
                        PermissionDescUtils.dismiss();
                    }

                    @Override
                    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                        CoreLog.error2(TAG, "[onRequestPermissionsResult] fail to query camera");
                        PermissionDescUtils.dismiss();
                    }
                });
        return false;
    }

    // 清楚超过一段时间的文件
    public static void clearFolder(File file, float estimatesDays) {
        // Only direct children are examined, and File.delete removes a subdirectory only when it
        // is empty; any exception is logged and swallowed.
        try {
            if (file == null || !file.exists() || !file.isDirectory()) {
                return;
            }

            // listFiles returns null on an I/O error as well as for non-directories, so this
            // guards the loop below.
            if (file.listFiles() == null) {
                return;
            }

            long currentDate = new Date().getTime();

            for (File f : file.listFiles()) {
                // Days become milliseconds through 60*60*24*1000 = 86,400,000 per day; with the 60
                // days used by saveBitmapAsync, files older than 5,184,000,000 ms are deleted.
                // estimatesDays is a float, so the product is computed in float.
                if (currentDate - f.lastModified() > estimatesDays * 60 * 60 * 24 * 1000) {
                    f.delete();
                }
            }
        } catch (Exception e) {
            CoreLog.error2(TAG, "Fail to clear folder");
        }

    }

    public static String createCompressPhoto(String sourcePath, String targetPath, int scaling) {
        if (TextUtils.isEmpty(sourcePath)) {
            CoreLog.error2(TAG, "createCompressPath sourcePath is empty");
            return "";
        }
        Bitmap bitmap = null;
        File file = null;
        if (sourcePath.startsWith(CONTENT_URI_PREFIX)) {
            Uri uri = Uri.parse(sourcePath);
            try {
                bitmap = MediaStore.Images.Media.getBitmap(BaseApplication.getApplication().getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
            String fileName = System.currentTimeMillis() + PNG_EXTENSION;
            file = FileUtil.createFile(FileUtil.getImageDir() + File.separator + fileName);
        } else {
            File sourceFile = new File(sourcePath);
            if (!sourceFile.exists()) {
                CoreLog.error2(TAG, "createCompressPath sourcePath file is empty");
                return "";
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outHeight without allocating pixels, so the sample size
            // can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourcePath, options);

            options.inJustDecodeBounds = false;
            // Example: outHeight 4000 and scaling 1000 give 4, so roughly a quarter of each side
            // is kept (BitmapFactory rounds inSampleSize down to a power of two); a source shorter
            // than scaling gives 0, clamped to 1, i.e. full size.
            int scale = (int) (options.outHeight / (float) scaling);
            if (scale <= 0) {
                scale = 1;
            }
            options.inSampleSize = scale;
            bitmap = BitmapFactory.decodeFile(sourcePath, options);

            file = FileUtil.createFile(targetPath);
        }

        try {
            FileOutputStream outputStream = new FileOutputStream(file);

            try {
                // The stream is flushed only when compression succeeds, and it is closed in
                // finally either way.
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                    outputStream.flush();
                }
            } finally {
                outputStream.close();
            }

            // The bitmap is local to this method, so its pixels are released once the file is
            // written.
            bitmap.recycle();
        } catch (FileNotFoundException e) {
            CoreLog.error2(TAG, "createCompressPath FileNotFoundException : " + e.getMessage());
            e.printStackTrace();
            return "";
        } catch (Exception e) {
            CoreLog.error2(TAG, "createCompressPath Exception : " + e.getMessage());
            e.printStackTrace();
            return "";
        }

        return file.getAbsolutePath();
    }

    public static Bitmap decodeBitmap(String path) {
        return decodeBitmap(new File(path));
    }

    /**
     * Builds a unique temp path from the last path segment after percent-decoding. Example:
     * "/sdcard/a%20b.jpg" becomes <tempDir>/thumb_<millis>_a b.jpg. Any exception yields "".
     */
    public static String generateThumbnailPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        try {
            filePath = Uri.decode(filePath);
            String[] splits = filePath.split(File.separator);
            // split drops trailing empty strings, so an input of "/" gives zero elements and falls
            // through to a generated .png name.
            if (splits.length > 0) {
                return FileUtil.getTempImageDir() + File.separator + THUMB_PREFIX
                        + System.currentTimeMillis() + "_" + splits[splits.length - 1];
            } else {
                CoreLog.debug2(TAG, "generateThumbnailPath error, filePath=" + filePath);
                return FileUtil.getTempImageDir() + File.separator + THUMB_PREFIX + System.currentTimeMillis() + PNG_EXTENSION;
            }
        } catch (Exception e) {
            CoreLog.debug2(TAG, "generateThumbnailPath Exception, filePath=" + filePath);
            return "";
        }
    }

    /**
     * The name is the current millisecond, so two calls within the same millisecond produce the
     * same path.
     */
    public static File getImageFile() {
        String fileName = System.currentTimeMillis() + JPG_EXTENSION;
        return FileUtil.createFile(FileUtil.getImageDir() + File.separator + fileName);
    }

    /**
     * Returns null when either argument is null or the device reports no camera; otherwise the
     * intent is ready for startActivityForResult.
     */
    public static Intent getPhotoIntent(Context context, File targetPhotoPath) {
        if (context == null || targetPhotoPath == null) {
            CoreLog.error2(TAG, "[getPhotoIntent] context is " + context + " target file is " + targetPhotoPath);
            return null;
        }

        Intent intent = null;
        // 添加指定位置的功能代码
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        Uri imageUri = UriTransformUtils.getUri(context, targetPhotoPath);

        //指定存储路径，这样拍照获取的是原图不会被压缩
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        if (APPConstants.sdkVersion >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        PackageManager pm = context.getPackageManager();
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            CoreLog.error2(TAG, "[startActivityForImageCapture] No activity found to handle the image-capture intent");
            return null;
        }
        return intent;
    }

    /**
     * 获取图片真实路径
     */
    public static String getRealPathFromUri(Uri contentUri, Context context) {
        // Queries the DATA column and reads the first row. A null cursor, a missing column or an
        // empty cursor each throw inside the try, so the caller gets "" rather than an exception.
        String result = "";
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            try {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                result = cursor.getString(column_index);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch(Exception e) {
            CoreLog.error2(TAG, "getRealPathFromUri exception : " + e.getMessage());
        }
        return result;
    }

    public static boolean isImage(File file) {
        return file.getName().matches(REG_IMAGE);
    }

    /**
     * Asks the media scanner to index the file so it shows up in gallery apps.
     */
    private static void notifyPhotoMedia(File photoFile, Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(photoFile));
        context.sendBroadcast(intent);
    }

    /**
     * Writes bitmap to path in the given format and quality. Errors are logged, never thrown, and
     * the bitmap is not recycled, so the caller still owns it.
     */
    public static void saveBitmap(Bitmap bitmap, String path, int quality, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            CoreLog.debug2(TAG, "[saveBitmap] bitmap is null");
            return;
        }

        try {
            File file = new File(path);
            // A failed delete is only logged; the FileOutputStream below truncates the file
            // anyway.
            if (file.exists()) {
                CoreLog.info2(TAG, "File already exists");
                if (file.delete()) {
                    CoreLog.info2(TAG, "File was deleted successfully");
                } else {
                    CoreLog.debug2(TAG, "Fail to delete the file");
                }
            }

            FileOutputStream outputStream = new FileOutputStream(path);
            try {
                if (bitmap.compress(format, quality, outputStream)) {
                    outputStream.flush();
                }
            } finally {
                outputStream.close();
            }
        } catch (Exception e) {
            CoreLog.errorThrowable(TAG, "fail to save bitmap", e);
        }
    }

    private static final int CPU_CORES = Runtime.getRuntime().availableProcessors();

    private static final int CORE_POOL_SIZE = 2;
    // 根据核心数量调整线程池大小
    private static final int MAX_THREADS = Math.max(CORE_POOL_SIZE, CPU_CORES - 2);

    // 任务队列容量
    private static final int QUEUE_CAPACITY = 128;

    // 线程空闲存活时间（秒）
    private static final long KEEP_ALIVE_TIME = 30L;

    /**
     * With a bounded LinkedBlockingQueue, threads beyond the two core ones start only once 128
     * tasks are queued; when the queue is full and all threads are busy, execute throws
     * RejectedExecutionException under the default abort policy.
     */
    private static final ExecutorService executorService = new ThreadPoolExecutor(
            CORE_POOL_SIZE,                              // 核心线程数
            MAX_THREADS,                                 // 最大线程数
            KEEP_ALIVE_TIME,                             // 非核心线程存活时间
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(QUEUE_CAPACITY), // 任务队列大小限制
            new ThreadFactory() {                        // 自定义线程工厂
                private final AtomicInteger threadNumber = new AtomicInteger(1);

                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "ImageUtils-thread-" + threadNumber.getAndIncrement());
                    // Daemon threads do not keep the process alive, so a save still queued at exit
                    // may never run.
                    t.setDaemon(true);                    // 设置为守护线程
                    return t;
                }
            }
    );

    /**
     * Returns immediately; the bitmap is compressed later on a pool thread, so the caller must not
     * recycle it until then. Each task first deletes files in folder older than 60 days, then
     * writes fileName there as JPEG.
     */
    static public void saveBitmapAsync(final Bitmap bitmap, final String folder, final String fileName, final int quality) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(folder);
                clearFolder(file, 60);
                String save2Path = new File(folder, fileName).getAbsolutePath();
                CoreLog.info2(TAG, "Save bitmap to " + save2Path);
                saveBitmap(bitmap, save2Path, quality, Bitmap.CompressFormat.JPEG);
            }
        });
    }

    /**
     * Checks only that a context and a non-empty path were supplied, and returns that result as a
     * boolean.
     */
    public static boolean savePhotoToMedia(Context context, String filePath) {
        if (context == null) {
            CoreLog.error2(TAG, "savePhotoToMedia context is empty");
            return false;
        }
        if (TextUtils.isEmpty(filePath)) {
            CoreLog.error2(TAG, "savePhotoToMedia filePath is empty");
            return false;
        }
        return true;
    }

    public static Bitmap decodeBitmap(File file) {
        return decodeBitmap(file, null);
    }

    /**
     * A null options argument decodes with BitmapFactory defaults; a missing file or a name
     * rejected by isImage returns null without decoding.
     */
    public static Bitmap decodeBitmap(File file, BitmapFactory.Options options) {
        if (file == null || !file.exists()) {
            CoreLog.debug2(TAG, "[decodeBitmap] file is null or not exists");
            return null;
        }

        if (ImageUtils.isImage(file)) {
            return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        } else {
            CoreLog.debug2(TAG, "[decodeBitmap] file is not an image");
            return null;
        }
    }

    // 逐次降低质量压缩，直到不超过 maxSize（KB）或重试次数用尽
   public static String createCompressPhoto(String sourcePath, int maxSize, String targetPath, int scaling) {
        if (TextUtils.isEmpty(sourcePath)) {
            CoreLog.error2(TAG, "createCompressPath sourcePath is empty");
            return "";
        }
        Bitmap bitmap = null;
        File file = null;
        // Each pass re-decodes the source and lowers quality before writing: 60 gives 54, 48, 43,
        // 38, 34, 30, 27 across at most seven passes.
        int quality = 60;
        boolean fileOverSized = true;
        int timeout = 0;
        while (fileOverSized) {
            try {
                if (sourcePath.startsWith(CONTENT_URI_PREFIX)) {
                    Uri uri = Uri.parse(sourcePath);
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(BaseApplication.getApplication().getContentResolver(), uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return "";
                    }
                    String fileName = System.currentTimeMillis() + PNG_EXTENSION;
                    file = FileUtil.createFile(FileUtil.getImageDir() + File.separator + fileName);
                } else {
                    File sourceFile = new File(sourcePath);
                    if (!sourceFile.exists()) {
                        CoreLog.error2(TAG, "createCompressPath sourcePath file is empty");
                        return "";
                    }

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(sourcePath, options);

                    options.inJustDecodeBounds = false;
                    int scale = (int) (options.outHeight / (float) scaling);
                    if (scale <= 0) {
                        scale = 1;
                    }
                    options.inSampleSize = scale;
                    bitmap = BitmapFactory.decodeFile(sourcePath, options);

                    file = FileUtil.createFile(targetPath);
                }

                quality = (int)(quality * 0.9);
                FileOutputStream outputStream = new FileOutputStream(file);

                try {
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)) {
                        outputStream.flush();
                    }
                } finally {
                    outputStream.close();
                }

                bitmap.recycle();
                // The value from FileUtils.p is divided by 1024 and truncated before the
                // comparison; for example, 150,000 gives 146, which passes a maxSize of 150.
                int size = (int) (FileUtils.p(file) / 1024);
                if (size <= maxSize) {
                    fileOverSized = false;
                }
                // The post-increment compares the old count, so the break fires on the seventh
                // pass, when timeout is 6, even if the file is still oversized.
                if (timeout++ >= 6) {
                    break;
                }
            } catch (FileNotFoundException e) {
                CoreLog.error2(TAG, "createCompressPath FileNotFoundException : " + e.getMessage());
                e.printStackTrace();
                return "";
            } catch (Exception e) {
                CoreLog.error2(TAG, "createCompressPath Exception : " + e.getMessage());
                e.printStackTrace();
                return "";
            }
        }

        // After the retry limit this is the last, possibly still oversized, output; file is never
        // null here because every failure path returns early.
        return file.getAbsolutePath();
    }
}
