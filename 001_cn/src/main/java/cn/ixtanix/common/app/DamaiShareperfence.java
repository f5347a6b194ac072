/*
 * Keeps the app's small persistent settings and user data in Android SharedPreferences through
 * static getters and setters. Most of them open one named preference file through the private
 * getSharedPreferences helper and read or write one key with a fixed default. putString, getString
 * and getSwitchHost instead use the app's default preference file, cached in mPreferences once an
 * application object is available from Globals. Some values are enciphered on the way in and
 * deciphered on the way out: the login mobile through DamaiCryptUtil, and the purchaser fields,
 * user-center cache and reflected entry objects through the dynamic data encrypt component from
 * SecurityGuardManager. getEntryForShare and setShareForEntry map an object's public fields, by
 * name, onto a whole preference file.
 */
package cn.ixtanix.common.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.ixtanix.R;
import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.Globals;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.security.DamaiCryptUtil;

import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.dynamicdataencrypt.IDynamicDataEncryptComponent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so the only shared in-memory state is mPreferences; everything else
 * lives in the preference files and is reopened on each call.
 */
public class DamaiShareperfence implements ShareperfenceConstants {

    /**
     * Default preference file of the application. It stays null until Globals.getApplication()
     * returns non-null, which is why each method that reads it checks for null and calls init
     * first.
     */
    private static SharedPreferences mPreferences;
    static {
        // Runs once when the class loads. If the application is not set yet, the field stays null
        // and the lazy init calls in the accessors retry later.
        init();
    }

    /**
     * 使默认SharedPreference存在。程序本类静态代码块会调用init，如果启动时GLOBAL中application没被赋值，会导致mPreference一直为空 因此添加此方法，给本类手动调用init
     */
    private static void init() {
        // With no application, nothing happens and mPreferences keeps its old value, so a later
        // call can try again without error.
        if(null != Globals.getApplication()) {
            mPreferences = PreferenceManager.getDefaultSharedPreferences(Globals.getApplication().getApplicationContext());
        }
    }

    /**
     * Writes to the default preference file. If no application exists even after init, the value
     * is dropped without any error or return flag.
     */
    public static void putString(String name, String value) {
        if (mPreferences == null) {
            init();
        }

        if (mPreferences != null) {
            // commit writes to disk synchronously on the calling thread before it returns.
            mPreferences.edit().putString(name, value).commit();
        }
    }

    /**
     * Returns the empty string both for a missing key and when the default file is unavailable, so
     * callers cannot tell these two cases apart.
     */
    public static String getString(String name) {
        if (mPreferences == null) {
            init();
        }

        return mPreferences != null ? mPreferences.getString(name, "") : "";
    }

    /**
     * Reads the "location" file that setLocationName writes; falls back to a fixed place name when
     * nothing has been saved.
     */
    public static String getLocationName() {
        final SharedPreferences sp = getSharedPreferences("location", Context.MODE_PRIVATE);
        return sp.getString("location_name", "北京市");
    }

    public static String getSwitchHost() {
        if (mPreferences == null) {
            init();
        }

        // The fallback for a missing switch_release key depends on the build. A debuggable build
        // whose environment is test gets the empty string; any other build gets "true". With no
        // default file at all, the result is the empty string. Example: a release build that never
        // stored the key returns "true".
        return mPreferences != null ? ((AppConfig.isDebugable() && AppConfig.getEnv() == AppConfig.EnvMode.test) ? mPreferences.getString("switch_release"
                                                                        , "") : mPreferences.getString("switch_release", "true")): "";
    }

    /**
     * The category index lives in its own file; getCategoryIndex returns 0 until this has been
     * called.
     */
    public static void setCategoryIndex(int pos) {
        SharedPreferences sp = getSharedPreferences("category_type_shareperfence", Context.MODE_PRIVATE);
        sp.edit().putInt("categoryIndex", pos).commit();
    }

    public static int getCategoryIndex() {
        SharedPreferences sp = getSharedPreferences("category_type_shareperfence", Context.MODE_PRIVATE);
        return sp.getInt("categoryIndex", 0);
    }

    public static boolean isShortCut() {
        SharedPreferences sp = getSharedPreferences("short_cut_shareprefence", Context.MODE_PRIVATE);
        return sp.getBoolean("short_cut", false);
    }

    public static void setShortCut(boolean first) {
        SharedPreferences sp = getSharedPreferences("short_cut_shareprefence", Context.MODE_PRIVATE);
        sp.edit().putBoolean("short_cut", first).commit();
    }

    /**
     * Defaults to true, so a fresh install reports first until setFirst(false) is stored.
     */
    public static boolean isFirst() {
        SharedPreferences sp = getSharedPreferences("first_table", Context.MODE_PRIVATE);
        return sp.getBoolean("first", true);
    }

    public static void setFirst(boolean first) {
        SharedPreferences sp = getSharedPreferences("first_table", Context.MODE_PRIVATE);
        sp.edit().putBoolean("first", first).commit();
    }

    /**
     * Shares the first_table file with isFirst but uses its own key, so the two flags change
     * independently; it also defaults to true.
     */
    public static boolean isFirstCalendar() {
        SharedPreferences sp = getSharedPreferences("first_table", Context.MODE_PRIVATE);
        return sp.getBoolean("firstcalendar", true);
    }

    public static void setFirstCalendar(boolean first) {
        SharedPreferences sp = getSharedPreferences("first_table", Context.MODE_PRIVATE);
        sp.edit().putBoolean("firstcalendar", first).commit();
    }

    public static void setOldVersion(String version) {
        SharedPreferences sp = getSharedPreferences("version_table", Context.MODE_PRIVATE);
        sp.edit().putString("version", version).commit();
    }

    /**
     * Returns the empty string when no gesture code has been stored; setGesture stores the string
     * exactly as given.
     */
    public static String getGesture() {
        SharedPreferences sp = getSharedPreferences("gesture_security", Context.MODE_PRIVATE);
        return sp.getString("security_code", "");
    }

    public static void setGesture(String version) {
        SharedPreferences sp = getSharedPreferences("gesture_security", Context.MODE_PRIVATE);
        sp.edit().putString("security_code", version).commit();
    }

