package cn.com.lordavo.plugin.unionpay.system;

import android.util.Log;

import cn.com.lordavo.plugin.unionpay.crypto.Codec;
import cn.com.lordavo.plugin.unionpay.crypto.HashUtil;
import cn.com.lordavo.plugin.unionpay.crypto.RsaEncryptor;
import cn.com.lordavo.plugin.unionpay.crypto.RsaKeyUtil;
import cn.com.lordavo.plugin.unionpay.crypto.ConfigCipher;

import java.security.PublicKey;

/**
 * 配置文件加密类
 * 
 */
public final class ConfigCrypto {

	public static String decrypt(String source) {
		String[] temp = source.split("\\|");
		if (temp.length == 1) {
			return "";
		}
		String cipherText = "";
		try {
			cipherText = ConfigCipher.decrypt(
					Codec.decode(buildPrimaryKey()),
					temp[0]);
		} catch (Exception e1) {
			Log.e("error", e1.getMessage());
			cipherText = "";
		}
		try {
			String H1 = HashUtil.digest(cipherText+buildSecondaryKey());
			if (!H1.equals(temp[1])) {
				cipherText = "";
			}		
		} catch (Exception e) {
			Log.e("error", e.getMessage());
			cipherText = "";
		}
		return cipherText;
	}

	public static String encrypt(String plainText){
		StringBuffer result = new StringBuffer();
		String key = buildPrimaryKey();
		result
				.append(
						ConfigCipher.encrypt(Codec.decode(key),
										plainText))
				.append("|").append(
						HashUtil.digest(plainText+buildSecondaryKey()));
		return result.toString();
	}

	public static String encryptWithPublicKey(String plainText, String key) {
		String Modulus = Configure.mConfigEntity.getBankCode();
		String Exponent = Configure.mConfigEntity.getCardNo();
		String res = "";
		try {
			PublicKey publicKeyRSA = RsaKeyUtil.getPublicKey(
				Modulus,
				Exponent);
			RsaEncryptor encryptor = new RsaEncryptor();
			res = RsaEncryptor.encrypt(plainText, key, publicKeyRSA);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	private static String buildPrimaryKey() {
		String gp1 = KeyInfo.getGP1();
		String reg1 = KeyInfo.getReplaceCharacter1();
		String reg2 = KeyInfo.getReplaceCharacter2();
		
		String temp1 = gp1.replaceAll(reg1, "");
		String tail = "AgzENyQ/ydztfyBzlD";
		String temp2 = tail.replaceAll(reg1, "");

		String src1 = temp1.replaceAll(reg2, "");
		String src2 = temp2.replaceAll(reg2, "");

		return new StringBuilder(src1).append(src2).toString();
	}
	
	private static String buildSecondaryKey() {
		String gm1 = KeyInfo.getGM1();
		String reg1 = KeyInfo.getReplaceCharacter1();
		String reg2 = KeyInfo.getReplaceCharacter2();
		
		String temp1 = gm1.replaceAll(reg1, "");
		String tail = "c6yzbyy12a0y9zd3456zy1fyz79y2";
		String temp2 = tail.replaceAll(reg1, "");

		String src1 = temp1.replaceAll(reg2, "");
		String src2 = temp2.replaceAll(reg2, "");

		return new StringBuilder(src1).append(src2).toString();
	}
}
