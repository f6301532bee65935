/*
 * Static helpers for the HTTP client. They turn request maps into JSON, URL-encoded form or text
 * bodies and into OkHttp headers and media types, parse response bytes back into objects, and
 * place downloaded files. The content type is looked up case-insensitively in the header map and
 * defaults to JSON, and both buildBody and getMediaType branch on that same value. File helpers
 * resolve relative paths against the app files, cache and cache Downloads directories, and
 * buildFilePath mixes an MD5 of the URL into the target name so files from different URLs do not
 * overwrite each other.
 */
package com.didi.drn.hummerx.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;

/**
 * HttpClient 内部辅助工具。
 *
 * 这里统一处理 Map 到 JSON / 表单 / OkHttp Headers 的转换，也集中处理 JSON 字符串、
 * 返回值解析以及下载文件路径拼接。
 */
public final class HttpClientHelper {
    public static final String TAG = "HttpClientHelper";
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String JSON_CONTENT_TYPE = "application/json;charset=utf-8";
    public static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded;charset=utf-8";
    public static final String MULTIPART_CONTENT_TYPE = "multipart/form-data;charset=utf-8";
    /**
     * Subdirectory of the cache directory that getDownloadDir creates and returns.
     */
    public static final String DOWNLOADS_DIR = "Downloads";

