package cn.com.lordavo.plugin.unionpay.crypto;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES of the plugin's stored texts (config file, serial number, login name, cards), in Base64. */
public final class ConfigCipher {

    private ConfigCipher() {
    }

    private static Cipher cipher(int mode, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"));
        return cipher;
    }

    public static String encrypt(byte[] key, String plainText) {
        try {
            return Codec.encode(cipher(Cipher.ENCRYPT_MODE, key).doFinal(plainText.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(byte[] key, String cipherText) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Codec.decode(cipherText)), StandardCharsets.UTF_8);
    }
}
