/*
 * Downloads a zip file over HTTP into destinationPath/zipFileName, then either returns the elapsed
 * time or throws DownloadFailedException. downloadFile builds a Retrofit client for the URL's
 * origin, requests the URL's relative path through DownloadService, and streams the body to disk
 * with writeBodyToFile. getDownloadStrategy steers each stage: strategy 2 uses the resumable
 * client, sends resume headers and appends to the file. Other strategies overwrite the file and
 * may retry once through a MyDnsProxy-backed client after a DNS-like failure.
 */
package com.didi.drn.download.pkg.download

import android.util.Log
import com.didi.drn.download.pkg.api.DownloadService
import com.didi.drn.download.pkg.utils.LogUtils
import com.didi.drn.download.pkg.utils.getDnsErrorTraits
import com.didi.drn.download.pkg.utils.getDownloadStrategy
import com.didi.drn.download.pkg.utils.getDownloadTimeout
import com.didi.drn.download.pkg.utils.getOrigin
import com.didi.drn.download.pkg.utils.getOriginWithPort
import com.didi.drn.download.pkg.utils.getPath2
import com.didiglobal.rabbit.Rabbit
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit

object FileDownloader {

    const val logTag = "FileDownloader"
    const val maxRetries = 4

    /**
     * 断点续传请求头：临时文件路径
     */
    const val resumeTempPathHeader = "X-Rabbit-Resume-Temp-Path"

    /**
     * 断点续传请求头：下载任务标识
     */
    const val resumeIdHeader = "X-Rabbit-Resume-Id"

    /**
     * Created on first use, so its read timeout is read from getDownloadTimeout only once. Used
     * only for the single retry after a DNS-like failure.
     */
    private val dnsClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(getDownloadTimeout().toLong(), TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .connectionPool(ConnectionPool(5, 30L, TimeUnit.SECONDS))
            .dns(MyDnsProxy())
            .build()
    }

    /**
     * Chosen when the strategy is not 2 and no DNS retry is in progress; it uses the system
     * resolver.
     */
    private val defaultClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(getDownloadTimeout().toLong(), TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .connectionPool(ConnectionPool(5, 30L, TimeUnit.SECONDS))
            .build()
    }

