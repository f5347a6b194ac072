/*
 * Wraps CommonCryptUtil's 3DES routines with Base64 at both ends, decoding the same Base64 key
 * string on every call. Exceptions are printed and swallowed, so both methods return an empty
 * string on failure.
 */
package cn.ixtanix.security;

import android.util.Base64;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 3DES加解密工具类
 */
public class DamaiCryptUtil{

    static String TripleDESkey = "BASE64_3DES_KEY_PLACEHOLDER";  //数据加密，解密密码

    public static String encryptDESede(String encryptString){
        String result = "";
        try {
            // Uses the platform default charset, and a null input throws here, is caught, and
            // yields "".
            byte[] bytePwd = encryptString.getBytes();
            byte[] key = Base64.decode(TripleDESkey, Base64.NO_WRAP);
            result = Base64.encodeToString(CommonCryptUtil.desedeEncrypt(bytePwd, key),Base64.NO_WRAP);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    public static String desedeDESede(String decodeString){
        String result = "";
        try {
            byte[] password = Base64.decode(TripleDESkey, Base64.NO_WRAP);
            byte[] decodeBytes = CommonCryptUtil.desedeDecrypt(Base64.decode(decodeString,Base64.NO_WRAP), password);
            // A null decrypt result also gives "", indistinguishable from failure or empty
            // plaintext.
            result = decodeBytes!=null? new String(decodeBytes):"";
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }
}
