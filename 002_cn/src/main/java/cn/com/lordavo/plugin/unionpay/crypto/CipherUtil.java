package cn.com.lordavo.plugin.unionpay.crypto;

import java.security.PublicKey;

import javax.crypto.Cipher;

/** RSA (PKCS#1) of a typed secret with the config's key, in Base64. */
public final class CipherUtil {

    private CipherUtil() {
    }

    public static PublicKey createKey(String modulus, String exponent) throws Exception {
        return RsaKeyUtil.getPublicKey(modulus, exponent);
    }

    public static String encrypt(PublicKey key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Codec.encode(cipher.doFinal(data));
    }
}
