package com.didi.drn.download.pkg.utils

import android.os.Build
import androidx.annotation.RequiresApi
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AESUtil {

    companion object {
        const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
        const val KEY_SIZE_BITS = 128

        // Build the key from a fixed string (the password is not used)
        fun buildKeySpec(password: String): SecretKeySpec {
            val KEY : String = "<AES_KEY_PLACEHOLDER>" // AES密钥
            val keyBytes = KEY.toByteArray(Charsets.UTF_8)
            val finalKey = keyBytes.copyOfRange(0, 16) // Use exactly 16 bytes for AES-128
            return SecretKeySpec(finalKey, "AES")
        }

        // Generate a random initialization vector (IV)
        fun generateIv(): ByteArray {
            return ByteArray(16).apply {
                SecureRandom().nextBytes(this) // Generate random 16 bytes
            }
        }

        // Encrypt a string with a given password
        @RequiresApi(Build.VERSION_CODES.O)
        fun encrypt(plainText: String, password: String): String {
            val keySpec = buildKeySpec(password)
            val iv = generateIv()

            try {
                // Prepare the Cipher for encryption
                val cipher = Cipher.getInstance(TRANSFORMATION)
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, IvParameterSpec(iv))

                val encryptedBytes = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))

                // Combine IV and encrypted bytes for storage/transmission
                val ivAndEncrypted = iv + encryptedBytes

                // Return the result encoded in Base64 string
                return Base64.getEncoder().encodeToString(ivAndEncrypted)
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }

        // Decrypt a Base64-encoded string with a given password
        @RequiresApi(Build.VERSION_CODES.O)
        fun decrypt(encryptedText: String, password: String): String {
            try {
                val data = Base64.getDecoder().decode(encryptedText)

                // Extract IV (first 16 bytes)
                val iv = data.copyOfRange(0, 16)
                // Extract encrypted content (remaining bytes)
                val encryptedBytes = data.copyOfRange(16, data.size)

                val keySpec = buildKeySpec(password)
                val cipher = Cipher.getInstance(TRANSFORMATION)
                cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(iv))

                val decryptedBytes = cipher.doFinal(encryptedBytes)
                return String(decryptedBytes, Charsets.UTF_8)

            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }
    }
}
