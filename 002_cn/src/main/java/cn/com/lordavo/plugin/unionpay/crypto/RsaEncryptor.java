package cn.com.lordavo.plugin.unionpay.crypto;

import java.security.PublicKey;

/** A card PIN as an ISO 9564 format 0 PIN block (PIN field XOR card number field), RSA encrypted. */
public final class RsaEncryptor {

    public static String encrypt(String pin, String pan, PublicKey key) throws Exception {
        byte[] pinField = hex(String.format("%02d%-14s", pin.length(), pin).replace(' ', 'F'));
        String digits = pan.length() >= 13 ? pan.substring(pan.length() - 13, pan.length() - 1) : pan;
        byte[] panField = hex(String.format("%16s", digits).replace(' ', '0'));
        for (int i = 0; i < pinField.length; i++) {
            pinField[i] ^= panField[i];
        }
        return CipherUtil.encrypt(key, pinField);
    }

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
