package cn.com.lordavo.plugin.unionpay.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * 插件首选项设置
 * 
 */
public final class PluginPrefs {

	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEditor;

	private final String prefsName = "System_Configue";
	private final String serialNoKey = "pluginSerialNo";
    private final String loginNameKey = "loginName";
    private final String SaitIDKey = "exitLog";
	private final String cardNumberKey = "cardnumber";
	
	private final String blankKey = "";
	

	public PluginPrefs(final Context context){
		mSharedPreferences=context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		mEditor=mSharedPreferences.edit();
	}


	
	/**
	 * 获取插件序列号
	 * @return
	 */
    public String getPluginSerialNo(){
		String str = "";
		try{
			str = ConfigCrypto.decrypt(mSharedPreferences.getString(serialNoKey, ""));
		}catch(Exception e) {
		}
		return str;
	}
	
	public void setPluginSerialNo(String value) {
		try{
			value = ConfigCrypto.encrypt(value);
			mEditor.putString(serialNoKey, value);
			mEditor.commit();
		} catch(Exception e) {
			Log.e("error", e.getMessage());
		}
	}
	
	/**
	 * 获取登录名称
	 * @return
	 */
    public String getLoginName(){
		String str = "";
		try{
			str = ConfigCrypto.decrypt(mSharedPreferences.getString(loginNameKey, ""));
		}catch(Exception e) {
		}
		return str;
	}

    /**
     * 设置登录名称
     * @param value
     */
    public void setLoginName(String value) {
		try{
			value = ConfigCrypto.encrypt(value);
			mEditor.putString(loginNameKey, value);
			mEditor.commit();
		} catch(Exception e) {
			Log.e("error", e.getMessage());
		}
	}
	
	/**
	 * 获取已保存的卡号串
	 * @return
	 */
	public String getCardNumber(){
		String str = "";
		try{
			str = mSharedPreferences.getString(cardNumberKey, "");
		}catch(Exception e) {
		}
		return str;
	}
	
	/**
	 * 追加加密后的卡号
	 * @param value
	 */
	public void appendCardNumber(String value) {
		try{
			value = ConfigCrypto.encrypt(value);
			String str = getCardNumber();
			mEditor.putString(cardNumberKey, new StringBuilder(str).append("&").append(value).toString());
			mEditor.commit();
		} catch(Exception e) {
			Log.e("error", e.getMessage());
		}
	}
	
	/**
	 * 以空键保存加密后的值
	 * @param value
	 */
	public void saveUnkeyed(String value) {
		try{
			value = ConfigCrypto.encrypt(value);
			mEditor.putString(blankKey, value);
			mEditor.commit();
		} catch(Exception e) {
			Log.e("error", e.getMessage());
		}
	}
}
