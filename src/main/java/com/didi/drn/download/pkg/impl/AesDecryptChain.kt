/*
 * A download chain step that decrypts the received zip in the request's temp directory into an
 * "aes_"-prefixed copy and then passes the request on. If decryption fails, it emits a FAIL trace
 * event, deletes any partial output and returns AesDecryptFailed without calling later steps. On
 * success it stores the decrypted file name on the request for later steps. The decrypted copy is
 * deleted once the rest of the chain returns, while the original zip is left in place.
 */
package com.didi.drn.download.pkg.impl

import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.base.AbsDownloadChain
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest
import com.didi.drn.download.pkg.trace.BundleTrace
import com.didi.drn.download.pkg.trace.BundleTraceEvent
import com.didi.drn.download.pkg.utils.AESFileUtil
import com.didi.drn.download.pkg.utils.LogUtils
import com.didi.drn.download.pkg.utils.deleteFile
import java.io.File

class AesDecryptChain : AbsDownloadChain() {

    override suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult? {
        val downloadRequest = chainRequest
        val bundleAllName = downloadRequest.downloadModel.bundleAllName
        val traceContext = downloadRequest.traceContext

        BundleTrace.emit(traceContext, BundleTraceEvent("DRN_BUNDLE_DECRYPT", "START"))

        // 接收的文件
        val zipFile = File(downloadRequest.tempFilePath + "/" + downloadRequest.zipFileName)
        // aes解密后生成的文件
        val aesZipFileName = "aes_" + downloadRequest.zipFileName
        // For example, tempFilePath "/t" and zipFileName "b.zip" give "/t/aes_b.zip".
        val aesZipFilePath = downloadRequest.tempFilePath + "/" + aesZipFileName
        val aesZipFile = File(aesZipFilePath)
        val aesDecryptResult = AESFileUtil.decryptFile(zipFile, aesZipFile)
        if (!aesDecryptResult) {
            LogUtils.e("aes解密失败, bundleAllName = $bundleAllName")
            BundleTrace.emit(
                traceContext,
                BundleTraceEvent(
                    "DRN_BUNDLE_DECRYPT",
                    "FAIL",
                    "BUNDLE_DOWNLOAD_${BundleDownloadState.AesDecryptFailed.code}"
                )
            )
            // Removes whatever decryptFile may have written, so a failed attempt leaves no stale
            // aes_ file.
            aesZipFilePath.deleteFile()
            return getChainResult {
                val state = BundleDownloadState.AesDecryptFailed
                code = state.code
                errorTitle = state.title
                message = "aes解密失败，bundleAllName=$bundleAllName"
            }
        }
        LogUtils.d("aes解密成功, bundleAllName = $bundleAllName")
        BundleTrace.emit(traceContext, BundleTraceEvent("DRN_BUNDLE_DECRYPT", "END"))

        // This is set before the next step runs because later steps read the decrypted name from
        // the same shared request object.
        downloadRequest.aesZipFileName = aesZipFileName


        try {
            val nextChain = nextChain()
            return nextChain?.handle(downloadRequest)
                ?: getChainResult {
                    val state = BundleDownloadState.NewQueueExecuteFailed
                    code = state.code
                    errorTitle = state.title
                    message = "aes decrypt success but nextChain is null, $bundleAllName"
                }
        } finally {
            // The finally block runs whether later steps return or throw, so the decrypted file
            // exists only while they run and they must finish using it before returning.
            aesZipFilePath.deleteFile()
        }
    }
}
