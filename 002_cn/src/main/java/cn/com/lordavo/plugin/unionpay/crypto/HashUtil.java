package cn.com.lordavo.plugin.unionpay.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The check value after a config's "|": the Base64 MD5 of its text and the secondary key. */
public final class HashUtil {

    private HashUtil() {
    }

    public static String digest(String text) {
        try {
            return Codec.encode(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
