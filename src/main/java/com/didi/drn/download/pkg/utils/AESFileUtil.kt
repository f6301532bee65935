/*
 * Encrypts and decrypts files with AES in CBC mode with PKCS5 padding, using the key and IV built
 * from the hex constants below. Each method builds its own Cipher and streams the input through
 * update in 1024-byte chunks, writing whatever each call returns. It then calls doFinal to flush
 * the last block. decryptAssetToFile reads from the app's assets and writes under the directory
 * returned by BundleDownloadManager.getBundleRootDir. The methods catch every exception and report
 * success as a Boolean, and hexToBytes turns both constants into bytes on every call.
 */
package com.didi.drn.download.pkg.utils

import android.content.Context
import android.content.res.AssetManager
import com.didi.drn.download.pkg.BundleDownloadManager
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AESFileUtil {
    companion object {
        /**
         * Parsed by hexToBytes on each call. If its byte length is not a valid AES key size,
         * cipher.init throws and the method returns false.
         */
        const val KEY_HEX : String = "<AES_KEY_HEX_PLACEHOLDER>"
        /**
         * CBC needs a 16-byte IV, so this must stay 32 hex digits. Encryption and both decryption
         * paths share it, so changing it makes files encrypted earlier unreadable.
         */
        const val IV_HEX : String = "00000000000000000000000000000000"

        /**
         * Returns true only after doFinal has written the final padded block. On any exception,
         * such as a missing input or a bad key, it prints the trace and returns false, and a
         * partly written output file may remain.
         */
        fun encryptFile(inputFile: File, outputFile: File): Boolean {
            try {
                val keyBytes = hexToBytes(KEY_HEX)
                val ivBytes = hexToBytes(IV_HEX)

                val secretKeySpec = SecretKeySpec(keyBytes, "AES")
                val ivParameterSpec = IvParameterSpec(ivBytes)

                // Cipher with AES/CBC/PKCS5Padding padding
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec)

                FileInputStream(inputFile).use { fis ->
                    FileOutputStream(outputFile).use { fos ->
                        val buffer = ByteArray(1024)
                        var bytesRead: Int
                        // read returns -1 at end of stream. update returns null while the input is
                        // too short to fill a new block, hence the null check before writing.
                        while (fis.read(buffer).also { bytesRead = it } >= 0) {
                            val outputBytes = cipher.update(buffer, 0, bytesRead)
                            if (outputBytes != null) {
                                fos.write(outputBytes)
                            }
                        }
                        // cipher doFinal 自动处理 padding 填充
                        val outputBytes = cipher.doFinal()
                        if (outputBytes != null) {
                            fos.write(outputBytes)
                        }
                    }
                }
                return true;
            } catch (e: Exception) {
                e.printStackTrace()
                return false;
            }
        }

        /**
         * Uses the same key and IV as encryptFile. doFinal throws if the ciphertext length is not
         * a multiple of 16 or the padding does not check out, for example after encrypting with
         * another key; the error is then logged and false returned.
         */
        fun decryptFile(inputFile: File, outputFile: File): Boolean {
            try {
                val keyBytes = hexToBytes(KEY_HEX)
                val ivBytes = hexToBytes(IV_HEX)

                val secretKeySpec = SecretKeySpec(keyBytes, "AES")
                val ivParameterSpec = IvParameterSpec(ivBytes)

                // Cipher with AES/CBC/PKCS5Padding padding
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec)

                FileInputStream(inputFile).use { fis ->
                    FileOutputStream(outputFile).use { fos ->
                        val buffer = ByteArray(1024)
                        var bytesRead: Int
                        while (fis.read(buffer).also { bytesRead = it } != -1) {
                            val outputBytes = cipher.update(buffer, 0, bytesRead)
                            if (outputBytes != null) {
                                fos.write(outputBytes)
                            }
                        }
                        // cipher doFinal 自动处理 padding 填充
                        val outputBytes: ByteArray? = cipher.doFinal()
                        if (outputBytes != null) {
                            fos.write(outputBytes)
                        }
                    }
                }
                return true;
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.error(e.message.toString())
            }
            return false;
        }

        /**
         * 解密 Asset 文件到指定目录
         * @param context 上下文，用于访问 asset 文件
         * @param assetsFilePath asset 中加密文件所在的目录路径
         * @param assetZipName asset 中的加密文件名
         * @param destFilePath 解密后输出的目录（相对于 bundle 根目录）
         * @param destZipName 解密后输出的文件名
         * @return 解密成功返回 true，失败返回 false
         */
        fun decryptAssetToFile(
            context: Context,
            assetsFilePath: String,
            assetZipName: String,
            destFilePath: String,
            destZipName: String
        ): Boolean {
            // The asset path is plain string concatenation, so assetsFilePath needs its own
            // trailing slash: "bundles/" + "a.zip" works, while "bundles" + "a.zip" opens
            // "bundlesa.zip".
            try {
                // 将十六进制密钥和初始化向量转换为字节数组
                val keyBytes = hexToBytes(KEY_HEX)
                val ivBytes = hexToBytes(IV_HEX)

                val secretKeySpec = SecretKeySpec(keyBytes, "AES")
                val ivParameterSpec = IvParameterSpec(ivBytes)

                // Cipher with AES/CBC/PKCS5Padding padding
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec)

                // 打开 assets 中的文件
                val assets: AssetManager = context.assets
                assets.open(assetsFilePath + assetZipName).use { `is` ->
                    val destPath = File(BundleDownloadManager.getBundleRootDir(context), destFilePath)
                    // destFilePath is resolved against the bundle root. If mkdirs cannot create
                    // it, FileOutputStream throws later and the method returns false.
                    if (!destPath.exists()) {
                        destPath.mkdirs() // 创建父目录
                    }

                    val outFile = File(destPath, destZipName)
                    // createNewFile does nothing when the file already exists; FileOutputStream
                    // then truncates it, so earlier output is overwritten.
                    outFile.createNewFile()

                    FileOutputStream(outFile).use { out ->
                        val buffer = ByteArray(1024)
                        var bytesRead: Int
                        // 读取加密文件的内容并解密写入目标文件
                        while ((`is`.read(buffer).also { bytesRead = it }) > 0) {
                            val outputBytes = cipher.update(buffer, 0, bytesRead)
                            if (outputBytes != null) {
                                out.write(outputBytes)
                            }
                        }
                        // cipher doFinal 自动处理 padding 填充
                        val outputBytes: ByteArray? = cipher.doFinal()
                        if (outputBytes != null) {
                            out.write(outputBytes)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A failure after the output was opened leaves that partial file in place; only
                // the return value signals the error.
                return false
            }
            return true
        }

        // 工具函数：将十六进制字符串转换为字节数组
        fun hexToBytes(hex: String): ByteArray {
            // Each pair of characters becomes one byte. An odd trailing character is dropped
            // because len rounds down, and a pair that is not hex makes toInt throw. For example,
            // "0a1F" gives len 2 and yields the bytes 10 and 31.
            val len = hex.length / 2
            val result = ByteArray(len)
            for (i in 0..<len) {
                val index = i * 2
                val s = hex.substring(index, index + 2)
                val value = s.toInt(16)
                // toByte keeps the low 8 bits, so "ff" (255) is stored as -1, which is the same
                // bit pattern.
                result[i] = value.toByte()
            }

            return result
        }
    }
}
