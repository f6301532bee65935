/*
 * Sends POST, GET, PUT-upload and download requests through OkHttp and reports each result to a
 * success or fail callback on the Android main thread. Each request method first offers the call
 * to HttpClientManager.request, then validates the HttpRequest, builds an OkHttp Request with
 * HttpClientHelper and hands it to enqueueRequest, which runs it on a client carrying that
 * request's timeout. Responses come back as raw bytes through BytesCallback. 2xx results go to
 * postSuccess and all others to postFailure, and both of those pass through runOnMainThread.
 * Failures raised locally use negative codes, so they cannot be confused with HTTP statuses.
 */
package com.didi.drn.hummerx.http;

import com.didi.drn.hummerx.utils.HummerxError;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpClientServiceImpl implements HttpClientService {
  public static final String TAG = "HttpClientServiceImpl";
  public static final int HTTP_OK = 200;
  /**
   * The local error codes are negative so a fail callback can tell them apart from HTTP statuses:
   * -101 when the response body cannot be read, -102 for transport failures or exceptions while
   * building the call, and -103 when a downloaded body cannot be saved.
   */
  public static final int ERROR_RESPONSE_READ = -101;
  public static final int ERROR_EXCEPTION = -102;
  public static final int ERROR_FILE_WRITE = -103;

  public final android.content.Context appContext;
  public final OkHttpClient client;
  public final android.os.Handler mainHandler;

  public HttpClientServiceImpl(android.content.Context context) {
    // Keeps the application context rather than the context passed in, so the service does not
    // hold a shorter-lived context alive.
    appContext = context.getApplicationContext();
    // Bound to the main looper, so runOnMainThread can move callbacks from OkHttp worker threads
    // onto the UI thread.
    mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    // This is the base client with 30000 ms defaults. enqueueRequest derives a per-request copy
    // from it through newBuilder, which shares the same connection pool and dispatcher.
    client =
        new OkHttpClient.Builder()
            .connectTimeout(HttpRequest.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(HttpRequest.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(HttpRequest.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            .build();
  }

  @Override
  public void post2(
      HttpRequest request,
      final HttpSuccessCallback successCallback,
      final HttpFailCallback failCallback) {
    // When this returns true, the call counts as handled and this method sends nothing and invokes
    // no callback. The check runs before the null check below, so it can receive a null request.
    if (HttpClientManager.request(request, successCallback, failCallback)) {
      return;
    }
    // Validation failures go through postFailure, so on the main thread the fail callback runs
    // before post2 returns.
    if (request == null || android.text.TextUtils.isEmpty(request.url)) {
      postFailure(failCallback, HummerxError.fromCode(1000000));
      return;
    }
    try {
      RequestBody body;
      // A multipart upload is used only when filePath is set and the file exists. A path that does
      // not resolve to an existing file quietly falls back to the body built from headers and
      // params instead of failing.
      if (!android.text.TextUtils.isEmpty(request.filePath)
          && HttpClientHelper.fileExists(appContext, request.filePath)) {
        String resolvedPath = HttpClientHelper.resolveFilePath(appContext, request.filePath);
        File file = new File(resolvedPath);
        String filename = HttpClientHelper.getFileName(resolvedPath);
        body =
            new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                    "file", filename, RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
      } else {
        // Both the body text and its media type are derived from the headers, so the same params
        // can be encoded differently depending on the headers given.
        String payload = HttpClientHelper.buildBody(request.headers, request.params);
        body = RequestBody.create(HttpClientHelper.getMediaType(request.headers), payload);
      }
      Request okRequest =
          new Request.Builder()
              .url(request.url)
              .headers(HttpClientHelper.toHeaders(request.headers))
              .post(body)
              .build();
      enqueueRequest(okRequest, request.timeout, createBytesCallback(successCallback, failCallback));
    } catch (Exception e) {
      // Catches builder errors such as an unparseable URL, which Request.Builder.url rejects with
      // IllegalArgumentException, and reports them as ERROR_EXCEPTION with the exception text.
      postFailure(failCallback, new HummerxError(ERROR_EXCEPTION, String.valueOf(e)));
    }
  }

  @Override
  public void download(
      HttpRequest request,
      final HttpSuccessCallback successCallback,
      final HttpFailCallback failCallback) {
    if (HttpClientManager.request(request, successCallback, failCallback)) {
      return;
    }
    if (request == null
        || android.text.TextUtils.isEmpty(request.url)
        || android.text.TextUtils.isEmpty(request.filePath)) {
      postFailure(failCallback, HummerxError.fromCode(1000000));
      return;
    }
    String baseDir = HttpClientHelper.getDownloadDir(appContext);
    String filePath = HttpClientHelper.buildFilePath(request.filePath, request.url);
    final String destPath = HttpClientHelper.joinPath(baseDir, filePath);
    // The destination is the download directory joined with a path built from filePath and url.
    // Any result that resolves outside that directory, for example through .. segments, is
    // rejected before a request is made.
    if (!isWithinDir(baseDir, destPath)) {
      postFailure(failCallback, HummerxError.fromCode(1000000));
      return;
    }
    try {
      Request okRequest =
          new Request.Builder()
              .url(request.url)
              .headers(HttpClientHelper.toHeaders(request.headers))
              .get()
              .build();
      enqueueRequest(
          okRequest,
          request.timeout,
          new BytesCallback() {
            @Override
            public void onSuccess(int statusCode, byte[] body) {
              // The 2xx range is checked again here. The success callback always receives HTTP_OK
              // rather than the actual status, so a 206 is reported as 200.
              if (statusCode >= HTTP_OK && statusCode < 300) {
                // If writeFile returns false, the failure is reported as ERROR_FILE_WRITE with the
                // destination path, and the success callback is skipped.
                if (!HttpClientHelper.writeFile(destPath, body)) {
                  postFailure(
                      failCallback,
                      new HummerxError(ERROR_FILE_WRITE, "failed to write file: " + destPath));
                  return;
                }
                // The success data holds a single entry, filePath, set to the joined destination
                // path rather than the request's own filePath value.
                Map<String, String> data = new HashMap<>();
                data.put("filePath", destPath);
                postSuccess(HTTP_OK, successCallback, data);
              } else {
                postFailure(failCallback, new HummerxError(statusCode, "download failed"));
              }
            }

            @Override
            public void onError(int code, String message) {
              postFailure(failCallback, new HummerxError(code, message));
            }
          });
    } catch (Exception e) {
      postFailure(failCallback, new HummerxError(ERROR_EXCEPTION, String.valueOf(e)));
    }
  }

  @Override
  public void put2(
      HttpRequest request,
      final HttpSuccessCallback successCallback,
      final HttpFailCallback failCallback) {
    if (HttpClientManager.request(request, successCallback, failCallback)) {
      return;
    }
    if (request == null
        || android.text.TextUtils.isEmpty(request.url)
        || android.text.TextUtils.isEmpty(request.filePath)) {
      postFailure(failCallback, HummerxError.fromCode(1000000));
      return;
    }
    // Unlike post2, an upload requires the file. A missing file is rejected with its own error
    // code instead of falling back to another body.
    if (!HttpClientHelper.fileExists(appContext, request.filePath)) {
      postFailure(failCallback, HummerxError.fromCode(1001001));
      return;
    }
    try {
      String resolvedPath = HttpClientHelper.resolveFilePath(appContext, request.filePath);
      File file = new File(resolvedPath);
      RequestBody body;
      // The content type is read from the headers. For multipart, the file is sent as a single
      // form part named file. Otherwise the raw file bytes form the whole PUT body, with a media
      // type taken from the headers.
      if (HttpClientHelper.isMultipart(HttpClientHelper.getMultipartContentType(request.headers))) {
        String filename = HttpClientHelper.getFileName(resolvedPath);
        body =
            new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                    "file", filename, RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
      } else {
        body = RequestBody.create(HttpClientHelper.getMultipartMediaType(request.headers), file);
      }
      Request okRequest =
          new Request.Builder()
              .url(request.url)
              .headers(HttpClientHelper.toHeaders(request.headers))
              .put(body)
              .build();
      enqueueRequest(
          okRequest,
          request.timeout,
          new BytesCallback() {
            @Override
            public void onSuccess(int statusCode, byte[] body) {
              if (statusCode >= HTTP_OK && statusCode < 300) {
                Map<String, String> data = new HashMap<>();
                // The server's response body is decoded to text and returned under the url key.
                data.put("url", HttpClientHelper.bytesToString(body));
                postSuccess(HTTP_OK, successCallback, data);
              } else {
                postFailure(failCallback, new HummerxError(statusCode, "upload failed"));
              }
            }

            @Override
            public void onError(int code, String message) {
              postFailure(failCallback, new HummerxError(code, message));
            }
          });
    } catch (Exception e) {
      postFailure(failCallback, new HummerxError(ERROR_EXCEPTION, String.valueOf(e)));
    }
  }

  @Override
  public void get2(
      HttpRequest request,
      final HttpSuccessCallback successCallback,
      final HttpFailCallback failCallback) {
    if (HttpClientManager.request(request, successCallback, failCallback)) {
      return;
    }
    if (request == null || android.text.TextUtils.isEmpty(request.url)) {
      postFailure(failCallback, HummerxError.fromCode(1000000));
      return;
    }
    try {
      // params are appended to the URL as a query string, since this GET sends no body.
      String url = HttpClientHelper.appendQuery(request.url, request.params);
      Request okRequest =
          new Request.Builder()
              .url(url)
              .headers(HttpClientHelper.toHeaders(request.headers))
              .get()
              .build();
      enqueueRequest(okRequest, request.timeout, createBytesCallback(successCallback, failCallback));
    } catch (Exception e) {
      postFailure(failCallback, new HummerxError(ERROR_EXCEPTION, String.valueOf(e)));
    }
  }

  /**
   * Internal result channel between enqueueRequest and the request methods. onSuccess receives the
   * status and the full body bytes. onError receives either an HTTP status or one of the negative
   * local codes, together with a message.
   */
  public interface BytesCallback {
    void onSuccess(int statusCode, byte[] body);

    void onError(int code, String message);
  }

  public final OkHttpClient newClientWithTimeout(int timeout) {
    // A timeout of zero or below falls back to the default. For example, 0 gives 30000 ms and 5000
    // gives 5000 ms, applied alike to connect, read and write.
    int value = timeout > 0 ? timeout : HttpRequest.DEFAULT_TIMEOUT;
    return client
        .newBuilder()
        .connectTimeout(value, TimeUnit.MILLISECONDS)
        .readTimeout(value, TimeUnit.MILLISECONDS)
        .writeTimeout(value, TimeUnit.MILLISECONDS)
        .build();
  }

  /**
   * Adapter shared by post2 and get2. Successful bodies go through dispatchResponse to be parsed,
   * and errors become a HummerxError for the fail callback.
   */
  public final BytesCallback createBytesCallback(
      final HttpSuccessCallback successCallback, final HttpFailCallback failCallback) {
    return new BytesCallback() {
      @Override
      public void onSuccess(int statusCode, byte[] body) {
      dispatchResponse(statusCode, body, successCallback, failCallback);
      }

      @Override
      public void onError(int code, String message) {
      postFailure(failCallback, new HummerxError(code, message));
      }
    };
  }

  /**
   * A new client is derived for every call so that call's timeout applies. enqueue runs the call
   * asynchronously, and its callbacks run on an OkHttp background thread, not the main thread.
   */
  public final void enqueueRequest(Request request, int timeout, final BytesCallback callback) {
    OkHttpClient requestClient = newClientWithTimeout(timeout);
    requestClient
        .newCall(request)
        .enqueue(
            new Callback() {
              @Override
              public void onFailure(Call call, IOException e) {
                callback.onError(ERROR_EXCEPTION, String.valueOf(e));
              }

              @Override
              public void onResponse(Call call, Response response) {
                try {
                  ResponseBody responseBody = response.body();
                  // A missing body is treated as zero bytes, so BytesCallback never receives null.
                  // bytes() reads the whole body into memory.
                  byte[] body = responseBody != null ? responseBody.bytes() : new byte[0];
                  int statusCode = response.code();
                  // isSuccessful covers statuses 200 to 299, so a 304 or 404 goes to onError with
                  // the status itself as the error code.
                  if (response.isSuccessful()) {
                    callback.onSuccess(statusCode, body);
                  } else {
                    // An empty reason phrase, as HTTP/2 responses carry, is replaced by a fixed
                    // text.
                    String message =
                        android.text.TextUtils.isEmpty(response.message())
                            ? "http request failed"
                            : response.message();
                    callback.onError(statusCode, message);
                  }
                } catch (IOException e) {
                  // A failure while reading the body after the headers arrived is reported as
                  // ERROR_RESPONSE_READ instead of the HTTP status.
                  callback.onError(ERROR_RESPONSE_READ, String.valueOf(e));
                } finally {
                  // Closing in finally releases the connection on every path, including when a
                  // callback throws.
                  response.close();
                }
              }
            });
  }

  public final void postFailure(final HttpFailCallback callback, final HummerxError error) {
    // The log message is built but not emitted.
    new StringBuilder()
        .append("onFailure code=")
        .append(error != null ? error.errno : 0)
        .append(" msg=")
        .append(error != null ? error.errMsg : "");
    // If either the callback or the error is null, the failure is dropped without any notice.
    if (callback == null || error == null) {
      return;
    }
    runOnMainThread(() -> callback.onFailure(error));
  }

  public final void postSuccess(int statusCode, final HttpSuccessCallback callback, final Object data) {
    // The log message is built but not emitted.
    new StringBuilder().append("onSuccess status=").append(statusCode);
    if (callback == null) {
      return;
    }
    runOnMainThread(() -> callback.onSuccess(statusCode, data));
  }

  public final void dispatchResponse(
      int statusCode,
      byte[] body,
      final HttpSuccessCallback successCallback,
      final HttpFailCallback failCallback) {
    // The success range is 200 to 299 inclusive. A success body is parsed by
    // HttpClientHelper.parseResponse before delivery, while other statuses get a fixed message.
    if (statusCode >= HTTP_OK && statusCode < 300) {
      postSuccess(statusCode, successCallback, HttpClientHelper.parseResponse(body));
    } else {
      postFailure(failCallback, new HummerxError(statusCode, "http request failed"));
    }
  }

  /**
   * Compares canonical paths, which resolve .. segments and symbolic links, and requires the base
   * plus a separator as a prefix. With base /data/dl, the path /data/dl/a.zip passes, while
   * /data/dl2/a.zip and /data/dl itself fail. A resolution error counts as outside.
   */
  private static boolean isWithinDir(String baseDir, String path) {
    try {
      String base = new File(baseDir).getCanonicalPath();
      String target = new File(path).getCanonicalPath();
      String prefix = base.endsWith(File.separator) ? base : base + File.separator;
      return target.startsWith(prefix);
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * Runs the work inline when already on the main thread, so callbacks can fire before the request
   * method returns. From any other thread, the work is queued on mainHandler.
   */
  public final void runOnMainThread(Runnable runnable) {
    if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
      runnable.run();
    } else {
      mainHandler.post(runnable);
    }
  }
}
