/*
 * Encrypts UTF-8 text with AES/ECB/PKCS5Padding, using the key string's UTF-8 bytes as the raw
 * key, and returns Base64 text without line breaks.
 */
package cn.uc.paysdk.common.security;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 *
 * AES加密
 */
public class AesEncryptor {

    public static String encrypt(String data, String key) throws Exception {
        // 版本"11"的支付负载没有IV字段，服务端只凭RSA解出的密钥解密，所以用ECB
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Throws InvalidKeyException unless the key is 16, 24 or 32 UTF-8 bytes.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }

}
