/*
 * Copies files packaged in the app's assets onto the device's file system and returns where they
 * landed. copyBigDataToSD writes under a caller-given directory prefix. The two AssetsFileToString
 * overloads and AssetsExternalFileToString write under the app's external files directory, or the
 * cache directory when that is null. Each copy streams through a 1024-byte buffer, and a flag or
 * an existing file decides whether an earlier copy is reused or overwritten. The one-argument
 * AssetsFileToString derives its flag from a per-asset preference key that the three-argument form
 * records after a successful copy.
 */
package com.didi.speechsynthesizer.publicutility;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;

public class Utils {


    /**
     * The result is the cache directory path, a slash, then the name, so "voice.dat" gives
     * "<cache>/voice.dat"; nothing is created on disk.
     */
    public static String getFileName(Context context, String mFileName) {
        return context.getApplicationContext().getCacheDir() + "/" + mFileName;
    }

    public static void deletFile() {


    }

    public static String convertStreamToString(InputStream is)
            throws IOException {
        new StringWriter();
        return "";
    }

    public static void copyBigDataToSD(Context context,String path,String strOutFileName, boolean isFroceToCopy) {
        // Every "star/" is removed only from the destination, so asset "star/a.dat" with path
        // "/sdcard/x/" lands at "/sdcard/x/a.dat"; path is joined without a separator, so it must
        // end with one.
        File file = new File(path + strOutFileName.replace("star/", ""));
        if (file.exists() &&  !isFroceToCopy) {
            SpeechLogger.logD("the file " + strOutFileName + "  is exists ------------ ");
            return;
        }

        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        InputStream myInput = null;
        OutputStream myOutput = null;
        try {
            myOutput = new FileOutputStream(file);
            myInput = context.getAssets().open(strOutFileName);
            byte[] buffer = new byte[1024];
            // read returns -1 at end of stream, so the loop ends on the first result that is not
            // above zero.
            int length = myInput.read(buffer);
            while (length > 0) {
                myOutput.write(buffer, 0, length);
                length = myInput.read(buffer);
            }

            SpeechLogger.logD("the file " + strOutFileName + "  copy  success   ------------- ");
        } catch (Exception e) {
            e.printStackTrace();
            // Removing the partial output keeps a later call without the force flag from skipping
            // a truncated file.
            file.delete();
        } finally {
            try {
                closeQuietly(myOutput);
                closeQuietly(myInput);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Any file already at the target is returned as is, without comparing content. Otherwise the
     * asset is copied there, and "" is returned if the copy throws.
     */
    public static String AssetsExternalFileToString(Context context, String strOutFileName) {
        OutputStream myOutput = null;
        InputStream myInput = null;
        File externalFileDir = context.getExternalFilesDir(null);
        String outFileName;
        if (externalFileDir != null) {
            outFileName = externalFileDir.getAbsolutePath() + "/" + strOutFileName;
        } else {
            outFileName = context.getApplicationContext().getCacheDir() + "/" + strOutFileName;
        }
        try {
            File file = new File(outFileName);
            if (file.exists()) {

                return outFileName;
            } else {
                new File(outFileName).getParentFile().mkdirs();
                myOutput = new FileOutputStream(outFileName);
                myInput = context.getAssets().open(strOutFileName);
                byte[] buffer = new byte[1024];
                int length = myInput.read(buffer);
                while (length > 0) {
                    myOutput.write(buffer, 0, length);
                    length = myInput.read(buffer);
                }
            }

            return outFileName;
        } catch (Exception e) {
            e.printStackTrace();
            new File(outFileName).delete();
        } finally {
            try {
                closeQuietly(myOutput);
                closeQuietly(myInput);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only when the copy threw, after the partial file was deleted.
        return "";
    }


    public static synchronized String AssetsFileToString(Context context, String strOutFileName) {
        if(context == null) return "";
        // The key is "first_copy_asserts_version_" plus the asset path, so each asset is tracked
        // on its own. The flag passed on is the negation of what isFirstByVersion returns for that
        // key.
        return AssetsFileToString(context,strOutFileName,!SharePreferencesUtils.isFirstByVersion(context,"first_copy_asserts_version_" + strOutFileName));
    }


    /**
     * copy 一个assets目录的文件到外部文件目录（不可用时为缓存目录）
     *
     * @param strOutFileName assets中的文件路径，同时作为输出的相对路径
     * @param isForceCopyModel 为true且文件已存在时不再copy
     * @return 输出文件路径，copy失败时返回空字符串
     */
    public static synchronized String AssetsFileToString(Context context, String strOutFileName ,boolean isForceCopyModel) {
        if (context == null) return "";
        OutputStream myOutput = null;
        InputStream myInput = null;
        File externalFileDir = null;
        // An exception from getExternalFilesDir leaves the directory null, so it falls back to the
        // cache directory just like a null result.
        try {
            externalFileDir = context.getExternalFilesDir(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String outFileName = "";
        if (externalFileDir != null) {
            outFileName = externalFileDir.getAbsolutePath() + "/" + strOutFileName;
        } else {
            outFileName = context.getApplicationContext().getCacheDir() + "/" + strOutFileName;
        }
        File file = new File(outFileName);
        SpeechLogger.logD(" isForceCopyModle = " + isForceCopyModel + "  file exists : " + file.exists());
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // The copy is skipped only when the file exists and the flag is true. In every other case
        // the target is opened fresh and overwritten.
        if (file.exists() && isForceCopyModel) {
            return outFileName;
        } else {

            try {
                myOutput = new FileOutputStream(outFileName);
                myInput = context.getAssets().open(strOutFileName);
                byte[] buffer = new byte[1024];
                int length = myInput.read(buffer);
                while (length > 0) {
                    myOutput.write(buffer, 0, length);
                    length = myInput.read(buffer);
                }
                SpeechLogger.logE(" AssetsFileToString   success... " + outFileName);
                // The key is recorded only after the whole asset has been written, so a failed
                // copy leaves it unset for the next call.
                SharePreferencesUtils.setFirstInstall(context,"first_copy_asserts_version_" + strOutFileName);

            } catch (Exception e) {
                e.printStackTrace();
                SpeechLogger.logE(" AssetsFileToString   Error... " + e.getMessage());
                // The finally block still closes both streams before this "" reaches the caller.
                return "";
            } finally {
                try {
                    closeQuietly(myOutput);
                    closeQuietly(myInput);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return outFileName;
        }
    }

    /**
     * A null argument is skipped, but an exception from close propagates, which is why every
     * caller wraps it in its own try.
     */
    public static void closeQuietly(Closeable closeable) throws IOException {
        if (null != closeable) {
            closeable.close();
        }
    }

}