    /**
     * Same settings as defaultClient, but a separate instance chosen only for strategy 2. It goes
     * through Rabbit, whose retry stack reads the X-Rabbit resume headers.
     */
    private val resumableClient: OkHttpClient by lazy {
        Rabbit.parseClient(OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(getDownloadTimeout().toLong(), TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .connectionPool(ConnectionPool(5, 30L, TimeUnit.SECONDS))
            .build())
    }

    /**
     * 公共的下载实现方法
     * @param url 文件下载链接
     * @param destinationPath 文件存储路径
     * @param zipFileName zip 文件名称
     * @param downloadSource 下载来源（可选），为 localDev 时使用带端口的域名
     * @param isHostResolveError 是否是 host 解析失败
     */
    suspend fun downloadFile(
        url: String,
        destinationPath: String,
        zipFileName: String,
        downloadSource: String = "",
        isHostResolveError: Boolean = false,
    ): DownloadFileResult {
        // The blocking execute() and file I/O run on the IO dispatcher. A result is returned only
        // on success, and each failure path below ends by throwing DownloadFailedException.
        return withContext(Dispatchers.IO) {
            LogUtils.d(logTag, "开始下载文件：$zipFileName, $url")
            LogUtils.d(logTag, "isHostResolveError: $isHostResolveError, downloadSource = $downloadSource")
            val strategy = getDownloadStrategy()
            // The client behind this Retrofit depends on the strategy and on whether this call is
            // the DNS retry.
            val downloadService = createRetrofit(url, isHostResolveError, downloadSource)
                .create(DownloadService::class.java)

            // downloadUrl zip 文件直链的相对路径
            val downloadUrl = url.getPath2()
            // For strategies other than 2 this map is empty, so the request carries no resume
            // headers.
            val headers = buildResumeHeaders(destinationPath, zipFileName)
            if (strategy == 2) {
                val tempFile = java.io.File("$destinationPath/$zipFileName")
                LogUtils.d(logTag, "[V2] 断点续传模式, headers: $headers, tempFileExists: ${tempFile.exists()}, existingSize: ${if (tempFile.exists()) tempFile.length() else 0}")
            }
            val call = downloadService.downloadFile(downloadUrl, headers)
            // 记录下载开始的时间
            val downloadStartTime = System.currentTimeMillis()
            try {
                val response: Response<ResponseBody> = call.execute()
                if (response.isSuccessful) {
                    LogUtils.d(logTag, "服务器响应成功：$zipFileName")
                    // A false first element means a null body or an IOException while copying.
                    // Errors from opening the file propagate to the catch below instead.
                    val writeFileResult = writeBodyToFile(response.body(), destinationPath, zipFileName)
                    if (writeFileResult.first) {
                        val updateTime = System.currentTimeMillis() - downloadStartTime
                        return@withContext DownloadFileResult(true, "", updateTime)
                    } else {
                        val message = "写入文件错误: ${writeFileResult.second}"
                        // Thrown inside the try, so the catch below still runs the DNS check
                        // before rethrowing this exception unchanged.
                        throw DownloadFailedException(
                            System.currentTimeMillis() - downloadStartTime,
                            message
                        )
                    }
                } else {
                    val message = "服务器响应错误：${response.code()}"
                    LogUtils.e(logTag, "DownloadError, $message")
                    throw DownloadFailedException(System.currentTimeMillis() - downloadStartTime, message)
                }
            } catch (cause: Throwable) {
                // A Throwable without a message gives the text "null" here, and that text is what
                // isDnsError matches against.
                val message = cause.message.toString()
                LogUtils.e(logTag, "DownloadError, $message")
                LogUtils.e(logTag, "DownloadError, ${Log.getStackTraceString(cause)}")
                if (strategy == 2) {
                    val tempFile = java.io.File("$destinationPath/$zipFileName")
                    LogUtils.e(logTag, "[V2] 下载失败, tempFileSize: ${if (tempFile.exists()) tempFile.length() else 0}")
                }
                // 检测是否是 Dns 解析失败，且没有重试过
                if (!isHostResolveError && isDnsError(message)) {
                    // Single retry: the nested call passes isHostResolveError = true, so it uses
                    // dnsClient and cannot recurse again. Its result or exception replaces this
                    // attempt's, and its elapsed time counts only the retry.
                    return@withContext downloadFile(
                        url,
                        destinationPath,
                        zipFileName,
                        downloadSource,
                        true
                    )
                } else {
                    // Exceptions built above keep their original elapsed time and message.
                    // Anything else is wrapped using the time measured up to this point.
                    if (cause is DownloadFailedException) {
                        throw cause
                    } else {
                        throw DownloadFailedException(System.currentTimeMillis() - downloadStartTime, message)
                    }
                }
            }
        }
    }

    /**
     * 读取Body流并写入到指定文件路径中
     */
    private fun writeBodyToFile(body: ResponseBody?, destinationPath: String, zipFileName: String): Pair<Boolean, String> {
        LogUtils.d(logTag, "开始写入文件：$zipFileName, $destinationPath")
        if (body != null) {
            val file = File("$destinationPath/$zipFileName")
            val strategy = getDownloadStrategy()
            // Strategy 2 appends to bytes already on disk; other strategies truncate the file.
            val append = strategy == 2
            if (append) {
                LogUtils.d(logTag, "[V2] 追加模式写入, file: ${file.absolutePath}, currentSize: ${if (file.exists()) file.length() else 0}")
            }
            // If the file cannot be opened, the body is closed here before rethrowing, because the
            // finally below covers only the copy loop.
            val fileOutputStream = try {
                FileOutputStream(file, append)
            } catch (e: Throwable) {
                body.close()
                throw e
            }
            // Copies in 8192-byte chunks until read returns -1 at end of stream.
            val buffer = ByteArray(8192)
            val inputStream = body.byteStream()
            try {
                var bytesRead: Int
                while (true) {
                    bytesRead = inputStream.read(buffer)
                    if (bytesRead == -1) {
                        break
                    }
                    fileOutputStream.write(buffer, 0, bytesRead)
                }
                LogUtils.d(logTag, "文件下载成功：$destinationPath")
                if (append) {
                    LogUtils.d(logTag, "[V2] 写入完成, finalSize: ${file.length()}")
                }
                return Pair(true, "success")
            } catch (e: IOException) {
                // Only an IOException becomes a failure pair. Other throwables from the copy
                // propagate after the finally block runs.
                val message = "写入文件错误：${e.message}"
                LogUtils.e(logTag, message)
                return Pair(false, message)
            } finally {
                // Runs on both success and failure, closing the output file first and then the
                // response stream.
                fileOutputStream.close()
                inputStream.close()
            }
        } else {
            // With a null body the reason is empty, so the caller's message ends right after its
            // prefix.
            return Pair(false, "")
        }
    }

    /**
     * 创建 Retrofit
     */
    private fun createRetrofit(url: String, isHostResolveError: Boolean, downloadSource: String): Retrofit {
        val strategy = getDownloadStrategy()
        // downloadUrl 生成 zip 文件的域名（包含协议号）
        val baseUrl = if (downloadSource == "localDev") url.getOriginWithPort() else url.getOrigin()
        // 根据下载策略及域名是否可以解析，选择使用的请求工具
        val okHttpClient: OkHttpClient
        // Strategy 2 takes precedence even on a DNS retry. isDnsError returns false for strategy
        // 2, so that combination occurs only when a caller passes true directly.
        if (strategy == 2) {
            okHttpClient = resumableClient
        } else if (isHostResolveError) {
            // 如果当前是 Dns 解析失败的重试，开启我们自己的 Dns 解析
            okHttpClient = dnsClient
        } else {
            okHttpClient = defaultClient
        }
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()
    }

    /**
     * 检查当前错误消息是不是由于 Dns 解析导致的错误
     */
    private fun isDnsError(errorMsg: String): Boolean {
        val strategy = getDownloadStrategy()
        // DNS retries are considered only for strategies other than 1 and 2.
        if (strategy == 1 || strategy == 2) return false
        val dnsErrorTraits = getDnsErrorTraits()
        if (dnsErrorTraits.isEmpty()) return false
        // This is a case-insensitive substring test. For example, the trait "resolve host" matches
        // the message "Unable to RESOLVE HOST".
        val isMatchDnsError = dnsErrorTraits.any { errorMsg.contains(it, ignoreCase = true) }
        LogUtils.d(logTag, "isMatchDnsError, $isMatchDnsError")
        return isMatchDnsError
    }

    private fun buildResumeHeaders(destinationPath: String, zipFileName: String): Map<String, String> {
        if (getDownloadStrategy() != 2) return emptyMap()
        // Uses the same destinationPath/zipFileName path as writeBodyToFile, so the temp-path
        // header names the file that is appended to.
        val tempFile = java.io.File("$destinationPath/$zipFileName")
        return mapOf(
            resumeTempPathHeader to tempFile.absolutePath,
            resumeIdHeader to zipFileName
        )
    }
}
