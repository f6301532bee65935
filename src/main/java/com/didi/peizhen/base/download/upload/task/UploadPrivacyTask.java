/*
 * Keeps UploadTask's two-step flow for the privacy channel: run asks the server for a presigned
 * URL, then uploadFile PUTs the file there. It changes the object name, the presign query and the
 * upload headers. The generated name gets a channel directory prefix and is stored in mFileName.
 * That name is passed to UpDownLoadPrivacyCallback.onSuccess together with the URLs.
 */
package com.didi.peizhen.base.download.upload.task;

import com.didi.peizhen.base.download.upload.UpDownLoadPrivacyCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class UploadPrivacyTask extends UploadTask implements Runnable {
    /**
     * The parent's requestUploadUrl replaces "#" with the generated name. Unlike the parent's
     * query, this one names a channel and requests no customAcl.
     */
    private static final String UPLOAD_PRE_URL = "/upload/getPresignedUrl.node?name=#&cacheStrategy=max-age=31536000&channel=daijia-driver-quality";

    private UpDownLoadPrivacyCallback mCallback;

    /**
     * Set as a side effect of getUploadName, which the parent calls before uploadFile, so it
     * already holds the name when onSuccess reads it.
     */
    private String mFileName;

    public UploadPrivacyTask(String absolutePath, UpDownLoadPrivacyCallback callback) {
        super(absolutePath, callback);
        mCallback = callback;
    }

    /**
     * 随机格式化文件名
     *
     * @param fileName
     * @return
     */
    @Override
    public String getUploadName(String fileName) {
        // Gives e.g. "daijia-driver-quality/local12345_<millis>-<uid>.jpg". An empty path still
        // gets the prefix, because super returns "".
        mFileName = "daijia-driver-quality/" + super.getUploadName(fileName);
        return mFileName;
    }

    @Override
    public String getUploadUrl() {
        // serverUrl is read on every call, so a changed setting applies to presign requests made
        // afterwards.
        return serverUrl + UPLOAD_PRE_URL;
    }

    @Override
    public void run() {
        super.run();
    }

    @Override
    public void uploadFile(final String uploadUrl, final String filePath) {
        final File file = new File(filePath);
        final long fileSize = getFileSize(file);
        // Missing, empty or unreadable files fail at once with no network call. This also keeps
        // the progress division below from dividing by zero.
        if (fileSize <= 0) {
            if (mCallback != null) {
                mCallback.onFailure(uploadUrl, filePath);
            }
            return;
        }
        String mediaType = MediaTypeUtil.getMediaType(filePath);
        UpLoadRequestBody upLoadRequestBody = new UpLoadRequestBody(file, mediaType, new UpLoadRequestBody.ProgressListener() {

            @Override
            public void transferred(long num) {
                int progress = (int) (num * 100 / fileSize);
                if (mCallback != null) {
                    mCallback.onProgress(uploadUrl, filePath, progress);
                }
            }

        });
        // Unlike the parent's PUT, no x-amz-acl header is sent.
        Request request = new Request.Builder()
                .addHeader("Referer", "https://files.example")
                .addHeader("Cache-Control", "max-age=31536000")
                .url(uploadUrl)
                .put(upLoadRequestBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (mCallback != null) {
                    mCallback.onFailure(uploadUrl, filePath);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is closed first. isSuccessful only reads the status code, so checking
                // it afterwards still works.
                response.close();
                if (mCallback != null) {
                    if (response.isSuccessful()) {
                        mCallback.onSuccess(uploadUrl, filePath, mFileName);
                    } else {
                        mCallback.onFailure(uploadUrl, filePath);
                    }
                }
            }
        });
    }
}
