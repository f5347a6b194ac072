package cn.com.lordavo.plugin.unionpay.system;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import cn.com.lordavo.plugin.unionpay.decoder.PluginConfigDecoder;
import cn.com.lordavo.plugin.unionpay.decoder.ServerConfigDecoder;
import cn.com.lordavo.plugin.unionpay.crypto.Codec;
import cn.com.lordavo.plugin.unionpay.entity.CardBindEntity;
import cn.com.lordavo.plugin.unionpay.entity.PaymentRequestEntity;
import cn.com.lordavo.plugin.unionpay.xml.PluginInitXml;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

/**
 * 配置文件初始化引擎
 * 
 */
public final class PluginInitEngine {

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param merchantId
	 * @return
	 */
	public static String initialize(Context context, String merchantId) {
		Configure.terminalModel = android.os.Build.MODEL;
		Configure.terminalOs = android.os.Build.VERSION.RELEASE;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			Configure.terminalPhysicalNo = telephonyManager.getDeviceId();
		} catch (Exception e) {
			Log.e("PluginInitEngine", "获取手机串号错误：" + e.getMessage());
			e.printStackTrace();
		}		
		String confStr = readFile(context, "configure");
		if(TextUtils.isEmpty(confStr)){
			writeFile("configure", Configure.mConfigureStr, context);
			confStr = readFile(context, "configure");
		}
		confStr = ConfigCrypto.decrypt(confStr);
		Configure.mConfigEntity = new ServerConfigDecoder().parse(confStr);
		if (Configure.mConfigEntity == null) { // a config it can't open: version "", the init answer brings one
			Configure.mConfigEntity = new PaymentRequestEntity();
			Configure.mConfigEntity.setRequestId("");
		}
		PluginPrefs settings = new PluginPrefs(context);
		String str = settings.getPluginSerialNo();
		if (!"".equals(str)) {
			Configure.pluginSerialNo = str;
		}
		
		String httpRequestUrl = Configure.HTTP_REQUEST_URL;
		String pluginVersion = Configure.PLUGIN_VERSION;
		String configFileStr = Configure.mConfigureStr;
		String key = Configure.KEY;
		String CertId = Configure.mConfigEntity.getOrderNo();
		String Modulus = Configure.mConfigEntity.getBankCode();
		String ss = Configure.sessionID + "\n";
		String responseCode = "";
		try {
			String xml = null;

		    xml = PluginInitXml.buildPluginInitXml(Configure.mConfigEntity.getRequestId(),
					merchantId);
			responseCode = HttpEngine.sendRequest(xml);
            responseCode=new String(responseCode.getBytes(),"UTF-8");
		} catch (Exception e) {
			Log.e("PluginInitEngine", "初始化请求错误：" + e.getMessage());
			Log.e("error", e.getMessage());
		}

