/*
 * Builds RSA keys from decimal modulus and exponent strings or from Base64 X.509 or PKCS#8
 * encodings, and encrypts or decrypts byte arrays of any length with RSA and PKCS#1 padding. Each
 * method that takes a key string decodes and parses it, then hands off to its typed-key overload,
 * which does the work. The typed overloads work in blocks, because one RSA operation handles at
 * most one modulus-sized block. Encryption feeds plaintext chunks of blocklen-11 bytes and
 * decryption feeds ciphertext chunks of blocklen bytes, all through one Cipher that appends each
 * result to one output buffer. keyPairCreate makes new pairs for these methods.
 */
package cn.ixtanix.ralberel.utils;

import android.util.Base64;

import java.math.BigInteger;
import java.nio.Buffer;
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

	/**
	 * Algorithm name used only by keyPairCreate; the other methods pass the literal "RSA".
	 */
	private static String RSA="RSA";

	/**
	 * Key size in bits for keyPairCreate; a 2048-bit key gives blocklen 256 in the block loops
	 * below.
	 */
	private static int keysize=2048;

	/**
	  * 从模数和指数字符串中加载公钥，失败时返回null
	  *
	  * @param modulusString 模数字符串
	  * @param exponentString 指数字符串
	  */
	public static RSAPublicKey getPublicKey(String modulusString,String exponentString) {
		RSAPublicKey publicKey=null;
		try{
			// new BigInteger(String) parses base-10 digits, so hex or Base64 text throws
			// NumberFormatException, which the catch turns into a null result.
			BigInteger modulus = new BigInteger(modulusString);
			BigInteger exponent = new BigInteger(exponentString);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(modulus, exponent);
			publicKey = (RSAPublicKey) keyFactory.generatePublic(publicKeySpec);
		}catch (Exception e){
			e.printStackTrace();
		}
		return publicKey;
	}
	 /**
	  * 从模数和指数字符串中加载私钥，失败时返回null
	  * 
	  * @param modulusString 模数字符串
	  * @param exponentString 指数字符串
	  */
	public static RSAPrivateKey getPrivateKey(String modulusString,String exponentString) {
		RSAPrivateKey privateKey=null;
		try {
			// The second value is the private exponent; as in getPublicKey, both strings are
			// decimal and any failure yields null.
			BigInteger modulus = new BigInteger(modulusString);
			BigInteger exponent = new BigInteger(exponentString);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			RSAPrivateKeySpec publicKeySpec = new RSAPrivateKeySpec(modulus, exponent);
			privateKey = (RSAPrivateKey) keyFactory.generatePrivate(publicKeySpec);
		}catch (Exception e){
			e.printStackTrace();
		}
		return privateKey;
	}
	 

	 
	 /**
	  * 使用私钥对数据进行加密
	  * 
	  * @param data
	  * @param privateKeyStr Base64编码的PKCS8私钥
	  */
	 public static byte[]  encryptByPrivateKey(byte[] data, String privateKeyStr)
			 throws Exception {
		//通过生成的字符串，生成密钥
		byte[] keyByte = Base64.decode(privateKeyStr,Base64.DEFAULT);
		// 取私钥
		 PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyByte);
		KeyFactory factory = KeyFactory.getInstance("RSA");
		// Unlike getPrivateKey, a bad Base64 string or a non-PKCS#8 key throws here and reaches
		// the caller instead of producing null.
		RSAPrivateKey privateKey = (RSAPrivateKey) factory.generatePrivate(pkcs8KeySpec);
		return encryptByPrivateKey(data,privateKey);
	 }


	 /**
	  * 使用私钥对数据进行加密
	  *
	  * @param data
	  * @param privateKey
	  */
	 public static byte[]  encryptByPrivateKey(byte[] data, RSAPrivateKey privateKey)
			 throws Exception {
		 ByteBuffer inbuf, outbuf;


		 Cipher cipher =Cipher.getInstance("RSA/None/PKCS1Padding");

		cipher.init(Cipher.ENCRYPT_MODE, privateKey);

		 // Encrypted block length equals key modulus length in bytes
		 int blocklen=privateKey.getModulus().bitLength()/8;
		 // inbuf starts with position 0 and limit data.length; doFinal reads from position to
		 // limit and advances the position, so moving the limit forward exposes the next chunk.
		 inbuf= ByteBuffer.wrap(data);


		 // PKCS1填充每块最多加密 blocklen-11 字节
		 if(data.length>blocklen-11){

			 // PKCS#1 padding takes 11 bytes of each block, so a chunk carries at most blocklen-11
			 // bytes, which is 245 for a 2048-bit key.
			 inbuf.limit(blocklen-11);
			 // size is the chunk count rounded up: 600 bytes with a 2048-bit key give 600/245 = 2
			 // with remainder 110, so size becomes 3.
			 int size=inbuf.capacity()/(blocklen-11);

			 if(inbuf.capacity()%(blocklen-11)!=0){
				 size+=1;
			 }

			 // With a 2048-bit key each chunk encrypts to exactly 256 bytes, so three chunks fill
			 // all 768 bytes and the array is returned whole.
			 outbuf= ByteBuffer.allocate(blocklen* size);

			 // Trace for 600 bytes: chunks 0-245 and 245-490, then the limit jumps to the capacity
			 // 600 for the last 110 bytes, after which limit equals capacity and the loop ends.
			 while(true){
				 cipher.doFinal(inbuf,outbuf);

				 if(inbuf.limit()==inbuf.capacity()){
				     break;
				 }

				 if(inbuf.limit()+blocklen-11<inbuf.capacity()){
					 inbuf.limit(inbuf.limit()+blocklen-11);
				 }else{
					 inbuf.limit(inbuf.capacity());
				 }
			 }
		 }else {
			 // Data of at most blocklen-11 bytes, including an empty array, is encrypted by one
			 // doFinal into a single block.
			 outbuf= ByteBuffer.allocate(blocklen);
			 cipher.doFinal(inbuf,outbuf);
		 }
		 return outbuf.array();
	 }

	 /**
	  * 使用公钥对数据进行加密
	  * 
	  * @param data
	  * @param publicKeyStr Base64编码的X509公钥
	  */
	 public static byte[] encryptByPublicKey(byte[] data,String publicKeyStr)
			 throws Exception {
		//通过生成的字符串，生成密钥
		 byte[] keyByte = Base64.decode(publicKeyStr, Base64.DEFAULT);
		 X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyByte);
		 KeyFactory factory = KeyFactory.getInstance("RSA");
		 RSAPublicKey publicKey = (RSAPublicKey) factory.generatePublic(keySpec);
		 //加密
		 return encryptByPublicKey(data,publicKey);
	 }


	/**
	 * Runs the same chunked loop as the private-key overload, with each plaintext chunk of at most
	 * blocklen-11 bytes producing one blocklen block in outbuf.
	 */
	public  static byte[] encryptByPublicKey(byte[] data,RSAPublicKey publicKey) throws  Exception{
		ByteBuffer inbuf, outbuf;

		Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);

		// Encrypted block length equals key modulus length in bytes
		int blocklen=publicKey.getModulus().bitLength()/8;
		inbuf= ByteBuffer.wrap(data);

		// PKCS1填充每块最多加密 blocklen-11 字节
		if(data.length>blocklen-11){
			inbuf.limit(blocklen-11);

			int size=inbuf.capacity()/(blocklen-11);

			if(inbuf.capacity()%(blocklen-11)!=0){
				size+=1;
			}

			 outbuf= ByteBuffer.allocate(blocklen* size);
			while(true){
				cipher.doFinal(inbuf,outbuf);
				if(inbuf.limit()==inbuf.capacity()){
				     break;
				 }
				 if(inbuf.limit()+blocklen-11<inbuf.capacity()){
					 inbuf.limit(inbuf.limit()+blocklen-11);
				 }else{
					 inbuf.limit(inbuf.capacity());
				 }
			 }
		 }else {
			 outbuf= ByteBuffer.allocate(blocklen);
			 cipher.doFinal(inbuf,outbuf);
		 }
		 return outbuf.array();
	}
	 
	 /**
	  * 使用公钥解密
	  * 
	  * @param data
	  * @param publicKeyString Base64编码的X509公钥
	  * @return
	  */
	public static byte[] decryptByPublicKey( byte[] data,String publicKeyString) throws Exception {
		 //通过生成的字符串，生成密钥
		 byte[] keyBytes= Base64.decode(publicKeyString,Base64.DEFAULT);
		 X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
		 KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		 RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(spec);
		 return decryptByPublicKey(data,publicKey);
	}


	/**
	 * Cuts the input into ciphertext blocks of blocklen bytes; because size rounds up, a length
	 * that is not a multiple of blocklen still sends a shorter final block to doFinal.
	 */
	public  static  byte[]  decryptByPublicKey(byte[] data,RSAPublicKey publicKey) throws Exception {
		ByteBuffer inbuf, outbuf;
		byte[] outarray;
		Cipher RSACipher = Cipher.getInstance("RSA/None/PKCS1Padding");
		RSACipher.init(Cipher.DECRYPT_MODE, publicKey);

		// Encrypted block length equals key modulus length in bytes
		int blocklen=publicKey.getModulus().bitLength()/8;
		inbuf= ByteBuffer.wrap(data);
		if(data.length>blocklen) {
			inbuf.limit(blocklen);


			int size = inbuf.capacity() / blocklen;

			if (inbuf.capacity() % blocklen != 0) {
				size += 1;
			}

			// Each plaintext block is shorter than its ciphertext block, so this buffer is only an
			// upper bound and just its written prefix is returned.
			outbuf = ByteBuffer.allocate(blocklen * size);

			while (true) {
				RSACipher.doFinal(inbuf, outbuf);
				if (inbuf.limit() == inbuf.capacity()) {
					break;
				}
				if (inbuf.limit() + blocklen < inbuf.capacity()) {
					inbuf.limit(inbuf.limit() + blocklen);
				} else {
					inbuf.limit(inbuf.capacity());
				}
			}
		}else {
			outbuf = ByteBuffer.allocate(blocklen);
			RSACipher.doFinal( inbuf, outbuf);
		}
		// flip sets the limit to the bytes actually written, for example 600 after three blocks
		// from a 600-byte message, and that prefix is copied out.
		outbuf.flip();//转换为READ模式
		outarray=new byte[outbuf.limit()];
		System.arraycopy(outbuf.array(),0,outarray,0,outbuf.limit());
		return outarray;

	}

	/**
	  * 使用私钥进行解密
	  * 
	  * @param data
	  * @param privateKeyString Base64编码的PKCS8私钥
	  * @return
	  */
	 public static byte[] decryptByPrivateKey(byte[] data, String privateKeyString) throws Exception {
		//通过生成的字符串，生成密钥
		byte[] pkcs8EncodedKey= Base64.decode(privateKeyString,Base64.DEFAULT);
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(pkcs8EncodedKey);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		RSAPrivateKey privKey = (RSAPrivateKey) keyFactory.generatePrivate(pkcs8KeySpec);
		 return decryptByPrivateKey(data,privKey);
	}
	 
	
	/**
	 * Uses the same block loop and trimming as decryptByPublicKey, driven by the private key.
	 */
	public static byte[] decryptByPrivateKey(byte[] data,RSAPrivateKey privateKey) throws Exception {
		 ByteBuffer inbuf, outbuf;
		 byte[] outarray;
		 Cipher RSACipher = Cipher.getInstance("RSA/None/PKCS1Padding");
		 RSACipher.init(Cipher.DECRYPT_MODE, privateKey);
		 
		 // Encrypted block length equals key modulus length in bytes
		 int blocklen=privateKey.getModulus().bitLength()/8;
		 inbuf= ByteBuffer.wrap(data);



		if(data.length>blocklen) {
			inbuf.limit(blocklen);


			int size = inbuf.capacity() / blocklen;

			if (inbuf.capacity() % blocklen != 0) {
				size += 1;
			}

			outbuf = ByteBuffer.allocate(blocklen * size);

			while (true) {
				RSACipher.doFinal(inbuf, outbuf);
				if (inbuf.limit() == inbuf.capacity()) {
					break;
				}
				if (inbuf.limit() + blocklen < inbuf.capacity()) {
					inbuf.limit(inbuf.limit() + blocklen);
				} else {
					inbuf.limit(inbuf.capacity());
				}
			}
		}else {
			 outbuf = ByteBuffer.allocate(blocklen);
			 RSACipher.doFinal( inbuf, outbuf);
		}
		 outbuf.flip();//转换为READ模式


		outarray=new byte[outbuf.limit()];
		System.arraycopy(outbuf.array(),0,outarray,0,outbuf.limit());
		return outarray;
	}


	 /**
	  * Each call makes a new random pair whose public and private keys fit the typed overloads
	  * above.
	  */
	 public static KeyPair keyPairCreate() throws NoSuchAlgorithmException {
		KeyPairGenerator generator = KeyPairGenerator.getInstance(RSA);
		 generator.initialize(keysize);
		 return generator.genKeyPair();
	 }
}
