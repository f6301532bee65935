/*
 * Uploads one local file in two asynchronous OkHttp steps. run calls requestUploadUrl, which makes
 * a random object name, puts it into the presign query, GETs that, and parses the JSON reply into
 * UploadUrlResponse. The returned data.url goes to uploadFile, which PUTs the file with a body
 * that reports progress. Outcomes reach the UpDownLoadCallback as onProgress, onSuccess or
 * onFailure on OkHttp's callback threads. Subclasses override the public getUploadName,
 * getUploadUrl and uploadFile to change the name, the query and the request.
 */
package com.didi.peizhen.base.download.upload.task;

import android.text.TextUtils;

import com.didi.peizhen.base.download.upload.UpDownLoadCallback;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.sdk.util.TextUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UploadTask implements Runnable, Serializable {
    public static final String TAG = "UploadTask";

    /** The file server's address, a setting. */
    public static volatile String serverUrl = "https://files.example";

    /**
     * "#" marks where the generated name is written. customAcl=public-read and the cacheStrategy
     * match the x-amz-acl and Cache-Control headers sent in uploadFile.
     */
    private static final String UPLOAD_PRE_URL = "/upload/getPresignedUrl.node?name=#&customAcl=public-read&cacheStrategy=max-age=31536000";

    protected String mFilePath;
    protected UpDownLoadCallback mCallback;
    /**
     * Made once per task and used for both the presign GET and the PUT.
     */
    protected OkHttpClient mOkHttpClient;

    public UploadTask(String absolutePath, UpDownLoadCallback callback) {
        mFilePath = absolutePath;
        mCallback = callback;
        mOkHttpClient = new OkHttpClient();
    }

    /**
     * 从文件路径中获取文件名称
     *
     * @param filePath
     * @return
     */
    @Deprecated
    private String getFileName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }

        int lastSlash = filePath.lastIndexOf("/");
        int lastPoint = filePath.lastIndexOf(".");
        // Returns the text between the last slash and the last dot, so "/a/b.c.mp3" gives "b.c". A
        // path missing either character gives "".
        if (lastSlash != -1 && lastPoint != -1) {
            return filePath.substring(lastSlash + 1, lastPoint);
        }

        return "";
    }

    /**
     * 获取文件名和类型
     *
     * @param filePath
     * @return
     */
    private String getFileNameAndType(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }

        // Keeps the extension. A bare "a.mp3" with no slash gives "".
        int lastSlash = filePath.lastIndexOf("/");
        if (lastSlash != -1) {
            return filePath.substring(lastSlash + 1);
        }

        return "";
    }

    /**
     * 从文件路径中获取文件类型
     *
     * @param filePath
     * @return
     */
    private String getFileType(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }

        int lastDot = filePath.lastIndexOf(".");
        if (lastDot != -1) {
            return filePath.substring(lastDot + 1);
        }

        return "";
    }

    private String ms2Date(long mills) {
        Date date = new Date(mills);
        // A new formatter per call means no SimpleDateFormat instance is shared between threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * 判断是否需要格式化文件名
     *
     * @param fileName
     * @return
     */
    @Deprecated
    private boolean needFormat(String fileName) {
        boolean result = false;
        if (TextUtils.isEmpty(fileName)) {
            return result;
        }

        // 从文件路径中获取文件名称
        String outerFileName = getFileName(fileName);
        if (!TextUtils.isEmpty(outerFileName)) {
            for (int i = 0; i < outerFileName.length(); i++) {
                char c = outerFileName.charAt(i);
                // These are the ASCII ranges 0-9, A-Z and a-z, plus '-', '_' and '.'. Any other
                // character, such as a space or a CJK character, sets result to true.
                if ((c >= 48 && c <= 57) || (c >= 65 && c <= 90) || (c >= 97 && c <= 122) || c == 45 || c == 95 || c == 46) {
                } else {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * 随机格式化文件名
     *
     * @param fileName
     * @return
     */
    private String randomFormat(String fileName) {
        // The random number is 10000 to 99998, then the current millis and the user id. Only the
        // extension of the file's own name survives.
        return "local" + (10000 + new Random().nextInt(89999)) + "_" + System.currentTimeMillis() + "-" + LogicProxy.getUid()
                + "." + getFileType(fileName);
    }


    private void requestUploadUrl() {
        // getUploadName can be overridden, so a subclass's name, and any state it stores, is
        // settled here before the request goes out.
        final String fileName = getUploadName(mFilePath);
        // Every "#" in the query is replaced; the base query has one, in name=#.
        final String uploadUrl = getUploadUrl().replaceAll("#", fileName);
        CoreLog.debug2(TAG, "requestUploadUrl invoked , uploadUrl:" + uploadUrl);
        Request request = new Request.Builder()
                .addHeader("Referer", "https://files.example")
                .url(uploadUrl)
                .get()
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (mCallback != null) {
                    // No presigned URL exists yet, so the failure carries an empty URL.
                    mCallback.onFailure("", mFilePath);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                String toUploadUrl = "";
                try {
                    Gson gson = new Gson();
                    // The HTTP status is not checked; any body is parsed. A reply with no data
                    // object makes data.url throw NullPointerException, and a body of another JSON
                    // shape fails to parse. Both end in the catch below as onFailure.
                    UploadUrlResponse urlResponse = gson.fromJson(response.body().string(), UploadUrlResponse.class);
                    toUploadUrl = urlResponse.data.url;
                    // An empty URL stops the flow with onFailure carrying that empty URL.
                    if (TextUtil.isEmpty(toUploadUrl)) {
                        if (mCallback != null) {
                            mCallback.onFailure(toUploadUrl, mFilePath);
                        }
                        return;
                    }

                    // The PUT starts from inside this callback, so it runs only after a non-empty
                    // URL has been parsed.
                    uploadFile(toUploadUrl, mFilePath);
                } catch (Exception e) {
                    CoreLog.error2(TAG, "requestUploadUrl-onResponse(),occur exception:" + e.getMessage());
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onFailure(toUploadUrl, mFilePath);
                    }
                }
            }
        });
    }

    /**
     * 获取文件大小
     *
     * @return
     */
    public long getFileSize(File file) {
        long size = 0;
        if (!file.exists()) {
            return size;
        }

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            // The size is what available() reports for a newly opened stream. A missing or
            // unopenable file leaves 0, which uploadFile treats as a failure.
            size = inputStream.available();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return size;
    }

    /**
     * 获取上传的文件名称
     *
     * @param fileName
     * @return
     */
    public String getUploadName(String fileName) {
        // An empty path gives an empty name, so the presign query then carries "name=".
        if (TextUtils.isEmpty(fileName)) {
            return "";
        } else {
            // 随机格式化文件名
            return randomFormat(fileName);
        }
    }

    public String getUploadUrl() {
        return serverUrl + UPLOAD_PRE_URL;
    }

    @Override
    public void run() {
        requestUploadUrl();
    }

    public void uploadFile(final String uploadUrl, final String filePath) {
        final File file = new File(filePath);
        final long fileSize = getFileSize(file);
        // Zero covers missing, empty and unreadable files. Returning here also keeps the progress
        // division from dividing by zero.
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
                // num is the number of bytes sent so far: 512000 of 1024000 gives 50. Multiplying
                // before dividing keeps integer precision.
                int progress = (int) (num * 100 / fileSize);
                if (mCallback != null) {
                    mCallback.onProgress(uploadUrl, filePath, progress);
                }
            }

        });

        // The Cache-Control and x-amz-acl values match cacheStrategy and customAcl in the presign
        // query.
        Request request = new Request.Builder()
                .addHeader("Referer", "https://files.example")
                .addHeader("Cache-Control", "max-age=31536000")
                .addHeader("x-amz-acl", "public-read")
                .url(uploadUrl)
                .put(upLoadRequestBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CoreLog.error2(TAG, "uploadFile-onFailure(),occur exception:" + e.getMessage());
                if (mCallback != null) {
                    mCallback.onFailure(uploadUrl, filePath);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The status is read before closing, so the body is released whatever the outcome.
                boolean success = response.isSuccessful();
                response.close();
                if (mCallback != null) {
                    if (success) {
                        mCallback.onSuccess(uploadUrl, filePath);
                    } else {
                        mCallback.onFailure(uploadUrl, filePath);
                    }
                }
            }
        });
    }

    /**
     * Mirrors the presign reply's JSON for Gson. requestUploadUrl reads only data.url.
     */
    public class UploadUrlResponse implements Serializable {
        public String msg;
        public int code;
        public boolean success;
        public Data data;

        public class Data {
            public String url;
        }
    }
}
