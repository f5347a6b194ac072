package com.ralberel.utils;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

public class RSAKeyPairBouncycastleTool {
	
	private static String RSA = "RSA";// 非对称加密密钥算法

	private static String PROVIDER = "BC";// 安全提供者

	/**
	 * 生成密钥对
	 * @param keysize 密钥长度
	 * @return KeyPair 密钥对
	 * @throws NoSuchProviderException 无此提供者的异常
	 * @throws NoSuchAlgorithmException 无此算法的异常
	 */
	public static KeyPair keyPairCreate(int keysize) throws NoSuchAlgorithmException, NoSuchProviderException {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance(RSA, PROVIDER);
		kpg.initialize(keysize);
		KeyPair kp = kpg.genKeyPair();
		return kp;
	}

	/**
	 * 得到公钥的模数与公钥指数
	 * @param keyPair 密钥对
	 * @return publicKey 公钥，格式为"模数|指数"
	 */
	public static String getPublicKey(KeyPair keyPair) {
		RSAPublicKey key = (RSAPublicKey) keyPair.getPublic();
		return key.getModulus() + "|" + key.getPublicExponent();
	}

	/**
	 * 得到私钥的模数与私钥指数
	 * @param keyPair 密钥对
	 * @return privateKey 私钥，格式为"模数|指数"
	 */
	public static String getPrivateKey(KeyPair keyPair) {
		RSAPrivateKey key = (RSAPrivateKey) keyPair.getPrivate();
		return key.getModulus() + "|" + key.getPrivateExponent();
	}

	/**
	 * 使用d与n的模幂进行加密
	 * @param data 待加密数据
	 * @param privateKey 私钥，格式为"n|d"
	 * @return 加密后的数据
	 */
	public static byte[] encryptByPrivateKey(byte[] data, String privateKey)
			throws Exception {
		String[] key = privateKey.split("\\|");

		BigInteger modulus = new BigInteger(key[0]);
		BigInteger privateExponent = new BigInteger(key[1]);
		return encryptByPrivateKey(data, modulus, privateExponent);
	}

	/**
	 * 使用d与n的模幂进行加密
	 * @param data 待加密数据
	 * @param modulus n的值
	 * @param privateExponent d的值
	 * @return 加密后的数据
	 */
	private static byte[] encryptByPrivateKey(byte[] data, BigInteger modulus,
			BigInteger privateExponent) throws Exception {
		// modPow: 返回 (this ^ exponent mod m)
		BigInteger m = new BigInteger(1, data);
		BigInteger c = m.modPow(privateExponent, modulus);
		return c.toByteArray();
	}

	/**
	 * 使用e与n的模幂进行加密
	 * 
	 * @param data
	 *            待加密数据
	 * @param publicKey
	 *            公钥，格式为"n|e"
	 * @return 加密后的数据
	 */
	public static byte[] encryptByPublicKey(byte[] data, String publicKey)
			throws Exception {
		String[] key = publicKey.split("\\|");

		BigInteger modulus = new BigInteger(key[0]);
		BigInteger publicExponent = new BigInteger(key[1]);
		return encryptByPublicKey(data, modulus, publicExponent);
	}

	/**
	 * 使用e与n的模幂进行加密
	 * 
	 * @param data
	 *            待加密数据
	 * @param modulus
	 *            n的值
	 * @param publicExponent
	 *            e的值
	 * @return 加密后的数据
	 */
	private static byte[] encryptByPublicKey(byte[] data, BigInteger modulus,
			BigInteger publicExponent) throws Exception {
		// modPow: 返回 (this ^ exponent mod m)
		BigInteger m = new BigInteger(1, data);
		BigInteger c = m.modPow(publicExponent, modulus);
		return c.toByteArray();
	}

	/**
	 * 使用e与n的模幂进行解密
	 * 
	 * @param encryptedData
	 *            待解密数据
	 * @param publicKey
	 *            公钥，格式为"n|e"
	 * @return 解密后的数据
	 * @throws Exception
	 */
	public static byte[] decryptByPublicKey(byte[] encryptedData,
			String publicKey) throws Exception {
		String[] key = publicKey.split("\\|");

		BigInteger modulus = new BigInteger(key[0]);
		BigInteger publicExponent = new BigInteger(key[1]);
		return decryptByPublicKey(encryptedData, modulus, publicExponent);
	}

	/**
	 * 使用e与n的模幂进行解密
	 * 
	 * @param data
	 *            待解密数据
	 * @param modulus
	 *            n的值
	 * @param publicExponent
	 *            e的值
	 * @return 解密后的数据
	 */
	private static byte[] decryptByPublicKey(byte[] data, BigInteger modulus,
			BigInteger publicExponent) throws Exception {
		// modPow: 返回 (this ^ exponent mod m)
		BigInteger m = new BigInteger(1, data);
		BigInteger c = m.modPow(publicExponent, modulus);
		byte[] out = c.toByteArray();
		if (out.length > 1 && out[0] == 0) {
			return Arrays.copyOfRange(out, 1, out.length);
		}
		return out;
	}

	/**
	 * 使用d与n的模幂进行解密
	 * 
	 * @param encryptedData
	 *            待解密数据
	 * @param privateKey
	 *            私钥，格式为"n|d"
	 * @return 解密后的数据
	 */
	public static byte[] decryptByPrivateKey(byte[] encryptedData,
			String privateKey) throws Exception {
		String[] key = privateKey.split("\\|");

		BigInteger modulus = new BigInteger(key[0]);
		BigInteger privateExponent = new BigInteger(key[1]);

		return decryptByPrivateKey(encryptedData, modulus, privateExponent);
	}

	/**
	 * 使用d与n的模幂进行解密
	 * 
	 * @param data
	 *            待解密数据
	 * @param modulus
	 *            n的值
	 * @param privateExponent
	 *            d的值
	 * @return 解密后的数据
	 */
	private static byte[] decryptByPrivateKey(byte[] data, BigInteger modulus,
			BigInteger privateExponent) throws Exception {
		// modPow: 返回 (this ^ exponent mod m)
		BigInteger m = new BigInteger(1, data);
		BigInteger c = m.modPow(privateExponent, modulus);
		byte[] out = c.toByteArray();
		if (out.length > 1 && out[0] == 0) {
			return Arrays.copyOfRange(out, 1, out.length);
		}
		return out;
	}

}
