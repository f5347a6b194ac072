package cn.ixtanix.security;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Triple DES (DESede, ECB, PKCS5 padding) over raw bytes, for DamaiCryptUtil.
 */
public class CommonCryptUtil {

    public static byte[] desedeEncrypt(byte[] data, byte[] key) throws Exception {
        return desede(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] desedeDecrypt(byte[] data, byte[] key) throws Exception {
        return desede(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] desede(int mode, byte[] data, byte[] key) throws Exception {
        SecretKey secretKey = SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key));
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, secretKey);
        return cipher.doFinal(data);
    }
}
