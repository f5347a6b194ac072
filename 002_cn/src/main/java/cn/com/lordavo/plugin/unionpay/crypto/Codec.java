package cn.com.lordavo.plugin.unionpay.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Base64 as the plugin's keys, config files and cipher texts carry it. */
public final class Codec {

    private Codec() {
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static String decodeText(String text) {
        return new String(decode(text), StandardCharsets.UTF_8);
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
