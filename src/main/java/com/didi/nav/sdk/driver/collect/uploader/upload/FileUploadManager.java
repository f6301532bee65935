/*
 * Uploads a locally stored trace file. upload() finds the file through UploaderUtils, reads it,
 * gzips it, AES-encrypts the result with a key built in encryptPayload, and hands the bytes to
 * sendTrace. sendTrace posts them asynchronously, either as a gzip-encoded multipart part on an
 * adjusted HTTP client or through an UploadService proxy. Its callbacks call finishUpload, which
 * deletes the trace file once a response or network failure arrives. All instances share the
 * static application context, which the constructor sets and which file lookups and RPC factories
 * read.
 */
package com.didi.nav.sdk.driver.collect.uploader.upload;

import android.content.Context;

import com.didi.map.certificateencryption.CertificateEncryptionUtils;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.driver.collect.uploader.UploaderUtils;
import com.didi.nav.sdk.driver.utils.DriverOmegaReport;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.MultipartBody;
import com.didichuxing.foundation.net.http.MultipartEntity;
import com.didichuxing.foundation.net.rpc.http.HttpRpc;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okio.Buffer;
import okio.GzipSink;
import okio.Okio;

public class FileUploadManager {

    public static final String TAG = "FileUploadManager";

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly constructed
     * manager.
     */
    public static volatile FileUploadManager instance;
    /**
     * Static and overwritten by every constructor call. It holds the application context rather
     * than the caller's context.
     */
    public static Context appContext;

