/*
 * Encrypts a UTF-8 string with an RSA public key given as Base64 X.509 SubjectPublicKeyInfo. It
 * returns the ciphertext as single-line Base64. With PKCS#1 v1.5 padding the input may be at most
 * the key size minus 11 bytes (245 for a 2048-bit key); longer input makes doFinal throw.
 */
package cn.uc.paysdk.common.security;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 *
 * RSA公钥加密
 */
public class RsaEncryptor {

    public static String encryptWithPublicKey(String data, String publicKey) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }

}
