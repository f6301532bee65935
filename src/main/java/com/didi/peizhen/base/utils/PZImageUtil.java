/*
 * Reads an image file off the UI thread, checks its size and leading signature bytes, and turns it
 * into a base64 data URI. loadImageAsync checks the arguments and queues the work on a
 * single-thread executor. The worker runs encodeFileToDataUri, which calls readFileBytes, then
 * detectMimeType (built on the byte and ASCII matching helpers), then Base64. Results, including
 * argument errors and a full queue, are reported through postSuccess or postFailure, which pass
 * the callback call to UiThreadHandler. EXECUTOR is the only shared state, so at most one file is
 * processed at a time.
 */
package com.didi.peizhen.base.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用于在后台读取图片文件并编码为 base64 data_uri 的轻量工具类。
 */
public final class PZImageUtil {

    /**
     * INVALID_ARGUMENT and BUSY come from loadImageAsync before any file access; the other reasons
     * come from encodeFileToDataUri.
     */
    public enum FailureReason {
        INVALID_ARGUMENT, // 入参错误
        FILE_NOT_FOUND, // 文件不存在
        FILE_EMPTY, // 文件为空
        FILE_TOO_LARGE, // 文件过大
        UNSUPPORTED_FORMAT, // 不支持的格式
        IO_ERROR, // 读取时遇到 IO 错误
        ENCODING_FAILED, // 编码 base64 失败
        BUSY // 线程池队列满，工具类繁忙
    }

    /**
     * This callback is delivered on the UI thread.
     * 通知回调在 UI 线程运行。
     */
    public interface Callback {
        void onSuccess(String dataUri, long byteCount);
        void onFailure(FailureReason reason);
    }

    /**
     * NO_WRAP keeps the base64 output free of line breaks, so it can be appended directly after
     * the data URI header.
     */
    private static final int BASE64_FLAGS = Base64.NO_WRAP;

    /**
     * Runs synchronously on the calling thread and does no argument checks of its own; a blank
     * path or an out-of-range maxBytes is rejected only in loadImageAsync.
     */
    public static void encodeFileToDataUri(String filePath, long maxBytes, Callback callback) {
        File file = new File(filePath);
        try {
            // isFile is false both for a missing path and for a directory, so both cases report
            // FILE_NOT_FOUND.
            if (!file.isFile()) {
                postFailure(callback, FailureReason.FILE_NOT_FOUND);
                return;
            }
            long fileLength = file.length();
            if (fileLength <= 0) {
                postFailure(callback, FailureReason.FILE_EMPTY);
                return;
            }
            // A cheap check from file metadata, made before any stream is opened; readFileBytes
            // checks again during the read in case the file has grown since.
            if (fileLength > maxBytes) {
                postFailure(callback, FailureReason.FILE_TOO_LARGE);
                return;
            }

            byte[] bytes = readFileBytes(file, maxBytes);
            // The read can still come back empty if the file was truncated after length() was
            // taken.
            if (bytes.length == 0) {
                postFailure(callback, FailureReason.FILE_EMPTY);
                return;
            }

            // Null means no known signature matched the first bytes, so the file is refused
            // whatever its extension.
            String mimeType = detectMimeType(bytes);
            if (mimeType == null) {
                postFailure(callback, FailureReason.UNSUPPORTED_FORMAT);
                return;
            }

            String encoded = Base64.encodeToString(bytes, BASE64_FLAGS);
            if (encoded.isEmpty()) {
                postFailure(callback, FailureReason.ENCODING_FAILED);
                return;
            }

            // Example: the three bytes FF D8 FF give "data:image/jpeg;base64,/9j/" with byteCount
            // 3, which is the raw size, not the encoded length.
            postSuccess(callback, "data:" + mimeType + ";base64," + encoded, bytes.length);
        } catch (ImageTooLargeException e) {
            // ImageTooLargeException is a subclass of IOException, so this clause has to stay
            // ahead of the IOException one.
            postFailure(callback, FailureReason.FILE_TOO_LARGE);
        } catch (SecurityException e) {
            postFailure(callback, FailureReason.IO_ERROR);
        } catch (IOException e) {
            // Checking isFile again separates a file that vanished mid-read (FILE_NOT_FOUND) from
            // a read error on a file that still exists (IO_ERROR).
            postFailure(callback, file.isFile() ? FailureReason.IO_ERROR : FailureReason.FILE_NOT_FOUND);
        }
    }