    public FileUploadManager(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Lets the anonymous callbacks delete the trace file through the manager they belong to.
     */
    public static void finishUpload(FileUploadManager manager) {
        manager.deleteUploadedFile();
    }

    public static FileUploadManager getInstance(Context context) {
        // Only the first call's context is used. Later calls return the existing instance and
        // ignore their argument.
        if (null == instance) {
            synchronized (FileUploadManager.class) {
                if (null == instance) {
                    instance = new FileUploadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Only a successful deletion is logged. A false result from UploaderUtils passes silently.
     */
    public final void deleteUploadedFile() {
        //删除文件
        if (UploaderUtils.deleteTraceFile(appContext)) {
            MR2Log.d(TAG, "AMap - delete file successful");
        }
    }

    /**
     * method: 对data进行AES加密
     *
     * @param data 需要加密的byte数组
     * @param key  加密key
     * @return param encryptedText加密处理后的byte数组
     */
    public final byte[] encrypt(byte[] data, byte[] key) {
        if (null != data) {
            Cipher cipher;
            try {
                // CBC with PKCS5 padding always adds 1 to 16 bytes, so 20 input bytes become 32
                // and exactly 32 become 48.
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // AES accepts 16, 24 or 32 key bytes. Other lengths make init throw
                // InvalidKeyException, which is caught below and yields null. An empty key instead
                // throws IllegalArgumentException here, which is not caught.
                SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
                IvParameterSpec iv = createIv();
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
                byte[] encryptedText = cipher.doFinal(data);
                return encryptedText;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            }

        }
        // Reached for null data or any caught crypto exception. Callers treat null as failure.
        MR2Log.d(TAG, "encrypt failed");
        return null;
    }

    /**
     * Returns null when the payload is null or encryption fails. The HTTP path of sendTrace then
     * sends nothing.
     */
    public final byte[] encryptPayload(byte[] payload) {
        if (null != payload) {
            String originStr = "KEY_PART_1,KEY_PART_2,KEY_PART_3,KEY_PART_4";
            String[] sortedValues = originStr.split(",");
            // The four comma-separated parts go to UploaderUtils.e with 1, and the string it
            // returns becomes the key.
            String sortedStr = UploaderUtils.e(sortedValues, 1);
            String key = sortedStr;
            // getBytes uses the platform default charset. The resulting byte count must be a valid
            // AES key length for encrypt to succeed.
            byte[] encryptData = encrypt(payload, key.getBytes());
            if (null != encryptData) {
                MR2Log.d(TAG, "AMap - encrypt success");
                return encryptData;
            }
        }
        MR2Log.d(TAG, "AMap - encrypt failed");
        return null;
    }

    /**
     * Builds a 16-byte IV, matching the AES block size that CBC init requires. Every call returns
     * the same bytes.
     */
    public final IvParameterSpec createIv() {
        int AES_INIT_VECTOR_LENGTH = 16;
        byte[] iv = new byte[AES_INIT_VECTOR_LENGTH];
        for (int i = 0; i < AES_INIT_VECTOR_LENGTH; i++) {
            iv[i] = 0;
        }
        return new IvParameterSpec(iv);
    }

    /**
     * Synchronized, so one instance never reads and encodes the file from two threads at once. It
     * returns as soon as the request is enqueued, before any callback runs.
     */
    public synchronized void upload() {
        MR2Log.d(TAG, "AMap - try to upload");
        File traceFile = UploaderUtils.findTraceFile(appContext);
        if (null != traceFile) {
            MR2Log.d(TAG, "AMap - try to upload ..."); //文件存在则上传
            byte[] fileData = UploaderUtils.readBytes(traceFile); //文件数据
            // Compression runs before encryption, because encrypted output is close to random and
            // would barely shrink.
            byte[] gzipFileData = UploaderUtils.gzip(fileData);
            byte[] payload = encryptPayload(gzipFileData);
            // True selects the multipart HTTP path.
            sendTrace(payload, true);
        } else {
            MR2Log.d(TAG, "AMap - try to upload, but file is not exist");
        }
    }


    /**
     * The flag picks between a hand-built multipart request and the UploadService proxy. Both
     * report through callbacks that finish by deleting the file, except in the cases noted below.
     */
    public final void sendTrace(final byte[] finalPayload, boolean isSendHttpRequest) {
        if (isSendHttpRequest) {
            // With a null payload no request is made and the trace file is left on disk.
            if (null != finalPayload) {
                HttpRpcClient client = (HttpRpcClient) new RpcServiceFactory(appContext).getRpcClient("http");
                // getContent returns null and the length is -1 (unknown), so the part's bytes come
                // only from writeTo.
                MultipartEntity entity = new MultipartEntity() {
                    @Override
                    public InputStream getContent() {
                        return null;
                    }

                    @Override
                    public Charset getCharset() {
                        return Charset.forName("UTF-8");
                    }

                    @Override
                    public String getFilename() {
                        return "navitrace";
                    }


                    @Override
                    public String getTransferEncoding() {
                        return "binary";
                    }

                    @Override
                    public long getContentLength() {
                        return -1;
                    }

                    @Override
                    public MimeType getContentType() {
                        return MimeType.APPLICATION_OCTET_STREAM;
                    }

                    @Override
                    public void writeTo(OutputStream stream) throws IOException {
                        Buffer buffer = new Buffer();
                        // Gzips the payload again at write time, to match the Content-Encoding
                        // header. close() flushes the gzip trailer into the buffer before
                        // readByteArray drains it.
                        Okio.buffer(new GzipSink(buffer)).write(finalPayload).close();//gzip压缩
                        stream.write(buffer.readByteArray());
                        stream.flush();
                    }

                    // Nothing to release, because writeTo uses its own local buffer.
                    @Override
                    public void close() {

                    }
                };
                MultipartBody body = new MultipartBody.Builder()
                        .addPart("navitrace", entity)
                        .build();

                // The gzip header describes the part bytes that writeTo produces.
                HttpRpcRequest request = new HttpRpcRequest.Builder()
                        .post("https://upload.example/tracereceiver?op=postnavitrace&productid=30000&acckey=YOUR_ACCESS_KEY", body)
                        .addHeader("Content-Encoding", "gzip")
                        .build();
                // The request runs on a client derived from the factory's http client, with
                // CertificateEncryptionUtils' socket factory and UrlRpcInterceptorV2 added.
                HttpRpcClient.Builder builder = CertificateEncryptionUtils.addSslSocketFactoryForBuilder(client.newBuilder());
                builder.addInterceptor(new UrlRpcInterceptorV2());

                HttpRpcClient newClient = builder.build();

                // enqueue returns at once; the outcome arrives later on a callback.
                newClient.newRpc(request).enqueue(new HttpRpc.Callback() {
                    @Override
                    public void onSuccess(HttpRpcResponse httpRpcResponse) {
                        try {
                            if (null != httpRpcResponse) {
                                // The anonymous subclass keeps the UploadResult type argument for
                                // GsonDeserializer, which parses the response body as JSON.
                                final UploadResult result = new GsonDeserializer<UploadResult>() {
                                }.deserialize(httpRpcResponse.getEntity().getContent());
                                // errno 0 means the server accepted the trace. Any other value is
                                // only logged.
                                if (0 == result.errno) {
                                    MR2Log.d(TAG, "AMap - upload success");
                                } else {
                                    MR2Log.d(TAG, "AMap - upload failed, errno:" + result.errno
                                            + ", errorinfo:" + result.error_info);
                                }
                            } else {
                                MR2Log.d(TAG, "AMap - upload failed, result is null");
                                // Report code 2 covers a null response or a parsing exception,
                                // while code 1 below covers transport failure.
                                DriverOmegaReport.reportHttpResFail("tracereceiver", 2);
                            }
                        } catch (Exception e) {
                            MR2Log.d(TAG, "AMap - upload failed, Exception:" + e.getMessage());
                            e.printStackTrace();
                            DriverOmegaReport.reportHttpResFail("tracereceiver", 2);
                        } finally {
                            // Runs after every outcome, including a non-zero errno or a parse
                            // error, so the trace file is deleted whether or not the server kept
                            // it.
                            FileUploadManager.finishUpload(FileUploadManager.this);
                        }


                    }

                    @Override
                    public void onFailure(HttpRpcRequest httpRpcRequest, IOException e) {
                        MR2Log.d(TAG, "AMap - upload failed, IOException:" + e.getMessage());
                        // A network failure also deletes the file, so nothing is left for a later
                        // retry.
                        FileUploadManager.finishUpload(FileUploadManager.this);
                        DriverOmegaReport.reportHttpResFail("tracereceiver", 1);
                    }
                });

            }
        } else {
            // This path sends the payload without a null check and skips the multipart encoding
            // and the extra gzip step.
            RpcServiceFactory serviceFactory = new RpcServiceFactory(appContext);
            UploadService service = serviceFactory.newRpcService(UploadService.class,
                    "https://upload.example/tracereceiver?op=postnavitrace&productid=30000&acckey=YOUR_ACCESS_KEY");

            service.upload(finalPayload, new RpcService.Callback<UploadResult>() { // 通过提供回调监听结果。
                @Override
                public void onSuccess(UploadResult result) { //成功的回调
                    // A null result returns before finishUpload, so in this case the trace file
                    // stays on disk.
                    if (null == result) {
                        MR2Log.d(TAG, "AMap - upload failed, result is null");
                        return;
                    }
                    if (0 == result.errno) {
                        MR2Log.d(TAG, "AMap - upload success");
                    } else {
                        MR2Log.d(TAG, "AMap - upload failed, errno:" + result.errno
                                + ", errorinfo:" + result.error_info);
                    }
                    // Deletes the file after any non-null result, whatever its errno.
                    FileUploadManager.finishUpload(FileUploadManager.this);
                }

                @Override
                public void onFailure(IOException e) {
                    MR2Log.d(TAG, "AMap - upload failed, " + e.getMessage());
                    // As on the HTTP path, a transport failure still removes the trace file.
                    FileUploadManager.finishUpload(FileUploadManager.this);
                }
            });
        }
    }

}
