/*
 * Checks that encryptPayload builds four fields separated by '|': version 11, a Base64 block of
 * 128 bytes, the data AES-encrypted under the given key, and the extra argument as given. It also
 * checks that a key AES cannot use makes the call throw InvalidKeyException.
 */
package cn.uc.paysdk.common.security;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.InvalidKeyException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PayDataEncryptorTest {

    private static final String KEY = "0123456789abcdef";

    @Test
    public void payloadHoldsVersionRsaKeyAesDataAndExtra() throws Exception {
        String[] parts = PayDataEncryptor.encryptPayload("amount=1&order=A1", KEY, "x").split("\\|");
        assertEquals(4, parts.length);
        assertEquals("11", parts[0]);
        assertEquals(128, Base64.decode(parts[1], Base64.NO_WRAP).length);
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Decrypting with the same key and mode recovers the data, so the AES field needs no IV.
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
        assertEquals("amount=1&order=A1", new String(aes.doFinal(Base64.decode(parts[2], Base64.NO_WRAP)), "UTF-8"));
        assertEquals("x", parts[3]);
    }

    @Test(expected = InvalidKeyException.class)
    public void keyThatAesCannotUseFails() throws Exception {
        // 'short' is five UTF-8 bytes, which is not a valid AES key length.
        PayDataEncryptor.encryptPayload("amount=1", "short", "x");
    }
}
