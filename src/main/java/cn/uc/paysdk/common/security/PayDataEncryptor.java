/*
 * Builds an encrypted payment payload: the data is AES-encrypted with the caller's key, that key
 * is RSA-encrypted with the embedded public key, and both are joined with a version and the extra
 * info.
 */
package cn.uc.paysdk.common.security;

/**
 *
 * 支付数据加密
 */
public class PayDataEncryptor {

    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqEBnxWIwbmFMoucJmEZSoCKJxpyyX43uoivVlFuqroh2qfONcouT25Q2j9ZJPUMKPOnisJXou/iz0YRO2C7BeuRx0ecekDDLS5DA/dWnhEJVqNYyie4l++Kbfq37XBz1XMmK0FCaGGIBV9wS2FE3L5R7KJRCVb79cFYyQF91dVQIDAQAB";
    private static final String VERSION = "11";

    /**
     * 支付参数加密
     * @param data  原始数据
     * @param aesKey AES加密密钥
     * @param extraInfo 额外信息
     */
    public static String encryptPayload(String data, String aesKey, String extraInfo) throws Exception {

        // Only this RSA-wrapped form of the AES key goes into the payload.
        String encryptKey = RsaEncryptor.encryptWithPublicKey(aesKey, PUBLIC_KEY);
        String encryptData = AesEncryptor.encrypt(data, aesKey);

        StringBuffer payload = new StringBuffer();
        // Fields are joined as version|key|data|extraInfo; a null extraInfo is appended as the
        // text "null".
        payload.append(VERSION).append("|")
                .append(encryptKey).append("|")
                .append(encryptData).append("|")
                .append(extraInfo);
        return payload.toString();
    }

}