    /**
     * One Gson instance shared by all serialization and parsing in this class.
     */
    public static final Gson GSON = new Gson();
    /**
     * Uppercase digits, so every hex string produced here is uppercase.
     */
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Gives an empty string for null or zero-length input; otherwise decodes as UTF-8, where
     * malformed sequences are replaced rather than thrown.
     */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Returns 32 uppercase hex characters of the MD5 of the UTF-8 text; a null text throws inside
     * the try and yields an empty string.
     */
    public static String md5Hex(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] result = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            return toHex(result);
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Two characters per byte, high nibble first; null gives an empty string.
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte value : bytes) {
            // The mask after >>> is needed because a negative byte is sign-extended to int:
            // (byte)0xAB is 0xFFFFFFAB, >>> 4 gives 0x0FFFFFFA, & 0x0F gives 0xA, then the low
            // nibble gives 0xB, so the pair is "AB".
            builder.append(HEX_DIGITS[(value >>> 4) & 0x0F]);
            builder.append(HEX_DIGITS[value & 0x0F]);
        }
        return builder.toString();
    }

    /**
     * A null map gives an empty string, not the JSON text null.
     */
    public static String toJsonString(Map<String, Object> dataMap) {
        if (dataMap == null) {
            return "";
        }
        String jsonString = GSON.toJson(dataMap);
        return jsonString != null ? jsonString : "";
    }

    public static boolean isFormUrlEncoded(String contentType) {
        return contentType != null && contentType.contains("application/x-www-form-urlencoded");
    }

    public static boolean isMultipart(String contentType) {
        return contentType != null && contentType.contains("multipart/form-data");
    }

    /**
     * Check order: a form type gives key=value pairs, any type containing text/plain gives
     * URL-encoded JSON, and everything else, multipart included, gives plain JSON.
     */
    public static String buildBody(Map<String, Object> headers, Map<String, Object> data) {
        String contentType = getContentType(headers);
        if (isFormUrlEncoded(contentType)) {
            return toFormString(data);
        }
        // getContentType falls back to the JSON type, so contentType is never null here.
        if (contentType.contains("text/plain")) {
            return toEncodedJson(data);
        }
        return toJsonString(data);
    }

    /**
     * For example {"a":1} becomes %7B%22a%22%3A1%7D; if encoding throws, the unencoded JSON is
     * returned.
     */
    public static String toEncodedJson(Map<String, Object> dataMap) {
        String jsonString = toJsonString(dataMap);
        try {
            return URLEncoder.encode(jsonString, "UTF-8");
        } catch (Exception ignored) {
            return jsonString;
        }
    }

    public static String appendQuery(String url, Map<String, Object> data) {
        String query = toFormString(data);
        if (TextUtils.isEmpty(query)) {
            return url;
        }
        if (url != null && url.contains("?")) {
            return url + "&" + query;
        }
        return url + "?" + query;
    }

    /**
     * Empty bodies give an empty map, JSON bodies are parsed by Gson into maps, lists, strings,
     * booleans and Double numbers (so {"n":1} yields n = 1.0), and any other text is wrapped as
     * {value: text}, e.g. "OK" becomes {value:"OK"}.
     */
    public static Object parseResponse(byte[] responseBody) {
        String raw = bytesToString(responseBody);
        if (TextUtils.isEmpty(raw)) {
            return new HashMap<String, Object>();
        }
        if (isJson(raw)) {
            try {
                Object object;
                object = GSON.fromJson(raw, Object.class);
                return object != null ? object : new HashMap<String, Object>();
            } catch (JsonSyntaxException ignored) {
                Map<String, Object> wrapper = new HashMap<>();
                wrapper.put("value", raw);
                return wrapper;
            }
        }
        Map<String, Object> wrapper = new HashMap<>();
        wrapper.put("value", raw);
        return wrapper;
    }

    /**
     * Falls back to the JSON type when the header is absent or empty.
     */
    public static String getContentType(Map<String, Object> headers) {
        String contentType = getHeaderValue(headers, CONTENT_TYPE);
        return TextUtils.isEmpty(contentType) ? JSON_CONTENT_TYPE : contentType;
    }

    /**
     * Same lookup as getContentType but defaults to the multipart type.
     */
    public static String getMultipartContentType(Map<String, Object> headers) {
        String contentType = getHeaderValue(headers, CONTENT_TYPE);
        return TextUtils.isEmpty(contentType) ? MULTIPART_CONTENT_TYPE : contentType;
    }

    /**
     * A form type is replaced by the fixed UTF-8 form constant; any other value is parsed as
     * given, and one MediaType.parse cannot read (it returns null) falls back to JSON.
     */
    public static MediaType getMediaType(Map<String, Object> headers) {
        String contentType = getContentType(headers);
        if (isFormUrlEncoded(contentType)) {
            return MediaType.parse(FORM_CONTENT_TYPE);
        }
        MediaType mediaType = MediaType.parse(contentType);
        return mediaType != null ? mediaType : MediaType.parse(JSON_CONTENT_TYPE);
    }

    public static MediaType getMultipartMediaType(Map<String, Object> headers) {
        MediaType mediaType = MediaType.parse(getMultipartContentType(headers));
        return mediaType != null ? mediaType : MediaType.parse(MULTIPART_CONTENT_TYPE);
    }

    /**
     * Tries the exact key first, then a case-insensitive scan, so "content-type" is found when
     * asked for "Content-Type"; entries with null values are skipped and a miss gives an empty
     * string.
     */
    public static String getHeaderValue(Map<String, Object> headers, String key) {
        if (headers == null || TextUtils.isEmpty(key)) {
            return "";
        }
        Object exact = headers.get(key);
        if (exact != null) {
            return String.valueOf(exact);
        }
        for (Map.Entry<String, Object> entry : headers.entrySet()) {
            if (entry.getKey() != null && key.equalsIgnoreCase(entry.getKey()) && entry.getValue() != null) {
                return String.valueOf(entry.getValue());
            }
        }
        return "";
    }

    /**
     * Takes the text after the last '/': "a/b.txt" gives "b.txt", "b.txt" is returned whole, and
     * "a/" gives an empty string.
     */
    public static String getFileName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        int separatorIndex = filePath.lastIndexOf('/');
        if (separatorIndex < 0) {
            return filePath;
        }
        return filePath.substring(separatorIndex + 1);
    }

    /**
     * Entries with an empty key, a null value or a value whose text is empty are skipped; a null
     * map gives empty headers.
     */
    public static Headers toHeaders(Map<String, Object> headerMap) {
        Headers.Builder builder = new Headers.Builder();
        if (headerMap == null) {
            return builder.build();
        }
        for (Map.Entry<String, Object> entry : headerMap.entrySet()) {
            String key = entry.getKey();
            if (TextUtils.isEmpty(key) || entry.getValue() == null) {
                continue;
            }
            String value = String.valueOf(entry.getValue());
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            // Headers.Builder.add throws IllegalArgumentException for names or values with
            // characters HTTP does not allow; such an entry is dropped and the rest are kept.
            try {
                builder.add(key, value);
            } catch (Exception ignored) {
                new StringBuilder().append("invalid header: ").append(key);
            }
        }
        return builder.build();
    }

    /**
     * Pairs follow the map's iteration order, and URLEncoder turns a space into +, so {q:"a b"}
     * gives "q=a+b"; entries with an empty key or a null value are skipped.
     */
    public static String toFormString(Map<String, Object> dataMap) {
        if (dataMap == null || dataMap.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            String key = entry.getKey();
            String value = String.valueOf(entry.getValue());
            // If encoding throws, the unencoded key and value are used as they are.
            try {
                key = URLEncoder.encode(key, "UTF-8");
                value = URLEncoder.encode(value, "UTF-8");
            } catch (Exception ignored) {
            }
            if (!first) {
                builder.append("&");
            } else {
                first = false;
            }
            builder.append(key).append("=").append(value);
        }
        return builder.toString();
    }

    /**
     * rawString must not be null; the cheap check on the first character runs before a full Gson
     * parse, so only text starting with { or [ is parsed.
     */
    public static boolean isJson(String rawString) {
        String trimmed = rawString.trim();
        if (!(trimmed.startsWith("{") || trimmed.startsWith("["))) {
            return false;
        }
        try {
            GSON.fromJson(trimmed, Object.class);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Absolute paths and empty values are returned unchanged; a relative path is tried under the
     * files dir, the cache dir and the cache Downloads dir, and the first existing candidate wins.
     */
    public static String resolveFilePath(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        if (filePath.startsWith("/")) {
            return filePath;
        }

        // Building this list calls getDownloadDir, which creates the Downloads directory as a side
        // effect.
        String[] candidates = new String[]{
                new File(context.getFilesDir(), filePath).getAbsolutePath(),
                new File(context.getCacheDir(), filePath).getAbsolutePath(),
                new File(getDownloadDir(context), filePath).getAbsolutePath()
        };
        for (String candidate : candidates) {
            if (new File(candidate).exists()) {
                return candidate;
            }
        }
        // When no candidate exists the path under the files dir is returned, e.g. "a.txt" resolves
        // to filesDir/a.txt.
        return new File(context.getFilesDir(), filePath).getAbsolutePath();
    }

    /**
     * An empty path is false without touching the file system; otherwise the same resolution as
     * resolveFilePath decides which file is checked.
     */
    public static boolean fileExists(Context context, String filePath) {
        return !TextUtils.isEmpty(filePath) && new File(resolveFilePath(context, filePath)).exists();
    }

    /**
     * Creates missing parent directories and then replaces any existing file with content; returns
     * false for an empty path, null content, a parent directory that cannot be made, or any
     * exception while writing.
     */
    public static boolean writeFile(String filePath, byte[] content) {
        if (TextUtils.isEmpty(filePath) || content == null) {
            return false;
        }
        File targetFile = new File(filePath);
        File parentDir = targetFile.getParentFile();
        if (parentDir != null && !parentDir.exists()) {
            if (!parentDir.mkdirs()) {
                new StringBuilder().append("failed to create parent dir: ").append(parentDir.getAbsolutePath());
                return false;
            }
        }

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(targetFile);
            outputStream.write(content);
            return true;
        } catch (Exception ignored) {
            return false;
        } finally {
            // The stream is closed in finally on both the success and the exception path; a close
            // error is ignored and does not change the result.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The path is returned even when the directory could not be created.
     */
    public static String getDownloadDir(Context context) {
        File cacheDir = new File(context.getCacheDir(), DOWNLOADS_DIR);
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                new StringBuilder().append("failed to create download dir: ").append(cacheDir.getAbsolutePath());
            }
        }
        return cacheDir.getAbsolutePath();
    }

    /**
     * Exactly one separator joins the parts: ("/data/dl", "/x.bin") gives "/data/dl/x.bin"; an
     * empty dirPath returns fileName unchanged, and only one leading separator is removed from
     * fileName.
     */
    public static String joinPath(String dirPath, String fileName) {
        if (TextUtils.isEmpty(dirPath)) {
            return fileName;
        }
        String separator = File.separator;
        if (!dirPath.endsWith(separator)) {
            dirPath = dirPath + separator;
        }
        if (fileName == null) {
            fileName = "";
        }
        if (fileName.startsWith(separator)) {
            fileName = fileName.substring(1);
        }
        return dirPath + fileName;
    }

    /**
     * 对于 download 接口的 filePath 参数名称的处理：
     * 规则：对 url 做 md5 后拼接到文件名中，避免文件被重复覆盖问题
     *
     * 拼接规则：
     * 1. 把 md5 追加到文件名称后面
     * 2. 如果没有文件后缀，则默认使用 .out
     * 3. 如果文件路径为空，则默认使用 md5.out
     */
    public static String buildFilePath(String filePath, String url) {

        // Both empty gives an empty string; a filePath with a null url uses the MD5 of empty text.
        if (TextUtils.isEmpty(filePath) && TextUtils.isEmpty(url)) {
            return "";
        }

        // Stays empty if anything in the try throws, so the caller then receives an empty string.
        String filePathName = "";
        try {
            // md5编码
            String md5Url = HttpClientHelper.md5Hex(url == null ? "" : url);

            // An empty filePath gives just "<md5>.out" with no directory part.
            if (TextUtils.isEmpty(filePath)) {
                return md5Url + ".out";
            }

            // 文件路径
            String path = "";
            // 文件名称
            String name = "";

            // 找到最后一个/ 的文件路径
            int slashIndex = filePath.lastIndexOf('/');
            // Splits at the last '/': "dl/a.txt" gives path "dl/" and name "a.txt"; without a
            // slash the whole value is the name and path stays empty.
            if (slashIndex >= 0) {
                // 最后一个/及之前的路径
                String tmp = filePath.substring(0, slashIndex + 1);
                path = tmp;
                // 文件名称部分
                name = filePath.substring(slashIndex + 1);
            } else {
                // 没有/的路径就是 文件名称
                name = filePath;
            }

            // A name that is empty or starts with a dot is treated as a directory: "dl/" becomes
            // "dl/<md5>.out" and "dl/.cache" becomes "dl/.cache/<md5>.out".
            if (TextUtils.isEmpty(name) || name.startsWith(".")) {
                // 文件名称为空 || 文件名称以 .开头
                if (filePath.endsWith("/")) {
                    filePathName = filePath + md5Url + ".out";
                } else {
                    filePathName = filePath + "/" + md5Url + ".out";
                }
            } else {
                // Uses the first dot, so the hash goes before a compound extension:
                // "dl/report.tar.gz" becomes "dl/report_<md5>.tar.gz".
                int dotIndex  = name.indexOf('.');
                if (dotIndex >= 0) {
                    String fileName = name.substring(0, dotIndex) + "_" + md5Url + name.substring(dotIndex);
                    filePathName = path + fileName;
                } else {
                    // 找不到. 使用默认的.out规则
                    if (filePath.endsWith("/")) {
                        filePathName = filePath + md5Url + ".out";
                    } else {
                        // A name without a dot is treated as a directory too, not given a suffix:
                        // "dl/data" becomes "dl/data/<md5>.out".
                        filePathName = filePath + "/" + md5Url + ".out";
                    }
                }
            }
        } catch (Exception e) {
        }

        new StringBuilder().append("processFilePathName filePathName = ").append(filePathName);

        return filePathName;
    }

}
