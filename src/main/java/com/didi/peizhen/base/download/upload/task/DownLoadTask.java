/*
 * Downloads one URL into a file under a given directory, reporting progress and the result through
 * an UpDownLoadCallback. The constructor takes the file name from the URL's last path segment and
 * fixes the save path. run only enqueues an asynchronous OkHttp call, so it returns at once and
 * every callback method runs later on OkHttp's thread. On a successful response, checkExist
 * prepares the directory and removes any old file, then the body is streamed to disk in 2048-byte
 * chunks.
 */
package com.didi.peizhen.base.download.upload.task;

import com.didi.peizhen.base.download.upload.UpDownLoadCallback;
import com.didi.sdk.util.TextUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadTask implements Runnable {
    private String mDownLoadUrl;
    private String mSaveDir;
    private String mSavePath;
    private String mSaveName;
    private UpDownLoadCallback mCallback;

    public DownLoadTask(String downLoadUrl, String saveDir,
                        UpDownLoadCallback callback) {
        this.mDownLoadUrl = downLoadUrl;
        this.mSaveDir = saveDir;
        mSaveName = getNameFromUrl(mDownLoadUrl);
        // The directory and name are joined with no separator, so saveDir must end with one:
        // "/sdcard/dl/" and "a.mp3" give "/sdcard/dl/a.mp3".
        mSavePath = mSaveDir + mSaveName;
        this.mCallback = callback;
    }

    @Override
    public void run() {
        // A new client is made on each run, so tasks share no connection pool or settings.
        final OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder().url(mDownLoadUrl).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (mCallback != null) {
                    mCallback.onFailure(mDownLoadUrl, mSavePath);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // Closing the body on this path releases the connection before returning.
                    response.body().close();
                    if (mCallback != null) {
                        mCallback.onFailure(mDownLoadUrl, mSavePath);
                    }
                    return;
                }
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // This runs before the stream opens, so the file is written into a directory that
                // exists and no earlier file is left in place.
                checkExist(mSaveDir, mSaveName);
                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    File file = new File(mSavePath);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is the percentage of contentLength read so far. With total
                        // 10000 and sum 2048 it gives (int) 20.48 = 20.
                        int progress = (int) (sum * 1.0f / total * 100);
                        if (mCallback != null) {
                            mCallback.onProgress(mDownLoadUrl, mSavePath, progress);
                        }
                    }
                    fos.flush();
                    if (mCallback != null) {
                        mCallback.onSuccess(mDownLoadUrl, mSavePath);
                    }
                } catch (Exception e) {
                    if (mCallback != null) {
                        mCallback.onFailure(mDownLoadUrl, mSavePath);
                    }
                } finally {
                    // Each stream is closed in its own try, so an error closing the input still
                    // lets the output close.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                        if (mCallback != null) {
                            mCallback.onFailure(mDownLoadUrl, mSavePath);
                        }
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        if (mCallback != null) {
                            mCallback.onFailure(mDownLoadUrl, mSavePath);
                        }
                    }
                }
            }
        });
    }

    private void checkExist(String path, String fileName) {
        File file = new File(path);
        // mkdirs also creates any missing parent directories.
        if (!file.exists()) {
            file.mkdirs();
        }

        File saveFile = new File(path + "/" + fileName);
        if (saveFile.exists()) {
            saveFile.delete();
        }
    }

    private String getNameFromUrl(String url) {
        String result = "";
        // Null, empty or one-character URLs give an empty name, so the save path is just the
        // directory.
        if (TextUtil.isEmpty(url) || url.length() < 2) {
            return result;
        }

        int lastSlashIndex = url.lastIndexOf("/");
        // With no slash, lastIndexOf gives -1 and the whole URL becomes the name; "host/dir/a.mp3"
        // gives "a.mp3".
        result = url.substring(lastSlashIndex + 1);
        return result;
    }
}