    public static void loadImageAsync(String filePath, long maxBytes, Callback callback) {
        // A null callback is thrown synchronously because there would be nothing to post a failure
        // to.
        if (callback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        // maxBytes has to fit in an int because readFileBytes casts it to size its buffer; for
        // example, 0 or 3_000_000_000 gives INVALID_ARGUMENT without touching the file.
        if (filePath == null || filePath.trim().isEmpty() || maxBytes <= 0 || maxBytes > Integer.MAX_VALUE) {
            postFailure(callback, FailureReason.INVALID_ARGUMENT);
            return;
        }

        try {
            // With one worker and a two-slot queue, a fourth request made while one task runs and
            // two wait is refused by AbortPolicy and reported as BUSY.
            EXECUTOR.execute(() -> loadImageInternal(filePath, maxBytes, callback));
        } catch (RejectedExecutionException e) {
            postFailure(callback, FailureReason.BUSY);
        }
    }

    public static void loadImageInternal(String filePath, long maxBytes, Callback callback) {
        encodeFileToDataUri(filePath, maxBytes, callback);
    }

    /**
     * Enforces maxBytes on the bytes actually read rather than on the reported length.
     */
    public static byte[] readFileBytes(File file, long maxBytes) throws IOException, ImageTooLargeException {
        try (InputStream inputStream = new FileInputStream(file);
             ByteArrayOutputStream outputStream = new ByteArrayOutputStream((int) Math.min(file.length(), maxBytes))) {
            byte[] buffer = new byte[BUFFER_SIZE];
            long totalBytes = 0;
            int readCount;
            while ((readCount = inputStream.read(buffer)) != -1) {
                totalBytes += readCount;
                // The total is checked before the write, so the chunk that crosses the cap is
                // never copied. Example: with maxBytes 10000 and a file now holding 12000 bytes,
                // reads of 8192 and then 3808 bring the total to 12000 and throw.
                if (totalBytes > maxBytes) {
                    throw new ImageTooLargeException();
                }
                outputStream.write(buffer, 0, readCount);
            }
            return outputStream.toByteArray();
        }
    }

    /**
     * Tests the signatures in a fixed order and returns the first match; an array that is too
     * short simply fails each test.
     */
    public static String detectMimeType(byte[] bytes) {
        if (matchesBytesAt(bytes, 0, 0xFF, 0xD8, 0xFF)) {
            return "image/jpeg";
        }
        if (matchesBytesAt(bytes, 0, 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A)) {
            return "image/png";
        }
        if (matchesAsciiAt(bytes, 0, "GIF87a") || matchesAsciiAt(bytes, 0, "GIF89a")) {
            return "image/gif";
        }
        // WebP is a RIFF container: "RIFF" at offset 0, a four-byte size, then "WEBP" at offset 8.
        if (matchesAsciiAt(bytes, 0, "RIFF") && matchesAsciiAt(bytes, 8, "WEBP")) {
            return "image/webp";
        }
        // HEIC/HEIF files carry "ftyp" at offset 4 and the major brand at offset 8; an ftyp file
        // whose brand is in neither group falls through to null.
        if (matchesAsciiAt(bytes, 4, "ftyp")) {
            if (matchesAnyBrand(bytes, "heic", "heix", "hevc", "hevx", "heim", "heis")) {
                return "image/heic";
            }
            if (matchesAnyBrand(bytes, "mif1", "msf1")) {
                return "image/heif";
            }
        }
        return null;
    }

    /**
     * Only the major brand at offset 8 is compared; compatible brands later in the box are not
     * examined.
     */
    public static boolean matchesAnyBrand(byte[] bytes, String...brands) {
        for (String brand : brands) {
            if (matchesAsciiAt(bytes, 8, brand)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false rather than throwing when the array is null, the offset is negative or too few
     * bytes remain.
     */
    public static boolean matchesBytesAt(byte[] bytes, int offset, int...expected) {
        if (bytes == null || offset < 0 || bytes.length < offset + expected.length) {
            return false;
        }
        for (int index = 0; index < expected.length; index++) {
            // Java bytes are signed (0xFF reads as -1), so masking with 0xFF turns each byte back
            // into 0..255 before the comparison.
            if ((bytes[offset + index] & 0xFF) != expected[index]) {
                return false;
            }
        }
        return true;
    }

    public static boolean matchesAsciiAt(byte[] bytes, int offset, String ascii) {
        if (bytes == null || offset < 0 || bytes.length < offset + ascii.length()) {
            return false;
        }
        for (int index = 0; index < ascii.length(); index++) {
            // Each char is compared by its code unit, which equals the byte only for ASCII
            // signatures like those used here.
            if ((bytes[offset + index] & 0xFF) != ascii.charAt(index)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The callback is not called here; notifySuccess runs later, inside the runnable given to
     * UiThreadHandler.post.
     */
    public static void postSuccess(Callback callback, String dataUri, long byteCount) {
        UiThreadHandler.post(() -> notifySuccess(callback, dataUri, byteCount));
    }

    public static void postFailure(Callback callback, FailureReason reason) {
        UiThreadHandler.post(() -> notifyFailure(callback, reason));
    }

    public static void notifySuccess(Callback callback, String dataUri, long byteCount) {
        callback.onSuccess(dataUri, byteCount);
    }

    public static void notifyFailure(Callback callback, FailureReason reason) {
        callback.onFailure(reason);
    }

    public static final int BUFFER_SIZE = 8 * 1024;

    public static final int QUEUE_CAPACITY = 2;

    public static final long EXECUTOR_KEEP_ALIVE_SECONDS = 30;

    public static final ThreadPoolExecutor EXECUTOR = createExecutor();

    public static ThreadPoolExecutor createExecutor() {
        // One core thread and one maximum thread run tasks one at a time in order; the bounded
        // queue plus AbortPolicy make overflow throw instead of blocking the caller.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                1,
                1,
                EXECUTOR_KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                new ArrayBlockingQueue<>(2),
                new ImageThreadFactory(),
                new ThreadPoolExecutor.AbortPolicy());
        // Lets the single thread exit after 30 idle seconds; ImageThreadFactory creates a new one
        // on the next submission.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static final class ImageThreadFactory implements ThreadFactory {
        public final AtomicInteger threadCounter = new AtomicInteger(1);

        private ImageThreadFactory() {
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Each replacement after an idle timeout gets the next number: -1, -2 and so on.
            Thread thread = new Thread(runnable, "PZImageUtil-thread-" + threadCounter.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    }

    /**
     * Thrown only by readFileBytes; it is an IOException so it fits that method's throws clause.
     */
    public static final class ImageTooLargeException extends IOException {
        private ImageTooLargeException() {
        }
    }
}
