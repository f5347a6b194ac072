/*
 * Static helpers for RSA with PKCS#1 padding. They build keys from decimal modulus and exponent
 * strings or from Base64 PKCS#8 and X.509 encodings, encrypt and decrypt byte arrays of any length
 * with either key, and create new key pairs. Each String-key overload decodes and parses the key,
 * then hands off to the overload that takes the key object. Encryption cuts input into blocks of
 * keylen minus 11 bytes and writes keylen bytes per block; decryption reads keylen-byte blocks and
 * returns only the plaintext bytes produced. No state is shared between calls.
 */
package com.ralberel.utils;

import android.util.Base64;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAkeyPairTool {

	private static String RSA = "RSA";
	/**
	 * Used only by keyPairCreate. A 2048-bit modulus gives keylen 256, so each plaintext block
	 * holds at most 245 bytes.
	 */
	private static int keysize = 2048;

	// 由公钥指数和模数生成RSA公钥
	public static RSAPublicKey getPublicKey(String modulus,
			String publicExponent) {
		// Both strings are parsed as base-10 numbers; any parse or key factory failure is printed
		// and null is returned, so callers must check for null.
		RSAPublicKey rsaPublicKey = null;
		try {
			// 模
			BigInteger m = new BigInteger(modulus);
			// 公钥指数
			BigInteger e = new BigInteger(publicExponent);
			// 获得RSA密钥工厂
			KeyFactory kf = KeyFactory.getInstance("RSA");
			// RSA公钥key规则
			RSAPublicKeySpec keySpec = new RSAPublicKeySpec(m, e);
			// 生成RSA公钥
			rsaPublicKey = (RSAPublicKey) kf.generatePublic(keySpec);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rsaPublicKey;
	}

	// 由私钥指数和模数生成RSA私钥
	public static RSAPrivateKey getPrivateKey(String modulus,
			String privateExponent) {
		// Same contract as getPublicKey: null on any failure instead of an exception.
		RSAPrivateKey rsaPrivateKey = null;
		try {
			// 模
			BigInteger m = new BigInteger(modulus);
			// 私钥指数
			BigInteger e = new BigInteger(privateExponent);
			// 获得RSA密钥工厂
			KeyFactory kf = KeyFactory.getInstance("RSA");
			// RSA私钥key规则
			RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(m, e);
			// 生成RSA私钥
			rsaPrivateKey = (RSAPrivateKey) kf.generatePrivate(keySpec);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rsaPrivateKey;
	}

	public static byte[] encryptByPrivateKey(byte[] data, String pemPrivateKey)
			throws Exception {
		// Unlike getPrivateKey, a bad Base64 string or key encoding here throws to the caller
		// instead of returning null.
		byte[] keyBytes = Base64.decode(pemPrivateKey, Base64.DEFAULT);
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		RSAPrivateKey privateK = (RSAPrivateKey) keyFactory
				.generatePrivate(pkcs8KeySpec);
		return encryptByPrivateKey(data, privateK);
	}

	public static byte[] encryptByPrivateKey(byte[] data,
			RSAPrivateKey privateKey) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, privateKey);
		int keylen = privateKey.getModulus().bitLength() / 8;
		ByteBuffer input = ByteBuffer.wrap(data);
		// PKCS1 填充占 11 字节，超出时分段加密
		if (data.length > keylen - 11) {
			// With keylen 256 and 500 bytes of data, blocks hold 245 bytes and time is 500/245 = 2
			// plus 1 for the remainder, so output has room for 768 bytes; the limit goes 245, 490,
			// then 500, and the loop ends after the third doFinal.
			input.limit(keylen - 11);
			int time = input.capacity() / (keylen - 11);
			if (input.capacity() % (keylen - 11) != 0)
				time++;
			ByteBuffer output = ByteBuffer.allocate(time * keylen);
			while (true) {
				// doFinal reads input from its position up to its limit and writes keylen bytes at
				// output's position, so each pass encrypts the next slice without resetting either
				// buffer.
				cipher.doFinal(input, output);
				if (input.limit() == input.capacity())
					break;
				else if (input.limit() + keylen - 11 < input.capacity())
					input.limit(input.limit() + keylen - 11);
				else
					input.limit(input.capacity());
			}
			// Every block writes keylen bytes, so the array is exactly time * keylen long.
			return output.array();
		} else {
			// Data that fits one block still gives a full keylen-byte ciphertext, e.g. 10 bytes in
			// give 256 bytes out with a 2048-bit key.
			ByteBuffer output = ByteBuffer.allocate(keylen);
			cipher.doFinal(input, output);
			return output.array();
		}
	}

	public static byte[] encryptByPublicKey(byte[] data,
			String pemPublicKey) throws Exception {
		byte[] keyBytes = Base64.decode(pemPublicKey, Base64.DEFAULT);
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		RSAPublicKey publicK = (RSAPublicKey) keyFactory
				.generatePublic(x509KeySpec);
		return encryptByPublicKey(data, publicK);
	}

	public static byte[] encryptByPublicKey(byte[] data, RSAPublicKey publicKey)
			throws Exception {
		// Same block scheme as encryptByPrivateKey, with the public key; the output length is a
		// multiple of keylen.
		Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		int keylen = publicKey.getModulus().bitLength() / 8;
		ByteBuffer input = ByteBuffer.wrap(data);
		// PKCS1 填充占 11 字节，超出时分段加密
		if (data.length > keylen - 11) {
			input.limit(keylen - 11);
			int time = input.capacity() / (keylen - 11);
			if (input.capacity() % (keylen - 11) != 0)
				time++;
			ByteBuffer output = ByteBuffer.allocate(time * keylen);
			while (true) {
				cipher.doFinal(input, output);
				if (input.limit() == input.capacity())
					break;
				else if (input.limit() + keylen - 11 < input.capacity())
					input.limit(input.limit() + keylen - 11);
				else
					input.limit(input.capacity());
			}
			return output.array();
		} else {
			ByteBuffer output = ByteBuffer.allocate(keylen);
			cipher.doFinal(input, output);
			return output.array();
		}
	}

	public static byte[] decryptByPublicKey(byte[] encryptedData,
			String pemPublicKey) throws Exception {
		// Key decoding and parsing errors propagate here as well.
		byte[] keyBytes = Base64.decode(pemPublicKey, Base64.DEFAULT);
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		RSAPublicKey publicK = (RSAPublicKey) keyFactory
				.generatePublic(x509KeySpec);
		return decryptByPublicKey(encryptedData, publicK);
	}

	public static byte[] decryptByPublicKey(byte[] data, RSAPublicKey privateKey)
			throws Exception {
		// Ciphertext is read in whole keylen-byte blocks with no padding allowance; 512 bytes with
		// keylen 256 give time 2 and two doFinal calls.
		Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		int keylen = privateKey.getModulus().bitLength() / 8;
		ByteBuffer input = ByteBuffer.wrap(data);
		if (data.length > keylen) {
			input.limit(keylen);
			int time = input.capacity() / keylen;
			if (input.capacity() % keylen != 0)
				time++;
			ByteBuffer output = ByteBuffer.allocate(time * keylen);
			while (true) {
				cipher.doFinal(input, output);
				if (input.limit() == input.capacity())
					break;
				else if (input.limit() + keylen < input.capacity())
					input.limit(input.limit() + keylen);
				else
					input.limit(input.capacity());
			}
			// Decrypted blocks are shorter than keylen, so output is flipped and only the bytes
			// written are copied into dest.
			output.flip();
			byte[] dest = new byte[output.limit()];
			System
					.arraycopy(output.array(), output.arrayOffset(), dest, 0,
							output.limit());
			return dest;
		} else {
			// One block still gets keylen bytes of room, and the flip trims the result, e.g. 256
			// bytes of ciphertext carrying 10 bytes of data return 10 bytes.
			ByteBuffer output = ByteBuffer.allocate(keylen);
			cipher.doFinal(input, output);
			output.flip();
			byte[] dest = new byte[output.limit()];
			System
					.arraycopy(output.array(), output.arrayOffset(), dest, 0,
							output.limit());
			return dest;
		}
	}

	public static byte[] decryptByPrivateKey(byte[] encryptedData,
			String pemPrivateKey) throws Exception {
		byte[] keyBytes = Base64.decode(pemPrivateKey, Base64.DEFAULT);
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		RSAPrivateKey privateK = (RSAPrivateKey) keyFactory
				.generatePrivate(pkcs8KeySpec);
		return decryptByPrivateKey(encryptedData, privateK);
	}

	public static byte[] decryptByPrivateKey(byte[] data,
			RSAPrivateKey privateKey) throws Exception {
		// Same block loop and trimming as decryptByPublicKey, but with the private key.
		Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		int keylen = privateKey.getModulus().bitLength() / 8;
		ByteBuffer input = ByteBuffer.wrap(data);
		if (data.length > keylen) {
			input.limit(keylen);
			int time = input.capacity() / keylen;
			if (input.capacity() % keylen != 0)
				time++;
			ByteBuffer output = ByteBuffer.allocate(time * keylen);
			while (true) {
				cipher.doFinal(input, output);
				if (input.limit() == input.capacity())
					break;
				else if (input.limit() + keylen < input.capacity())
					input.limit(input.limit() + keylen);
				else
					input.limit(input.capacity());
			}
			output.flip();
			byte[] dest = new byte[output.limit()];
			System
					.arraycopy(output.array(), output.arrayOffset(), dest, 0,
							output.limit());
			return dest;
		} else {
			ByteBuffer output = ByteBuffer.allocate(keylen);
			cipher.doFinal(input, output);
			output.flip();
			byte[] dest = new byte[output.limit()];
			System
					.arraycopy(output.array(), output.arrayOffset(), dest, 0,
							output.limit());
			return dest;
		}
	}

	/**
	 * Generates a fresh 2048-bit pair on each call.
	 */
	public static KeyPair keyPairCreate() throws NoSuchAlgorithmException {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance(RSA);
		kpg.initialize(keysize);
		KeyPair kp = kpg.genKeyPair();
		return kp;
	}

}