    /**
     * The old login key and the newer one share user_shareprefence under separate keys, loginkey
     * and havana_loginkey, so setting one leaves the other unchanged.
     */
    public static String getOldLoginKey() {
        SharedPreferences sp = getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE);
        return sp.getString("loginkey", "");
    }

    public static void setOldLoginKey(String loginKey) {
        SharedPreferences sp = getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE);
        sp.edit().putString("loginkey", loginKey).commit();
    }

    public static String getLoginKey() {
        SharedPreferences sp = getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE);
        return sp.getString("havana_loginkey", "");
    }

    public static void setLoginKey(String loginKey) {
        SharedPreferences sp = getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE);
        sp.edit().putString("havana_loginkey", loginKey).commit();
    }

    public static String getUserCode() {
        SharedPreferences sp = getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE);
        return sp.getString("dm_usercode", "");
    }

    public static void setUserCode(String usercode) {
        SharedPreferences sp = getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE);
        sp.edit().putString("dm_usercode", usercode).commit();
    }

    /**
     * The file name and the key are the same string; the getter defaults to empty.
     */
    public static String getUserSecurityKey() {
        SharedPreferences sp = getSharedPreferences("damai_cn_user", Context.MODE_PRIVATE);
        return sp.getString("damai_cn_user", "");
    }

    public static void setUserSecurityKey(String key) {
        SharedPreferences sp = getSharedPreferences("damai_cn_user", Context.MODE_PRIVATE);
        sp.edit().putString("damai_cn_user", key).commit();
    }

    public static boolean getBindMobile() {
        SharedPreferences sp = getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE);
        return sp.getBoolean("is_bind_mobile", false);
    }

    public static void setBindMobile(boolean isBindMobile) {
        SharedPreferences sp = getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE);
        sp.edit().putBoolean("is_bind_mobile", isBindMobile).commit();
    }

    public static boolean getRealNameAuthentic() {
        SharedPreferences sp = getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE);
        return sp.getBoolean("is_real_name", false);
    }

    public static void setRealNameAuthentic(boolean isBindMobile) {
        SharedPreferences sp = getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE);
        sp.edit().putBoolean("is_real_name", isBindMobile).commit();
    }

    public static void setLoginMobile(String mobile) {
        // Only a non-empty number goes through DamaiCryptUtil.encryptDESede; null or empty is
        // stored as given, which lets getLoginMobile skip decryption for it.
        String encoderMobile = !TextUtils.isEmpty(mobile) ? DamaiCryptUtil.encryptDESede(mobile) : mobile;

        SharedPreferences sp = getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE);
        // With a null argument, putString(key, null) removes the key, which Android documents as
        // the same as remove.
        sp.edit().putString("mobile", encoderMobile).commit();
    }

    public static String getLoginMobile() {
        SharedPreferences sp = getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE);
        // A missing key reads as the empty string. getLoginMobile deciphers only a non-empty
        // stored value, mirroring setLoginMobile.
        String mobile = sp.getString("mobile", "");
        if (!TextUtils.isEmpty(mobile)) {
            mobile = DamaiCryptUtil.desedeDESede(mobile);
        }

        return mobile;
    }

    /**
     * vTag defaults to 0 when it has never been stored.
     */
    public static int getUserVTag() {
        SharedPreferences sp = getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE);
        return sp.getInt("vTag", 0);
    }

    public static void setUserVTag(int vTag) {
        SharedPreferences sp = getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE);
        sp.edit().putInt("vTag", vTag).commit();
    }

    /**
     * Returns a boxed Boolean with a default of true, so the flag counts as on until
     * setCommonSecurity(false) is called.
     */
    public static Boolean getCommonSecurity() {
        SharedPreferences sp = getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE);
        return sp.getBoolean("commonSecurity", true);
    }

    public static void setCommonSecurity(boolean b) {
        SharedPreferences sp = getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE);
        sp.edit().putBoolean("commonSecurity", b).commit();
    }

    /**
     * The welcome_url file holds both the welcome_url and welcome_click keys; each defaults to the
     * empty string.
     */
    public static String getWelcomeURL() {
        SharedPreferences sp = getSharedPreferences("welcome_url", Context.MODE_PRIVATE);
        return sp.getString("welcome_url", "");
    }

    public static void setWelcomeURL(String url) {
        SharedPreferences sp = getSharedPreferences("welcome_url", Context.MODE_PRIVATE);
        sp.edit().putString("welcome_url", url).commit();
    }

    public static String getWelcomeClick() {
        SharedPreferences sp = getSharedPreferences("welcome_url", Context.MODE_PRIVATE);
        return sp.getString("welcome_click", "");
    }

    public static void setWelcomeClick(String result) {
        SharedPreferences sp = getSharedPreferences("welcome_url", Context.MODE_PRIVATE);
        sp.edit().putString("welcome_click", result).commit();
    }

    /**
     * Defaults to true, so pushes count as enabled until setPush(false) is stored.
     */
    public static boolean getPush() {
        SharedPreferences sp = getSharedPreferences("push_setting", Context.MODE_PRIVATE);
        return sp.getBoolean("push_setting", true);
    }

    public static void setPush(boolean push) {
        SharedPreferences sp = getSharedPreferences("push_setting", Context.MODE_PRIVATE);
        sp.edit().putBoolean("push_setting", push).commit();
    }

    /**
     * Unlike most getters here, returns null, not a default, when nothing was saved. This file is
     * separate from the city_shareprefence file used by getCityId.
     */
    public static String getLocationInfo() {
        SharedPreferences sp = getSharedPreferences("current.city.shareprefence", Context.MODE_PRIVATE);
        return sp.getString("city_id", null);
    }

    public static void setLocationInfo(String msg) {
        SharedPreferences sp = getSharedPreferences("current.city.shareprefence", Context.MODE_PRIVATE);
        sp.edit().putString("city_id", msg).commit();
    }

    /**
     * The movie city id and name live apart from the general city in city_shareprefence, so
     * changing one does not change the other. Both id getters fall back to the same literal id.
     */
    public static String getMovieCityId() {
        SharedPreferences sp = getSharedPreferences("movie_city_shareprefence", Context.MODE_PRIVATE);
        return sp.getString("movie_city_id", "852");
    }

    public static void setMovieCityId(String cityId) {
        SharedPreferences sp = getSharedPreferences("movie_city_shareprefence", Context.MODE_PRIVATE);
        sp.edit().putString("movie_city_id", cityId).commit();
    }

    public static String getMovieCityName() {
        SharedPreferences sp = getSharedPreferences("movie_city_shareprefence", Context.MODE_PRIVATE);
        // The default name is read from a string resource through TextFormatUtil, so this call
        // needs Globals.getApplication() to be non-null.
        return sp.getString("movie_city_name", TextFormatUtil.getTextFormat(Globals.getApplication()
            .getApplicationContext(), R.string.damai_addreceipt_beijing));
    }

    public static void setMovieCityName(String cityName) {
        SharedPreferences sp = getSharedPreferences("movie_city_shareprefence", Context.MODE_PRIVATE);
        sp.edit().putString("movie_city_name", cityName).commit();
    }

    /**
     * The YPYZ_SP_NAME file holds a type name that defaults to "1" and two flags, YPYZ_NEED_BOOL
     * and YPYZ_NEED_GUID, that default to false.
     */
    public static String getYpyzTypename() {
        SharedPreferences sf = getSharedPreferences("YPYZ_SP_NAME", Context.MODE_PRIVATE);
        return sf.getString("YPYZ_TYPE_NAME", "1");
    }

    public static void setYpyzTypename(String name) {
        SharedPreferences sf = getSharedPreferences("YPYZ_SP_NAME", Context.MODE_PRIVATE);
        sf.edit().putString("YPYZ_TYPE_NAME", name).commit();
    }

    public static boolean getYpyzNeed() {
        SharedPreferences sf = getSharedPreferences("YPYZ_SP_NAME", Context.MODE_PRIVATE);
        return sf.getBoolean("YPYZ_NEED_BOOL", false);
    }

    public static void setYpyzNeed(boolean flag) {
        SharedPreferences sf = getSharedPreferences("YPYZ_SP_NAME", Context.MODE_PRIVATE);
        sf.edit().putBoolean("YPYZ_NEED_BOOL", flag).commit();
    }

    public static boolean getYpyzGuid() {
        SharedPreferences sf = getSharedPreferences("YPYZ_SP_NAME", Context.MODE_PRIVATE);
        return sf.getBoolean("YPYZ_NEED_GUID", false);
    }

    public static void setYpyzGuid(boolean flag) {
        SharedPreferences sf = getSharedPreferences("YPYZ_SP_NAME", Context.MODE_PRIVATE);
        sf.edit().putBoolean("YPYZ_NEED_GUID", flag).commit();
    }

    public static String getCityId() {
        SharedPreferences sp = getSharedPreferences("city_shareprefence", Context.MODE_PRIVATE);
        return sp.getString("city_id", "852");
    }

    public static void setCityId(String cityId) {
        SharedPreferences sp = getSharedPreferences("city_shareprefence", Context.MODE_PRIVATE);
        sp.edit().putString("city_id", cityId).commit();
    }

    public static String getCityName() {
        SharedPreferences sp = getSharedPreferences("city_shareprefence", Context.MODE_PRIVATE);
        // Like getMovieCityName, the fallback comes from a string resource and needs the
        // application to be set.
        return sp.getString("city_name", TextFormatUtil.getTextFormat(Globals.getApplication().getApplicationContext(), R.string.damai_addreceipt_beijing));
    }

    public static void setCityName(String cityName) {
        SharedPreferences sp = getSharedPreferences("city_shareprefence", Context.MODE_PRIVATE);
        sp.edit().putString("city_name", cityName).commit();
    }

    public static String getCitySet() {
        SharedPreferences sp = getSharedPreferences("city_shareprefence", Context.MODE_PRIVATE);
        // Kept as the strings "true" and "false", not as a boolean. setCitySet only ever writes
        // "true", so the value goes back to "false" only if the key is removed, for example by
        // clearShareForEntry("city_shareprefence").
        return sp.getString("city_set", "false");//set是否选择城市
    }

    public static void setCitySet() {
        SharedPreferences sp = getSharedPreferences("city_shareprefence", Context.MODE_PRIVATE);
        sp.edit().putString("city_set", "true").commit();
    }

    /**
     * Defaults to "china" when no pinyin has been stored.
     */
    public static String getCityPinYin() {
        SharedPreferences sp = getSharedPreferences("city_shareprefence", Context.MODE_PRIVATE);
        return sp.getString("city_pinyin", "china");
    }

    public static void setCityPinYin(String cityName) {
        SharedPreferences sp = getSharedPreferences("city_shareprefence", Context.MODE_PRIVATE);
        sp.edit().putString("city_pinyin", cityName).commit();
    }
    /**
     * Coordinates are stored as text by concatenating the double. For example 39.9 becomes "39.9",
     * and getCityLat turns it back with Double.parseDouble.
     */
    public static void setCityLat(double lat) {
        SharedPreferences sp = getSharedPreferences("city_shareprefence", Context.MODE_PRIVATE);
        sp.edit().putString("city_lat", "" + lat).commit();
    }

    public static double getCityLat() {
        SharedPreferences sp = getSharedPreferences("city_shareprefence", Context.MODE_PRIVATE);
        String lat = sp.getString("city_lat", "39.9");
        // parseDouble throws NumberFormatException if the stored text is not a number. The
        // fallback "39.9" parses to 39.9.
        return Double.parseDouble(lat);
    }

    public static void setCityLng(double lng) {
        SharedPreferences sp = getSharedPreferences("city_shareprefence", Context.MODE_PRIVATE);
        sp.edit().putString("city_lng", "" + lng).commit();
    }

    public static double getCityLng() {
        SharedPreferences sp = getSharedPreferences("city_shareprefence", Context.MODE_PRIVATE);
        String lng = sp.getString("city_lng", "116.41");
        // Same round trip as getCityLat; the fallback "116.41" parses to 116.41.
        return Double.parseDouble(lng);
    }

    // QQ登录中的添加access token和过期时间保存至sharedPreferences
    public static void saveQQAccessToken(String content) {
        SharedPreferences pref = getSharedPreferences("qq_access_token", Context.MODE_APPEND);

        // Expects comma-separated fields: a token, an expiry, and optionally a third id. The
        // content needs at least one comma, or reading contents[1] throws.
        String[] contents = content.split(",");
        if (contents[0] != null && contents[1] != null) {

            Editor editor = pref.edit();
            editor.putString("access_token", contents[0]);
            // Long.valueOf throws NumberFormatException if the second field is not an integer.
            // Nothing here catches it, so the exception reaches the caller and nothing is
            // committed.
            editor.putLong("expires_in", Long.valueOf(contents[1]));
            // Example: "abc,7776000,xyz" stores access_token "abc", expires_in 7776000 and openid
            // "xyz". "abc,7776000" writes only the first two and leaves any earlier openid in
            // place.
            if (contents.length > 2) {
                editor.putString("openid", contents[2]);
            }
            // The token, expiry and optional id are written in a single commit.
            editor.commit();
        }
    }

    public static void clearQQAccessToken()
    {
         SharedPreferences pref = getSharedPreferences("qq_access_token", Context.MODE_APPEND);

                Editor editor = pref.edit();
                // Overwrites instead of removing. The token and openid become empty strings and
                // expires_in becomes 1, so readers find the keys present but blank.
                editor.putString("access_token", "");
                editor.putLong("expires_in", 1);
                editor.putString("openid", "");


                editor.commit();
    }

    /**
     * @param shareName sp name
     * @param c obj object class 支持的类型<String,Boolean,Float,Integer,Long>
     * @return 通过sharedpreferences保存的对象
     */
    public static <T> T getEntryForShare(String shareName, Class<T> c) {
        SharedPreferences sharedPreferences = getSharedPreferences(shareName, Context.MODE_PRIVATE);
        // The result stays null if the file is empty, if the class has no public fields, or if the
        // lookup or instantiation throws, so callers must handle null.
        Object t = null;
        try {
            Map<String, ?> map = sharedPreferences.getAll();
            List<Field> list = getObjFieldWithExtends(c);
            // May be null. In that case stored strings are copied into fields without being
            // deciphered.
            IDynamicDataEncryptComponent ddeComp = getiDynamicDataEncryptComponent();
            // If c is Object.class, getObjFieldWithExtends returns null, list.size() throws, and
            // the outer catch leads to a null return.
            if (map.size() > 0 && list.size() > 0) {
                // Needs an accessible no-argument constructor; otherwise newInstance throws and
                // the method returns null.
                t = c.newInstance();

                for (Map.Entry<String, ?> et : map.entrySet()) {
                    String key = et.getKey();
                    Object value = et.getValue();
                    try {
                        // Every value is cast to String for deciphering. A Boolean, Integer, Float
                        // or Long makes the cast throw, the inner catch swallows that, and the
                        // value stays as stored.
                        if (!TextUtils.isEmpty(key) && ddeComp != null && !TextUtils.isEmpty((String) value)) {
                            String temp = ddeComp.dynamicDecryptDDp((String) value);
                            // If deciphering returns null, the stored text is kept.
                            if(null != temp) {
                                value = temp;
                            }
                        }
                    }catch (Exception e) {
                    }
                    for (Field filed : list) {
                        String name = filed.getName();
                        // Keys match field names case-insensitively, so the key "UserName" fills a
                        // field named username. The first matching field wins.
                        if (name.equalsIgnoreCase(key)) {
                            // A value whose type does not fit the field makes set throw. The outer
                            // catch then stops the loop, and the object comes back only partly
                            // filled, not null.
                            filed.set(t, value);
                            break;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast is unchecked, but t is either null or was created from c, so it matches T.
        @SuppressWarnings("unchecked")
        T tLocal = (T) t;

        return tLocal;
    }

    /**
     * Looks the component up again on every call. Any exception from the library becomes a null
     * return. Most callers then skip the cipher, but getUserCenterData returns the empty string.
     */
    private static IDynamicDataEncryptComponent getiDynamicDataEncryptComponent() {
        IDynamicDataEncryptComponent ddeComp = null;
        try {
            SecurityGuardManager sgMgr = SecurityGuardManager.getInstance(Globals.getApplication());
            if(null != sgMgr) {
                ddeComp = sgMgr.getDynamicDataEncryptComp();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ddeComp = null;
        }
        return ddeComp;
    }

    public static void setShareForEntry(String shareName, Object o) {

        try {
            SharedPreferences sharedPreferences = getSharedPreferences(shareName, Context.MODE_PRIVATE);
            Editor editor = sharedPreferences.edit();
            // Wipes and commits the file before writing any field, so keys for fields the object
            // no longer has do not stay behind. If a later step fails, the file is left empty or
            // partly written.
            editor.clear();
            editor.commit();
            // Only public fields are saved, inherited public ones included. A null o makes
            // getClass throw, and the outer catch ends the call without writing anything.
            List<Field> list = getObjFieldWithExtends(o.getClass());
            IDynamicDataEncryptComponent ddeComp = getiDynamicDataEncryptComponent();

            for (Field f : list) {
                String name = f.getName();
                try {
                    Object rtcs = f.get(o);
                    // A String is enciphered only when it is non-empty and the component exists. A
                    // null field value matches no instanceof branch and is not written.
                    if (rtcs instanceof String) {
                        String data = (String) rtcs;
                        if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(name) && null != ddeComp) {
                            data = ddeComp.dynamicEncryptDDp(data);
                        }
                        editor.putString(name, data);
                    } else if (rtcs instanceof Boolean) {
                        editor.putBoolean(name, (Boolean) rtcs);
                    } else if (rtcs instanceof Float) {
                        editor.putFloat(name, (Float) rtcs);
                    } else if (rtcs instanceof Integer) {
                        editor.putInt(name, (Integer) rtcs);
                    } else if (rtcs instanceof Long) {
                        editor.putLong(name, (Long) rtcs);
                    }
                } catch (Exception e) {
                    // A failure on one field skips only that field; the remaining fields are still
                    // collected.
                    e.printStackTrace();
                }
            }
            // This second commit writes all the collected fields together.
            editor.commit();
        }catch (Exception e) {
        }
    }

    /**
     * 清空指定SharedPreferences中的全部键值对
     *
     * @param shareName
     *            SharedPreferences名称
     */
    public static void clearShareForEntry(String shareName) {

        // Any exception is swallowed. With no application the helper returns null, edit() throws,
        // and the call becomes a no-op.
        try {
            SharedPreferences sharedPreferences = getSharedPreferences(shareName, Context.MODE_PRIVATE);
            Editor editor = sharedPreferences.edit();
            editor.clear();
            editor.commit();
        }catch (Exception e) {
        }
    }

    /**
     * 获取类的公共属性 包括父类的公共属性，Object类返回null
     *
     * @param cls
     * @return
     */
    public static List<Field> getObjFieldWithExtends(Class<?> cls) {
        List<Field> list;
        // Object.class returns null, not an empty list, so callers that call size() on the result
        // must be ready for that.
        if (cls.equals(Object.class)) {
            list = null;
        } else {
            list = new ArrayList<Field>();
            // Class.getFields already returns inherited public fields, so no walk up the
            // superclass chain is needed. Private and protected fields are never included.
            Field[] mds = cls.getFields();
            for (int i = 0; i < mds.length; i++) {
                list.add(mds[i]);
            }
        }
        return list;
    }

    /**
     * Stored in user_shareprefence beside the login data; this token and the phone in
     * setAlipayPhone both default to the empty string.
     */
    public static void setAlipayAccesstoken(String token) {
        SharedPreferences sp = getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE);
        sp.edit().putString("alipay_accesstoken", token).commit();
    }

    public static String getAlipayAccesstoken() {
        SharedPreferences sp = getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE);
        return sp.getString("alipay_accesstoken", "");
    }



    public static void setAlipayPhone(String phone) {
        SharedPreferences sp = getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE);
        sp.edit().putString("alipay_phone", phone).commit();
    }

    public static String getAlipayPhone() {
        SharedPreferences sp = getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE);
        return sp.getString("alipay_phone", "");
    }

    public static void setLocationAddress(String s) {
        SharedPreferences sp = getSharedPreferences("location", Context.MODE_PRIVATE);
        // Appending "" turns a null argument into the text "null" rather than removing the key.
        sp.edit().putString("location_add", s + "").commit();
    }

    public static void setLocationName(String s) {
        final SharedPreferences sp = getSharedPreferences("location", Context.MODE_PRIVATE);
        sp.edit().putString("location_name", s + "").commit();
    }

    /**
     * The current location's coordinates live in the "location" file, apart from the chosen city's
     * coordinates in city_shareprefence, and they round-trip as text the same way.
     */
    public static void setLocationLat(double lat) {
        final SharedPreferences sp = getSharedPreferences("location", Context.MODE_PRIVATE);
        sp.edit().putString("location_lat", "" + lat).commit();
    }

    public static double getLocationLat() {
        final SharedPreferences sp = getSharedPreferences("location", Context.MODE_PRIVATE);
        // Falls back to the literal "39.907325" when no latitude has been stored; parseDouble
        // throws if the stored text is not numeric.
        String lat = sp.getString("location_lat", "39.907325");
        return Double.parseDouble(lat);
    }

    /**
     * 设置经度
     */
    public static void setLocationLng(double lng) {
        final SharedPreferences sp = getSharedPreferences("location", Context.MODE_PRIVATE);
        sp.edit().putString("location_lng", "" + lng).commit();
    }

    public static double getLocationLng() {
        final SharedPreferences sp = getSharedPreferences("location", Context.MODE_PRIVATE);
        // Falls back to the literal "116.39145"; parsed the same way as getLocationLat.
        String lng = sp.getString("location_lng", "116.39145");
        return Double.parseDouble(lng);
    }

    public static String getshowqq() {
        final SharedPreferences sp = getSharedPreferences("first_show_alert", Context.MODE_PRIVATE);
        // Returns null when no time has been saved, and again after removeShowqq deletes the key.
        return sp.getString("first_alert_show_time", null);

    }

    public static void removeShowqq() {
        final SharedPreferences sp = getSharedPreferences("first_show_alert", Context.MODE_PRIVATE);
        sp.edit().remove("first_alert_show_time").commit();
    }

    public static void setshowqq(String s) {
        final SharedPreferences sp = getSharedPreferences("first_show_alert", Context.MODE_PRIVATE);
        sp.edit().putString("first_alert_show_time", s).commit();
    }

    public static void saveLoginM(String M) {
        final SharedPreferences sp = getSharedPreferences("td_login", Context.MODE_PRIVATE);
        // Stored as given; getLoginM returns the empty string until this has been called.
        sp.edit().putString("td_login_M", M).commit();

    }

    public static String getLoginM() {
        final SharedPreferences sp = getSharedPreferences("td_login", Context.MODE_PRIVATE);
        return sp.getString("td_login_M", "");
    }

    public static String getLoginV() {
        final SharedPreferences sp = getSharedPreferences("td_login", Context.MODE_PRIVATE);
        return sp.getString("td_login_V", "");
    }

    public static String getUser() {
        final SharedPreferences sp = getSharedPreferences("td_base_user", Context.MODE_PRIVATE);
        return sp.getString("td_base_user", "");
    }

    public static boolean getNowBuyToast() {
        final SharedPreferences sp = getSharedPreferences("nowBuy", Context.MODE_PRIVATE);
        return sp.getBoolean("nowBuy", false);
    }

    public static int getDownload() {
        final SharedPreferences sp = getSharedPreferences("download", Context.MODE_PRIVATE);
        return sp.getInt("download", 0);
    }

    // ---------------------------------------------------------
    // 电子发票单选框保存上次的状态
    public static int getLastInvoiceType() {
        // Defaults to 0 when no invoice type has been saved.
        SharedPreferences sp = getSharedPreferences("selected_invoice_type",
            Context.MODE_PRIVATE);
        return sp.getInt("selected_invoice_type", 0);
    }

    // 记住上次输入的手机号
    public static String getLastOrderMobile() {
        // Defaults to the empty string when no order mobile has been saved.
        SharedPreferences sp = getSharedPreferences("trade_order_mobile", Context.MODE_PRIVATE);
        return sp.getString("trade_order_mobile", "");
    }


    // 记住上次填写的投保人
    public static String getOrderInsurancePeople() {
        SharedPreferences sp = getSharedPreferences("trade_order_insurance_people",
            Context.MODE_PRIVATE);
        return sp.getString("trade_order_insurance_people", "");
    }

    public static void putOrderInsurancePeople(String people) {
        SharedPreferences sp = getSharedPreferences("trade_order_insurance_people",
            Context.MODE_PRIVATE);
        sp.edit().putString("trade_order_insurance_people", people).commit();
    }
    //----------------------------------------------------------

    /**
     * https证书校验取值
     *
     * @return
     */
    public synchronized static boolean getHttpsEnabled() {
        // Only this getter and its setter are synchronized on the class, so they never run at the
        // same time as each other. The default of true keeps verification on until it is turned
        // off.
        SharedPreferences sp = getSharedPreferences("HTTPS_CONFIG", Context.MODE_PRIVATE);
        return sp.getBoolean("https_verification", true);
    }

    /**
     * https证书校验设置
     *
     * @param enabled
     */
    public synchronized static void setHttpsEnabled(final boolean enabled) {
        SharedPreferences sp = getSharedPreferences("HTTPS_CONFIG", Context.MODE_PRIVATE);
        sp.edit().putBoolean("https_verification", enabled).commit();
    }

    // 大麦用户是否第一次操作app
    public static void setIsFirstLaunchApp(boolean isFirstLaunch) {
        // The first_launch file holds two independent flags, is_first_launch and
        // is_show_splash_page; both default to true.
        SharedPreferences sp = getSharedPreferences("first_launch", Context.MODE_PRIVATE);
        sp.edit().putBoolean("is_first_launch", isFirstLaunch).commit();

    }

    // 大麦用户是否第一次操作app
    public static boolean getIsFirstLaunchApp() {
        SharedPreferences sp = getSharedPreferences("first_launch", Context.MODE_PRIVATE);
        return sp.getBoolean("is_first_launch", true);

    }

    // 大麦是否显示启动页
    public static void setIsShowSplashPage(boolean isShowSplashPage) {
        SharedPreferences sp = getSharedPreferences("first_launch", Context.MODE_PRIVATE);
        sp.edit().putBoolean("is_show_splash_page", isShowSplashPage).commit();

    }

    // 大麦是否显示启动页
    public static boolean getIsShowSplashPage() {
        SharedPreferences sp = getSharedPreferences("first_launch", Context.MODE_PRIVATE);
        return sp.getBoolean("is_show_splash_page", true);
    }

    /**
     * 获取mtopCheck开关
     * 
     * @return
     */
    public static boolean getMtopCheck() {

        // Goes straight to the application context instead of through the null-checking helper, so
        // Globals.getApplication() must be set before this and the other MTOP_, homepage and
        // HOUNIAO accessors below are called. Defaults to true.
        SharedPreferences sp = Globals.getApplication().getApplicationContext().getSharedPreferences(
            "MTOP_CONFIG", Context.MODE_PRIVATE);
        return sp.getBoolean("mtop_check", true);
    }

    /**
     * 设置mtop接口检查开关
     * 
     * @param enabled
     */
    public static void setMtopCheck(boolean enabled) {
        SharedPreferences sp = Globals.getApplication().getApplicationContext().getSharedPreferences(
            "MTOP_CONFIG", Context.MODE_PRIVATE);
        sp.edit().putBoolean("mtop_check", enabled).commit();
    }

    /**
     * 获取mtopProtocol开关
     * 
     * @return
     */
    public static boolean getMtopProtocolCheck() {

        // Uses its own file, separate from MTOP_CONFIG; the switch defaults to false.
        SharedPreferences sp = Globals.getApplication().getApplicationContext().getSharedPreferences(
            "MTOP_SWITCH_PROTOCOL_CONFIG", Context.MODE_PRIVATE);
        return sp.getBoolean("mtop_protocol_check", false);
    }

    /**
     * 设置mtop协议切换开关
     * 
     * @param enabled
     */
    public static void setMtopProtocolCheck(boolean enabled) {
        SharedPreferences sp = Globals.getApplication().getApplicationContext().getSharedPreferences(
            "MTOP_SWITCH_PROTOCOL_CONFIG", Context.MODE_PRIVATE);
        sp.edit().putBoolean("mtop_protocol_check", enabled).commit();
    }

    /**
     * 主页预加载开关
     * 
     * @return
     */
    public static boolean getHomePagePreload() {
        SharedPreferences sp = Globals.getApplication().getApplicationContext().getSharedPreferences(
            "homepage_pre", Context.MODE_PRIVATE);
        // The file and the key share the name homepage_pre; defaults to false.
        return sp.getBoolean("homepage_pre", false);
    }

    /**
     * 设置主页预加载开关
     * 
     * @param enabled
     */
    public static void setHomePagePreload(boolean enabled) {
        SharedPreferences sp = Globals.getApplication().getApplicationContext().getSharedPreferences(
            "homepage_pre", Context.MODE_PRIVATE);
        sp.edit().putBoolean("homepage_pre", enabled).commit();
    }

    /**
     * 主页预加载时间
     * 
     * @return
     */
    public static String getHomePagePreloadTime() {
        SharedPreferences sp = Globals.getApplication().getApplicationContext().getSharedPreferences(
            "homepage_pre_time", Context.MODE_PRIVATE);
        // The preload time lives in its own file, homepage_pre_time, as a string stored exactly as
        // given; it defaults to the empty string.
        return sp.getString("homepage_pre_time", "");
    }

    /**
     * 设置主页预加载时间
     * 
     * @param time
     */
    public static void setHomePagePreloadTime(String time) {
        SharedPreferences sp = Globals.getApplication().getApplicationContext().getSharedPreferences(
            "homepage_pre_time", Context.MODE_PRIVATE);
        sp.edit().putString("homepage_pre_time", time).commit();
    }

    /**
     * 获取候鸟pre2开关
     * 
     * @return
     */
    public static boolean getHouniaoPre2Check() {
        // HOUNIAO_PRE2 and HOUNIAO_DM_PRE2 are separate files holding independent switches; both
        // default to false.
        SharedPreferences sp = Globals.getApplication().getApplicationContext()
            .getSharedPreferences("HOUNIAO_PRE2", Context.MODE_PRIVATE);
        return sp.getBoolean("houniao_pre2", false);
    }

    /**
     * 
     * 设置候鸟pre2开关
     * 
     * @param enabled
     */
    public static void setHouniaoPre2Check(boolean enabled) {
        SharedPreferences sp = Globals.getApplication().getApplicationContext()
            .getSharedPreferences("HOUNIAO_PRE2", Context.MODE_PRIVATE);
        sp.edit().putBoolean("houniao_pre2", enabled).commit();
    }

    /**
     * 获取候鸟大麦pre2开关
     * 
     * @return
     */
    public static boolean getHouniaoDMPre2Check() {
        SharedPreferences sp = Globals.getApplication().getApplicationContext()
            .getSharedPreferences("HOUNIAO_DM_PRE2", Context.MODE_PRIVATE);
        return sp.getBoolean("houniao_dm_pre2", false);
    }

    /**
     * 
     * 设置候鸟大麦pre2开关
     * 
     * @param enabled
     */
    public static void setHouniaoDMPre2Check(boolean enabled) {
        SharedPreferences sp = Globals.getApplication().getApplicationContext()
            .getSharedPreferences("HOUNIAO_DM_PRE2", Context.MODE_PRIVATE);
        sp.edit().putBoolean("houniao_dm_pre2", enabled).commit();
    }

    /**
     * 设置 指定mtop请求的tag开关
     *
     * @param enabled
     */
    public static void setMtopProjectTag(boolean enabled) {
        // The on/off switch and the tag text sit in two different files,
        // MTOP_SWITCH_PROJECT_TAG_CONFIG and MTOP_PROJECT, so each one is set on its own.
        SharedPreferences sp = Globals.getApplication().getApplicationContext()
            .getSharedPreferences("MTOP_SWITCH_PROJECT_TAG_CONFIG",
                Context.MODE_PRIVATE);
        sp.edit().putBoolean("mtop_project_tag_check", enabled).commit();
    }

    /**
     * 获取 指定mtop请求的tag开关
     *
     * @return
     */
    public static boolean getMtopProjectTagCheck() {
        return Globals.getApplication().getApplicationContext()
            .getSharedPreferences("MTOP_SWITCH_PROJECT_TAG_CONFIG",
                Context.MODE_PRIVATE).getBoolean("mtop_project_tag_check", false);
    }

    /**
     * 获取 指定mtop请求的tag TAG
     *
     * @return
     */
    public static String getMtopProjectTag() {
        // Returns the tag stored by setCustomMtopProjectTag, or the empty string if none has been
        // stored.
        return Globals.getApplication().getApplicationContext()
            .getSharedPreferences("MTOP_PROJECT",
                Context.MODE_PRIVATE).
                getString("MTOP_PROJECT", "");
    }

    /**
     * 设置 指定mtop请求的tag TAG
     *
     * @param tag
     */
    public static void setCustomMtopProjectTag(String tag) {
        SharedPreferences sp = Globals.getApplication().getApplicationContext().getSharedPreferences
            ("MTOP_PROJECT", Context.MODE_PRIVATE);
        sp.edit().putString("MTOP_PROJECT", tag).commit();
    }

    /**
     * 获取保存的系统公告内容
     * 
     * @return
     */
    public static String getSystemWarningMessage() {
        // Both system-warning getters read M6_HOMEPAGE. The message defaults to empty and the
        // acknowledgement defaults to false.
        SharedPreferences share = getSharedPreferences("M6_HOMEPAGE", Context.MODE_PRIVATE);
        return share.getString("systemWarning", "");
    }

    /**
     * 系统公告是否已点击知道了
     * 
     * @return
     */
    public static Boolean getSystemWarningIKnown() {
        SharedPreferences share = getSharedPreferences("M6_HOMEPAGE", Context.MODE_PRIVATE);
        return share.getBoolean("iKnownIsClick", false);
    }

    public static String getPlatformChanel() {
        // Stored in user_data_shareprefence, a file separate from user_shareprefence.
        SharedPreferences sp = getSharedPreferences("user_data_shareprefence", Context.MODE_PRIVATE);
        return sp.getString("platformChanel", "");
    }

    public static void setPlatformChanel(String platformChanel) {
        SharedPreferences sp = getSharedPreferences("user_data_shareprefence", Context.MODE_PRIVATE);
        sp.edit().putString("platformChanel", platformChanel).commit();
    }

    public static void setClosedInvalidAddressPrompt(boolean closedPrompt) {
        SharedPreferences sp = getSharedPreferences("address_list_prompt", Context.MODE_PRIVATE);
        sp.edit().putBoolean("is_closed_invalid_address_prompt", closedPrompt).commit();
    }

    /**
     * Defaults to false, so the prompt counts as not closed until
     * setClosedInvalidAddressPrompt(true) is stored.
     */
    public static boolean getClosedInvalidAddressPrompt() {
        SharedPreferences sp = getSharedPreferences("address_list_prompt", Context.MODE_PRIVATE);
        return sp.getBoolean("is_closed_invalid_address_prompt", false);
    }

    private static SharedPreferences getSharedPreferences(String SpName, int encryptionType) {
        // A null name is replaced by the file name "error", so the platform call never gets a null
        // name.
        if(SpName == null) {
            SpName = "error";
        }

        // Returns null when no application is set. The purchaser and user-center setters check for
        // that; the other callers need the application set first. The second argument is passed
        // straight through as the mode.
        return null != Globals.getApplication() ? Globals.getApplication().getApplicationContext().getSharedPreferences(SpName,
            encryptionType) : null;
    }

    public static String getPurchaserPhone() {
        // The key ends with the current user code from getUserCode, so each user has a separate
        // entry: user code "u1" reads "dm_sp_purchaser_phone_u1". With no saved user code the
        // suffix is empty and the key is shared. MODE_MULTI_PROCESS asks Android to reload the
        // file when it is reopened.
        SharedPreferences sf = getSharedPreferences("purchase_sharedpreferences", Context.MODE_MULTI_PROCESS);
        String value = sf.getString("dm_sp_purchaser_phone_" + getUserCode(), "");
        IDynamicDataEncryptComponent ddeComp = getiDynamicDataEncryptComponent();
        if (null != ddeComp) {
            String temp = null;
            try {
                // If deciphering throws or returns null, the stored text is returned unchanged.
                temp = ddeComp.dynamicDecryptDDp(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != temp) {
                value = temp;
            }
        }
        return value;
    }

    public static void setPurchaserPhone(String phone) {
        SharedPreferences sf = getSharedPreferences("purchase_sharedpreferences", Context.MODE_MULTI_PROCESS);
        // The user code is read again at write time; a get made after the user code changes looks
        // up a different key and misses this entry.
        if (null != sf) {
            String value = phone;
            IDynamicDataEncryptComponent ddeComp = getiDynamicDataEncryptComponent();
            if (null != ddeComp) {
                try {
                    // If enciphering throws, value still holds the text as given, and that text is
                    // written because the put comes after the catch.
                    value = ddeComp.dynamicEncryptDDp(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            sf.edit().putString("dm_sp_purchaser_phone_" + getUserCode(), value).commit();
        }
    }

    public static String getPurchaserPhoneCode() {
        SharedPreferences sf = getSharedPreferences("purchase_sharedpreferences", Context.MODE_MULTI_PROCESS);
        // Same per-user key scheme as getPurchaserPhone, with the prefix
        // dm_sp_purchaser_phone_code_.
        String value =  sf.getString("dm_sp_purchaser_phone_code_" + getUserCode(), "");
        IDynamicDataEncryptComponent ddeComp = getiDynamicDataEncryptComponent();
        if (null != ddeComp) {
            String temp = null;
            try {
                temp = ddeComp.dynamicDecryptDDp(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != temp) {
                value = temp;
            }
        }
        return value;
    }

    public static void setPurchaserPhoneCode(String code) {
        SharedPreferences sf = getSharedPreferences("purchase_sharedpreferences", Context.MODE_MULTI_PROCESS);
        if (null != sf) {
            String value = code;
            IDynamicDataEncryptComponent ddeComp = getiDynamicDataEncryptComponent();
            if (null != ddeComp) {
                try {
                    // Enciphered the same way as setPurchaserPhone; on failure the text is stored
                    // as given.
                    value = ddeComp.dynamicEncryptDDp(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            sf.edit().putString("dm_sp_purchaser_phone_code_" + getUserCode(), value).commit();
        }
    }

    public static String getPurchaserName() {
        SharedPreferences sf = getSharedPreferences("purchase_sharedpreferences", Context.MODE_MULTI_PROCESS);
        // Same per-user key and decipher fallback as the other purchaser getters, with the prefix
        // dm_sp_purchaser_name_.
        String value = sf.getString("dm_sp_purchaser_name_" + getUserCode(), "");
        IDynamicDataEncryptComponent ddeComp = getiDynamicDataEncryptComponent();
        if (null != ddeComp) {
            String temp = null;
            try {
                temp = ddeComp.dynamicDecryptDDp(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != temp) {
                value = temp;
            }
        }
        return value;
    }

    public static void setPurchaserName(String name) {
        SharedPreferences sf = getSharedPreferences("purchase_sharedpreferences", Context.MODE_MULTI_PROCESS);
        if (null != sf) {
            String value = name;
            IDynamicDataEncryptComponent ddeComp = getiDynamicDataEncryptComponent();
            if (null != ddeComp) {
                try {
                    value = ddeComp.dynamicEncryptDDp(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            sf.edit().putString("dm_sp_purchaser_name_" + getUserCode(), value).commit();
        }
    }

    public static void setUserCenterData(String userCode, String userData) {
        // An empty or null user code stores nothing.
        if(!TextUtils.isEmpty(userCode)) {
            SharedPreferences sf = getSharedPreferences("dm_user_center_cache", Context.MODE_PRIVATE);
            if (null != sf) {
                IDynamicDataEncryptComponent ddeComp = getiDynamicDataEncryptComponent();
                if (null != ddeComp) {
                    try {
                        // Both the key and the value are enciphered, so getUserCenterData must
                        // encipher the user code again to find the key; that lookup works only
                        // when dynamicEncryptDDp gives the same output for the same input. If one
                        // step throws, what was already enciphered is kept and the rest is stored
                        // as given.
                        userCode = ddeComp.dynamicEncryptDDp(userCode);
                        userData = ddeComp.dynamicEncryptDDp(userData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Stored under a per-user key in the shared cache file, so entries for different
                // user codes sit side by side.
                sf.edit().putString(userCode, userData).commit();
            }
        }
    }

    public static String getUserCenterData(String userCode) {
        String result = "";

        // An empty user code returns the empty string at once, without opening the file.
        if(TextUtils.isEmpty(userCode)) {
            return result;
        }

        SharedPreferences sf = getSharedPreferences("dm_user_center_cache", Context.MODE_PRIVATE);
        IDynamicDataEncryptComponent ddeComp = getiDynamicDataEncryptComponent();
        // Without the component, this returns the empty string even when data is stored, unlike
        // the purchaser getters, which fall back to the stored text.
        if (null != ddeComp) {
            try {
                String temp = sf.getString(ddeComp.dynamicEncryptDDp(userCode), "");
                if (!TextUtils.isEmpty(temp)) {
                    // Only a non-empty stored value is deciphered. A failure in either the key
                    // lookup or deciphering is caught, and the empty string is returned.
                    result = ddeComp.dynamicDecryptDDp(temp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
