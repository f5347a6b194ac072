/*
 * Password-based encryption with the PBEWithMD5AndDES cipher: SecretKeyFactory turns a password
 * into a key, and encrypt and decrypt run the cipher with a salt and an iteration count of 100. A
 * salt comes fresh from SecureRandom, or from preferences, where it is created once and kept as
 * Base64 text so later runs reuse it. Decryption needs the same password and salt bytes that were
 * used to encrypt.
 */
package cn.ixtanix.ralberel.utils;

import android.content.Context;
import android.util.Base64;

import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class PBEUtil {

    /** 加密算法 */
    public static final String ALGORITHM = "PBEWITHMD5andDES";

    /**
     * 盐初始化
     */
    public static byte[] initSalt() throws Exception{
        // Returns eight new random bytes on each call.
        byte[] salt = new byte[8];
        SecureRandom random = new SecureRandom();
        random.nextBytes(salt);
        return salt;
    }

    // Returns the stored Base64 salt, creating and storing one on first use
    public static byte[] initSalt(Context context) throws Exception{
        byte[] salt;
        // Nothing stored under "salt" means first use. Eight random bytes are Base64-encoded
        // without line breaks, giving 12 characters, and saved. The returned bytes are that Base64
        // text, not the raw random bytes, and later calls return the same text from preferences.
        if(PreferencesUtils.getString(context, "salt","").equals("")){
            salt = Base64.encode(PBEUtil.initSalt(),Base64.NO_WRAP);
            PreferencesUtils.writeString(context,"salt", new String(salt));
        }else{
            // getBytes uses the platform charset, but Base64 characters are ASCII, so these bytes
            // match those returned on first use.
            salt = PreferencesUtils.getString(context, "salt","").getBytes();
        }
        return salt;
    }

    /**
     * 转换密钥
     * @param password
     */
    private static Key toKey(String password) throws Exception{
        //生成密钥
        PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray());
        // The factory only wraps the password characters; the cipher mixes in the salt and
        // iteration count when it is initialised.
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
        return keyFactory.generateSecret(pbeKeySpec);
    }



    /**
     * 加密
     * @param data 数据
     * @param password 密码
     * @param salt 盐
     */
    public static byte[] encrypt(byte[] data,String password,byte[] salt) throws Exception{
        // The key holds only the password, while the salt and the 100 iterations go into the
        // parameter spec at init. Decrypt must therefore be given the same password, salt and
        // count.
        Key key = toKey(password);
        //实例化PBE参数材料
        PBEParameterSpec pbeParameterSpec = new PBEParameterSpec(salt, 100);
        //实例化
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        //初始化
        cipher.init(Cipher.ENCRYPT_MODE, key, pbeParameterSpec);
        //执行操作
        return cipher.doFinal(data);
    }



    /**
     * 解密
     * @param data 数据
     * @param password 密码
     * @param salt 盐
     */
    public static byte[] decrypt(byte[] data,String password,byte[] salt) throws Exception{
        Key key = toKey(password);
        //实例化PBE参数材料
        PBEParameterSpec pbeParameterSpec = new PBEParameterSpec(salt, 100);
        //实例化
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        //初始化
        cipher.init(Cipher.DECRYPT_MODE, key, pbeParameterSpec);
        //执行操作
        return cipher.doFinal(data);
    }
}