		if (!"http_resp_error".equals(responseCode)&&!"http_resp_timeout".equals(responseCode)&&!"http_resp_nonet".equals(responseCode)) 
		{
			PluginConfigDecoder respParser = new PluginConfigDecoder();
			CardBindEntity EntityPluginInitResp = respParser
					.decode(responseCode);
			if (EntityPluginInitResp != null) {
				String sessionID = EntityPluginInitResp.getCardHolder();
				Configure.sessionID = sessionID == null ? "" : sessionID;

				String mac_exists_str = EntityPluginInitResp.getMisc();
				if (!TextUtils.isEmpty(mac_exists_str)
						&& mac_exists_str.contains("uncheck")) {
					Configure.mMacShow = mac_exists_str.substring(mac_exists_str.indexOf('=') + 1,
							mac_exists_str.indexOf('}')); // 获取是否可显示MAC地址
				}
				String salt = EntityPluginInitResp.getCardType();
				if (salt != null) {
					Configure.pluginSerialNo = salt;
					settings.setPluginSerialNo(Configure.pluginSerialNo);
				}

				String expiry = EntityPluginInitResp.getExpiry();
				if (expiry != null) {
					if(expiry
							.compareTo(Configure.mConfigEntity.getRequestId()) > 0){
						String str00 = "initEntity.getConfigFile() : " + EntityPluginInitResp.getCvvCode();
						String conf = ConfigCrypto.encrypt(Codec.decodeText(EntityPluginInitResp.getCvvCode()));
						String str0 = "conf : " + conf;
						writeFile("configure", conf, 
								context);
						initialize(context, merchantId);
					}
				}

				responseCode = EntityPluginInitResp.getRespCode();
			} else {
				responseCode = ""; // 解析错误
			}
		}
		return responseCode;
	}

	/**
	 * 配置插件环境
	 * 
	 * @param plugInEnv
	 *            插件运行环境
	 * @param uiLayout
	 *            支付类型
	 * @param autoDismiss
	 *            支付模式
	 */
	public static void configureEnvironment(final int plugInEnv,
			final int uiLayout, final int autoDismiss) {
		Configure.PaymentType = uiLayout;
		Configure.PaymentMode = autoDismiss;
		
		switch (plugInEnv) {
		case 1: {
			Configure.PLUGIN_VERSION = "21-02-1.1.2";
			Configure.mConfigureStr =				
					"BJkxfNsEUUwXKfmACZVxe/VnP1gC3mPginJ9tHVoz69P9iL+NdzV0m0t6eW6EUV0X5FX7HWHbVt38N76R08tan1K8VQvoCInMsDJN1d/96oFE1CRWodFaYnL6ZCIjT7YodYYyiIjqU6rn9To7fyl3kwW2ov54sV/ZgwOnoagZ6ElPI3kgi/VgaPQgRuQKAtKTgAyyl+BJbox/F4w7MjZ3jQzkauLWXrlGiLKe07Zhzp5Yof3fUkWN3UW1DJPsub5pODc7BdMGHXEWocQrMkcGxYjpGQLFC9ZoDDB47M2bj4Q0kyH5ZyG3gdmgxXbHnsHmZL9ux0CtmL6+RQEkfW8VQakopFbQQSpLCnsWxASaH7zqBfj2XdndNW8KdWtCNgGEip3FDmxkqNQd0SqHfzJ0Su3cOcow2aQWztmzNcwrMNY1jlroUXip/xI1Nh/XNI/OoqJo24Akr9AuypNtz3Ux+6d+KbbjWbiioTX+6yECGReV8WQtUQLvesDVadec4rpnJxA31mX+6czYk9R0XP478aBP9GHjAF4S32T9gtXuaR3To5ERSMvVWTv6bsX7PaSPBe8F7e/IYGWf1z+thlN6QiQkgxXE1UQh0mlwyoE2Ut5XCYNoYCq6vVN6RSz1fVOzwXUFgQjhFjBMkRfI9/N+bBSYzAGxohhi1t/gUYtniMFmN3NlmbazSi5GC3vfVbsCLdHQFxteu030VMTnJJlTTMPubphsIRnO1TZs8d5jIddhiOKDCtERlD0fGo7gZWIPPKyfHhWXK7he6Nt6UHEehGTtpToK/xZDOanMB8xDQ6FoiW51YtkCr/Dqz5d9Il+blyDhI6ptyzJW23BALSwE+hKgHrriktSQ0CgZeRMYCtP6oiOA7ux4HW/TZ0jFHSJHWpdD4rqeYCI0GhMAdwsizz9nX1ugqCCPTHoW/mH48804T3+j0PfM6D4FfND1WOE8SI0v3SPHuE3eizF6XiEBa38H6fuw7h8Rbhm6uGbaqRGyJmPtdVFoZYNQYD6vyO6/OceZNe5OZ1Z4tdH/GPXkjmzUG3ZXWmJxDsNjsKJ5zm7z8SXhJcjeytLhYX/bIOtwcgUOMjRNGPfr7tyrcbXhNfVoiQwHo6FDxoMSwBrd8I6TFnsDJ5NlXHCOCUlNbbBXxxrYUZmYXK1cRgeG3l9yRFgn5dFNevzNyGPy5UzLEuTkCUT1BviCnNxWcp4QljAIK8KCC7RLDH2By2xuBgL/baezF/Ow/M6Tbwey1pFTtdqsLMHxGLjuh4CGF2N0lTHes0QO4bnSGdRSnXlV22ChnlfSLZSfXoJo7C48zqq/KZWoyFStLKiZlSlb54CNKo2gKwLULoloWtYUBuOuALST+2MBVmu7aXPGLo1sRGVw7YCDf/KrgggCygC8G5ZMhYeTWm/vsoW4Ma5DUrkqmiFA9RyCUe7hAb0k0CnkM1Kra3LznLd9bGNRvAaTD8mowqaMMyH2cPs3gVWuDucsEg0l3ATEOuEUreR9CDXmwgezlQQ+0qaSBNXCBz2AAnseIljCoaV8p6Ux7yBZH12XFwsZVWoPQ/oMQfFtPp50xycil/vTkpVhBV5AfJOY6EkE9qj9agxthVAAexp0PgBiUYbM1U8gqvxLAi6+g4qaXf41f5ewMFLip+9BDQzUt5MEAZ9ODw0+drEWJdiYGdW/+NThNdCU2unHjSoTz58dM+5eLH86oj3PUuRFE8+fHTPuXixh2vfTdAcFzklhzIb+6DV8x5Y4yHcFnQd20XKmaVjUS2FstjBgiTD4NRmlqio4Pasi6/pGnQxPLA59BTRNclwIxpaVi48q/7JyrqjjHjyEK3H7jXTZm1ercq0H0lpcZmPABDMyim8ZDNzpRJtc64gmPnrqYdmx6mrA9gQSdtmRkbMcsc5owqKYlwI8r36SrB9yE81FTHRH9gu0ekwDC5eA2fr4hqRNcY5xeAQv8yVMrQ7FOvvFUD+iHEQTr6Rj1tRhXSGk5REskmmvnK3/QuBQ70IRHVDDmibe1RN4LXj1oNpTHTp5HN8taf3BV2gEqqTpqeId0YaMBauzoGOFf10fk9KgZaf5rIlNErWdoRCZrlvyX5tcgEJJSea/cwq9MafwigIEytL7cO6b13pJsu9s7BmEKu7OMC/20XKmaVjUS3mlM5blu9Eo8LouvOl4XEIzhwnd6j205wckmpMNGksKi7QuFkOp5lT92OxrsGvgF69KK6RkyJmZYccbeqC/2nu|kNHEGUgTSEJhKYDqW8cBVg==";
			Configure.HTTP_REQUEST_URL = "http://pay-gateway.example";
			Configure.KEY = "";
			Constants.defaultValue = "1.1.2";
			break;
		}
		
		default: {
			Configure.PLUGIN_VERSION = "21-02-1.1.2";
			Configure.mConfigureStr = 
					"BJkxfNsEUUwXKfmACZVxe/VnP1gC3mPginJ9tHVoz69P9iL+NdzV0m0t6eW6EUV0X5FX7HWHbVuEsUWcI0Hthn1K8VQvoCInMsDJN1d/96oFE1CRWodFaYnL6ZCIjT7YodYYyiIjqU6rn9To7fyl3kwW2ov54sV/ZgwOnoagZ6ElPI3kgi/VgaPQgRuQKAtKTgAyyl+BJbqsF0s0zmxEZrGTAzMwvo3TDHrkaqJ76+uSTtJazOGuUVUbkDUg/Mbz0ZOos6HlAZrB2Fzo4Ufw0gOgb4kUUfxzvc7sRXQW3rfxKiFqfz6eg4tp9o2tPCAt0hhVehZuLyAQHMHZVfd1MUefYl2Cr5U0XEiNLfSyV1k8bNHAXoZeySImE37rZl+1DDRB07Ceeb5D1LySp5D6Et/3IGAnOrfKFtQUsO+4mHT8P/MhZLU3Uj65d4voecT0OoqJo24Akr8LCHTe4VYKnnmRUQZ8oRyvssrkHxDKrXxrwsqPPX+kFJnhNexszc9+xb+sne2PF2hs6k/6kwfwPoASGOdBZgMGbD37IBk5BYUpl3VlJdE3/Lkx0gltks0M+FyzXpe+xO4UyagmA3gRSY8CPo0s3s3/HHmum9MVSCY/wT9t+u2/f49P+urPnK4MuBWSgO92CNXLHjiM5Sw4J4M/kyUF058RdmX66rOIp8rfnLx8fDJxIoxT0uB0kE0IvdUjw4zfQN30z4Uf+hwXHNPMTkWMNtwhcZa7aYXUJEzjpgOlsKicKc9JUWbTrS11/X7RVGcHl1W9hnoHqqdgeUOGgzB7sNIJUA6qSLxIPH2FoiW51YtkCr/Dqz5d9Il+blyDhI6ptyzJW23BALSwE+hKgHrriktSQ0CgZeRMYCt1SujiPRovjm1SxA6qMXoAHWpdD4rqeYCI0GhMAdwsizz9nX1ugqCCPTHoW/mH48804T3+j0PfM6D4FfND1WOE9llTWHo2nqsUi3IHDGTD329CIs5Bkt9PeoRLWQ8E6iykB35KWdytOGungd7aj4pmaZt12GysBDS+oS0BnP4VFTPexX59TnWE+YUCSDZ5UoJzc923LZ/aSofP3zqnvdbATVUu1DCNP3BYM70kEBwiY0Ulp13ED/owXxtV5mn+tf8EGjKXQchjh+NzBjrKR7D/8SkyW2HZHuskSC/A6bL8BuG/5Ya4042j31LghGLbPTJ2PZHabAevnHNxWcp4QljAIK8KCC7RLDHEA3xAqLeJ8xu3HAtlwLPcT4n5/1ydWOARSZ2bfZzjlwa2Zz/rMXtfXBEwt2TGESEeECP+KgpZWUElKWTF2hoicuunQIYAgIDHDoxB6g39mOau9noMTbQ7CVHRKFWLS8WOB2fPBXnJ3Lf8KmeFw8pCH7ACEzgPs1dQaJ42OcRuWhjXj3UF+pNaMxqMasbLcrbu60hzL9vh/8nCpfH6SVmZEu5gW7dGSLx+fK+qYc42bLwu3d+DNqV67IR3Gthq4O1GojmPcmDhx3cg7DOXvAWx3NMjMYzXktjXeR0bODt4o6FlCx7X0zxQGMPYOEkpPPCPv0cKWIGuQXtX5AkNU65KtPp50xycil/vTkpVhBV5AZ7vMJyi6IFcUqvGiVW9MDTmfkLCVScewBdcN65kkZ6cnejjKqIHLqYp9QWy/t8PWohJz9FeyRg4rARWtlgbmX+9ncDH/L0GA1VsSBHuzxd6Ce8yH2b00h6U0nI9bLkDUgnvMh9m9NIeOt0YM+p09hOcCDsAmTFOJNrr6qHn/zHc3LgxPFx7Pnm7u0H9bXk41XV4ViA8XM7nbmFRwWxQmBwUvyDdfPgPOAbrnGbi1sbNoTYsJ7oY0rgCsBN7y3DWSf32CBGN9BCVlHQLgpuBaEl38aB+OirpNrEV3RnV7wK5scFZN00Yms+lj/oCKF6obqjSDby+ap/gA2rHz8E6SoEhSFCT8JIt+Vx5uwNOMm2RuMFfYZUtm5cwh62siLctUZWpVWhSRdzL1GaWqKjg9qzYkrh75BuanqOxbHieur0ryLCbM4/VMePi4iKrDeDCPmcEisUgRqX5xpX5HJ0tQK6pjU+I9PoDWIV0hpOURLJJEwsvlRSD65dN0+0ya1Tn6ocmajVQLF0IaUx06eRzfLXojPN76QwXuqaniHdGGjAWrs6BjhX9dH5PSoGWn+ayJXKXz6KpSqj9Su9vZwHTEjvQUTGzEhWw97foNfQgXR/qgG/lgSeWt62Q4xRi6rVuvJv0NBcoowGB|9+PtzDfCeJaeJSWu9LajiQ==";
			Configure.HTTP_REQUEST_URL = "http://203.0.113.10:8080";
			Configure.KEY = "g4s54w2e1rsf1s2fs2fs2frsfcxxv80c";
			Constants.defaultValue = "1.1.2";
			break;
		}
		}
	}
	
	/**
	 * 写文件内容
	 * 
	 * @param fileName
	 * @param content
	 * @param context
	 */
	private static void writeFile(String fileName, String content,
			Context context) {
		FileOutputStream outputStream = null;
		try {
			outputStream = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			outputStream.write(content.getBytes());
		} catch (Exception e) {
			Log.e("PluginInitEngine", "写入文件出错：" + e.getMessage());
			Log.e("error", e.getMessage());
		} finally {
			try {
				outputStream.close();
			} catch (IOException e) {
				Log.e("PluginInitEngine", "写入文件出错finally：" + e.getMessage());
				Log.e("error", e.getMessage());
			}
		}
	}

	/**
	 * 读取文件内容
	 * 
	 * @param context
	 * @param fileName
	 * @return
	 */
	private static String readFile(Context context, String fileName) {
		String result = "";
		FileInputStream inputStream = null;
		try {
			inputStream = context.openFileInput(fileName);
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			result = EncodingUtils.getString(buffer, "UTF-8");
			inputStream.close();
		} catch (Exception e) {
			Log.e("PluginInitEngine", "读取文件内容出错：" + e.getMessage());
			Log.e("error", e.getMessage());
		}
		return result;
	}
}
