/*
 * Encrypts and decrypts strings with the JCE "DES" cipher and passes ciphertext around as Base64
 * text. The string methods wrap the byte-array methods. Each call builds its key from the caller's
 * key string through generateKey and creates a fresh Cipher, so calls share no state. Exceptions
 * are caught and printed, not thrown, so a failure shows up as a null result.
 */
package com.didi.peizhen.base.utils;

import com.didi.sdk.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 加密算法
 */
public class DesEncryptUtils {

    public static String encrypt(String keyString, String input){
        //没有输入，直接返回空数据
        if (input == null) {
            // A null plaintext gives the empty string, while a failure further down gives null, so
            // callers can tell the two apart.
            return "";
        }

        String output = null;
        try {
            byte[] encrypt = encryptBytes(keyString, input.getBytes("UTF-8"));
            //加密后进行取64base编码
            output = Base64.encode(encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * 进行解密
     */
    public static String decrypt(String keyString, String input) {

        String output = null;
        try {
            byte[] inputBytes = Base64.decode(input);
            //解密
            byte[] decrypt = decryptBytes(keyString, inputBytes);
            // A String built without a charset uses the platform default; on Android that is
            // UTF-8, which matches the encoding used in encrypt.
            output = new String(decrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }



    /**
     * 进行解密
     */
    public static byte[] decryptBytes(String keyString, byte[] inputBytes) {
        byte[] decrypt = null;
        try {
            // The transformation names only the algorithm, so the provider chooses its default
            // mode and padding; encryptBytes uses the same string, so both directions match.
            Cipher cipher = Cipher.getInstance("DES");
            Key key = generateKey(keyString);
            //进行解密
            cipher.init(Cipher.DECRYPT_MODE, key);
            decrypt = cipher.doFinal(inputBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypt;
    }

    /**
     * 加密
     */
    public static byte[] encryptBytes(String keyString, byte[] inputBytes) {
        byte[] encrypt = null;
        try {
            Cipher cipher = Cipher.getInstance("DES");
            //把加密密钥加载到算法
            Key key = generateKey(keyString);
            //进行加密操作
            cipher.init(Cipher.ENCRYPT_MODE, key);
            //执行加密
            encrypt = cipher.doFinal(inputBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypt;
    }

    //生成加密的密钥
    public static Key generateKey(String keyString) throws Exception {
        // DESKeySpec uses the first 8 bytes of the key string and throws InvalidKeyException when
        // fewer than 8 are available; that exception reaches the calling method's catch.
        DESKeySpec keySpec = new DESKeySpec(keyString.getBytes());

        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        //生成密钥
        Key key = keyFactory.generateSecret(keySpec);
        return key;
    }

}
