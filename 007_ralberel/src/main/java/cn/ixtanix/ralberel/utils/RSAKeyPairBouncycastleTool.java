/*
 * Generates RSA key pairs through the BouncyCastle provider and does raw modular exponentiation
 * with keys passed as text. A key string is the decimal modulus and exponent joined by "|", as
 * produced by getPublicKey and getPrivateKey. Each public method splits that string and passes
 * both numbers to a private helper that computes input^exponent mod modulus. Input bytes are read
 * as an unsigned big-endian number. The decrypt helpers drop the single leading zero byte that
 * BigInteger.toByteArray adds when the top bit is set.
 */
package cn.ixtanix.ralberel.utils;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

public class RSAKeyPairBouncycastleTool { 
    private static String RSA = "RSA";
    /**
     * getInstance throws NoSuchProviderException unless a provider with this name is registered.
     */
    private static String PROVIDER = "BC"; 
    public static KeyPair keyPairCreate(int keyLength)
            throws NoSuchAlgorithmException, NoSuchProviderException { 
      KeyPairGenerator generator = KeyPairGenerator.getInstance
              (RSA, PROVIDER); 
      // keyLength is the modulus size in bits.
      generator.initialize(keyLength); 
      return generator.genKeyPair(); 
    }
     
    public static String getPublicKey(KeyPair keyPair) { 
      RSAPublicKey publicKey = (RSAPublicKey)keyPair.getPublic(); 
      // Concatenating BigIntegers uses their decimal toString. For example, modulus 3233 and
      // exponent 17 give "3233|17".
      return publicKey.getModulus() + "|" + publicKey.getPublicExponent(); 
    }
     
    public static String getPrivateKey(KeyPair keyPair) { 
      RSAPrivateKey privateKey = (RSAPrivateKey)keyPair.getPrivate(); 
      return privateKey.getModulus() + "|" + privateKey.getPrivateExponent(); 
    }
     
    public static byte[] encryptByPrivateKey(byte[] plaintText, String key) 
            throws Exception { 
      // split takes a regex, so the pipe is escaped. A key without "|" leaves one element, and
      // keys[1] then throws ArrayIndexOutOfBoundsException.
      String [] keys = key.split("\\|"); 
      return encryptByPrivateKey(plaintText, new BigInteger(keys[0]), 
          new BigInteger(keys[1])); 
    }
     
    private static byte[] encryptByPrivateKey(byte[] plaintText, 
            BigInteger modulus, BigInteger privateExponent) 
            throws Exception { 
      // Signum 1 makes the bytes a non-negative number, so a high first byte is not read as
      // negative.
      BigInteger m = new BigInteger(1, plaintText); 
      BigInteger e = privateExponent; 
      BigInteger n = modulus; 
      BigInteger s = m.modPow(e, n); 
      byte[] signText =  s.toByteArray(); 
      return signText; 
    }
     
    public static byte[] encryptByPublicKey(byte[] plaintText, String key) 
            throws Exception { 
      String [] keys = key.split("\\|"); 
      return encryptByPublicKey(plaintText, new BigInteger(keys[0]), 
          new BigInteger(keys[1])); 
    }
     
    private static byte[] encryptByPublicKey(byte[] plaintText, 
            BigInteger modulus, BigInteger publicExponent) 
            throws Exception { 
      BigInteger m = new BigInteger(1, plaintText); 
      BigInteger e = publicExponent; 
      BigInteger n = modulus; 
      // With n 3233, e 17 and the single input byte 65: 65^17 mod 3233 = 2790.
      BigInteger s = m.modPow(e, n); 
      // toByteArray gives the shortest two's-complement form, so the output length varies; 2790
      // becomes the two bytes 0x0A 0xE6.
      byte[] signText =  s.toByteArray(); 
      return signText; 
    }
     
    public static byte[] decryptByPublicKey(byte[] plaintText, String key) 
            throws Exception { 
      String [] keys = key.split("\\|"); 
      return decryptByPublicKey(plaintText, new BigInteger(keys[0]), 
          new BigInteger(keys[1])); 
    }
     
    private static byte[] decryptByPublicKey(byte[] encryptedText, 
            BigInteger modulus, BigInteger publicExponent) 
            throws Exception { 
      BigInteger s = new BigInteger(1, encryptedText); 
      BigInteger e = publicExponent; 
      BigInteger n = modulus; 
      BigInteger m = s.modPow(e, n); 
      byte[] plaintText =  m.toByteArray(); 
      // toByteArray puts 0x00 in front when the value's top bit is set; for example, 200 gives
      // {0x00, 0xC8}, and removing the first byte restores {0xC8}. A lone zero byte is kept.
      if (plaintText.length > 1 && plaintText[0] == 0) {
        return java.util.Arrays.copyOfRange(plaintText, 1, plaintText.length);
      }
      return plaintText; 
    }
     
    public static byte[] decryptByPrivateKey(byte[] encryptedText, String key) 
            throws Exception { 
      String [] keys = key.split("\\|"); 
      return decryptByPrivateKey(encryptedText, new BigInteger(keys[0]), 
          new BigInteger(keys[1])); 
    }
     
    private static byte[] decryptByPrivateKey(byte[] encryptedText, 
            BigInteger modulus, BigInteger privateExponent) 
            throws Exception { 
      BigInteger s = new BigInteger(1, encryptedText); 
      BigInteger e = privateExponent; 
      BigInteger n = modulus; 
      // With the private exponent 2753 that matches n 3233 and e 17, 2790^2753 mod 3233 returns
      // 65, a single byte.
      BigInteger m = s.modPow(e, n); 
      byte[] plaintText =  m.toByteArray(); 
      if (plaintText.length > 1 && plaintText[0] == 0) {
        return java.util.Arrays.copyOfRange(plaintText, 1, plaintText.length);
      }
      return plaintText; 
    }


}
