/*
 * Starts the asset download chain. It decrypts a bundle packed in the app's assets into a temp
 * zip, records the root and temp paths on the request for the later steps, runs the rest of the
 * chain, and then removes the temp zip.
 */
package com.didi.drn.download.pkg.impl

import com.didi.drn.download.pkg.BundleDownloadManager
import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.base.AbsDownloadChain
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest
import com.didi.drn.download.pkg.utils.AESFileUtil
import com.didi.drn.download.pkg.utils.deleteFile
import com.didi.drn.download.pkg.utils.nextRequestId

/**
 * For a bundle shipped in the app's assets (its downloadUrl is the asset's name): decrypts it into
 * the temp folder where the unzip step reads it.
 */
class AssetFileDecryptChain : AbsDownloadChain() {

    override suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult? {
        val context = chainRequest.context
        val model = chainRequest.downloadModel
        // nextRequestId() makes each request's zip name distinct, so two decrypts of the same
        // bundle at once do not overwrite each other's file.
        val zipFileName = "${model.bundleAllName}_${nextRequestId()}.zip"
        if (context == null || model.downloadUrl.isEmpty()
            || !AESFileUtil.decryptAssetToFile(context, "", model.downloadUrl, TEMP_DIR, zipFileName)
        ) {
            return getChainResult {
                code = BundleDownloadState.AesDecryptFailed.code
                errorTitle = BundleDownloadState.AesDecryptFailed.errorTitle
                message = "asset解密失败, ${model.bundleAllName}"
            }
        }
        chainRequest.rootPath = BundleDownloadManager.getRootPath(context)
        chainRequest.tempFilePath = chainRequest.rootPath + "/" + TEMP_DIR
        chainRequest.zipFileName = zipFileName
        chainRequest.aesZipFileName = zipFileName
        // The finally runs only after every later step has returned or thrown, so the decrypted
        // zip stays there for them and is removed in every case. With no next step, the result is
        // null.
        try {
            return nextChain()?.handle(chainRequest)
        } finally {
            "${chainRequest.tempFilePath}/$zipFileName".deleteFile()
        }
    }

    private companion object {
        const val TEMP_DIR = "temp"
    }
}
