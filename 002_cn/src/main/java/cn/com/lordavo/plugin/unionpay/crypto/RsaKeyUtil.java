package cn.com.lordavo.plugin.unionpay.crypto;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

/** The RSA public key of the config's modulus and exponent (decimal). */
public final class RsaKeyUtil {

    private RsaKeyUtil() {
    }

    public static PublicKey getPublicKey(String modulus, String exponent) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(
                new RSAPublicKeySpec(new BigInteger(modulus), new BigInteger(exponent)));
    }
}
