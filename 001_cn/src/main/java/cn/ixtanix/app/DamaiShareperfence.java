/*
 * Static store for the app's local settings and session data, kept in Android SharedPreferences.
 * Each getter and setter pair reads or writes one key in a named preference file, opened through
 * the private getSharedPreferences helper from the application context. The exceptions are
 * putString and getString, which use the default preference file held in a static field. Every
 * setter calls commit(), so the write reaches disk before the method returns, and its success flag
 * is dropped. Whole objects are stored in two ways: as Gson JSON strings for users and projects,
 * or by a reflection pair that writes an object's public fields one key each and rebuilds the
 * object from them.
 */
package cn.ixtanix.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.common.app.ShareperfenceConstants;
import cn.ixtanix.util.ACache;
import cn.ixtanix.util.TextFormatUtil;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implementing ShareperfenceConstants makes that interface's constants reachable here unqualified;
 * the class holds no instance state and every member is static.
 */
public class DamaiShareperfence implements ShareperfenceConstants {
    /**
     * Resolved once when the class is initialised, so DamaiApplication.getInstance() must already
     * return the running application before any member here is first touched. It points at the
     * default preference file, which is separate from every named file below: a key written with
     * putString is not seen by the named-file getters, and vice versa.
     */
    private static SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(DamaiApplication.getInstance().getApplicationContext());

    public static void putString(String key, String value) {
        // commit() writes synchronously, so on the main thread it blocks until the file is saved.
        mPreferences.edit().putString(key, value).commit();
    }

    public static String getString(String key) {
        // Returns "" for a missing key, so callers cannot tell an absent key from a stored empty
        // string.
        return mPreferences.getString(key, "");
    }

    public static String getLocationName() {//默认北京市
        return getSharedPreferences("location", Context.MODE_PRIVATE).getString("location_name", "北京市");
    }


    // app 内部获取 label
    public static String getCategoryLabel(String key, boolean isParty) {
        // isParty picks the file: true reads category_label_shareperfence, false reads
        // category_child_label_shareperfence, so the same key can hold a different label in each.
        if (isParty) {
            return getSharedPreferences("category_label_shareperfence", Context.MODE_PRIVATE).getString(key, "");
        } else {
            return getSharedPreferences("category_child_label_shareperfence", Context.MODE_PRIVATE).getString(key, "");
        }
    }

    public static void setCategoryLabel(String key, String value, boolean isParty) {
        // A label must be written with the same isParty flag it will later be read with, since the
        // two files never share entries.
        if (isParty) {
            getSharedPreferences("category_label_shareperfence", Context.MODE_PRIVATE).edit().putString(key, value).commit();
        } else {
            getSharedPreferences("category_child_label_shareperfence", Context.MODE_PRIVATE).edit().putString(key, value).commit();
        }
    }

    public static void setCategoryIndex(int index) {
        getSharedPreferences("category_type_shareperfence", Context.MODE_PRIVATE).edit().putInt("categoryIndex", index).commit();
    }

    public static int getCategoryIndex() {
        // Reads 0 until setCategoryIndex has stored a value.
        return getSharedPreferences("category_type_shareperfence", Context.MODE_PRIVATE).getInt("categoryIndex", 0);
    }

    public static String getGeTuiToken() {
        return getSharedPreferences("getui_token_shareprefence", Context.MODE_PRIVATE).getString("getui_token", "");
    }

    public static void setGetuiToken(String token) {
        getSharedPreferences("getui_token_shareprefence", Context.MODE_PRIVATE).edit().putString("getui_token", token).commit();
    }

    public static boolean isShortCut() {
        return getSharedPreferences("short_cut_shareprefence", Context.MODE_PRIVATE).getBoolean("short_cut", false);
    }

    public static void setShortCut(boolean isShortCut) {
        getSharedPreferences("short_cut_shareprefence", Context.MODE_PRIVATE).edit().putBoolean("short_cut", isShortCut).commit();
    }

    public static boolean isFirst() {
        // Defaults to true, so a fresh install reports a first run until setFirst(false) is
        // stored; isFirstCalendar keeps its own flag in the same first_table file.
        return getSharedPreferences("first_table", Context.MODE_PRIVATE).getBoolean("first", true);
    }

    public static void setFirst(boolean isFirst) {
        getSharedPreferences("first_table", Context.MODE_PRIVATE).edit().putBoolean("first", isFirst).commit();
    }

    public static boolean isFirstCalendar() {
        return getSharedPreferences("first_table", Context.MODE_PRIVATE).getBoolean("firstcalendar", true);
    }

    public static void setFirstCalendar(boolean isFirst) {
        getSharedPreferences("first_table", Context.MODE_PRIVATE).edit().putBoolean("firstcalendar", isFirst).commit();
    }

    public static void setOldVersion(String versionName) {
        getSharedPreferences("version_table", Context.MODE_PRIVATE).edit().putString("version", versionName).commit();
    }

    public static String getGesture() {
        return getSharedPreferences("gesture_security", Context.MODE_PRIVATE).getString("security_code", "");
    }

    public static void setGesture(String code) {
        getSharedPreferences("gesture_security", Context.MODE_PRIVATE).edit().putString("security_code", code).commit();
    }

    // 个人信息
    public static String getLoginKey() {
        return getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE).getString("loginkey", "");
    }

    // 登陆成功后，存储loginkey
    public static void setLoginKey(String loginkey) {
        // Stored in user_shareprefence beside the mobile, binding and real-name flags, so
        // remove("loginkey") clears it as well.
        getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE).edit().putString("loginkey", loginkey).commit();
        if ("".equals(loginkey)) { // signing out here ends the session the newer screens read too
            // Only the empty value is mirrored to the same-named class in cn.ixtanix.common.app; a
            // non-empty key is stored in this file alone.
            cn.ixtanix.common.app.DamaiShareperfence.setLoginKey("");
        }
    }

    // 安全键
    public static String getUserSecurityKey() {
        // File and key are both named damai_cn_user, apart from user_shareprefence, so remove(key)
        // never touches this value.
        return getSharedPreferences("damai_cn_user", Context.MODE_PRIVATE).getString("damai_cn_user", "");
    }

    // 安全键
    public static void setUserSecurityKey(String loginkey) {
        getSharedPreferences("damai_cn_user", Context.MODE_PRIVATE).edit().putString("damai_cn_user", loginkey).commit();
    }

    // 是否绑定手机
    public static boolean getBindMobile() {
        return getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE).getBoolean("is_bind_mobile", false);
    }

    // 存储是否绑定手机
    public static void setBindMobile(boolean isBindMobile) {
        getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE).edit().putBoolean("is_bind_mobile", isBindMobile).commit();
    }

    // 是否实名认证
    public static boolean getRealNameAuthentic() {
        return getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE).getBoolean("is_real_name", false);
    }

    public static void setRealNameAuthentic(boolean isRealName) {
        getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE).edit().putBoolean("is_real_name", isRealName).commit();
    }

    public static void remove(String key) {
        // Deletes only from user_shareprefence; keys kept in any other file are left as they are.
        getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    // 个人信息

    public static void setLoginMobile(String mobile) {
        getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE).edit().putString("mobile", mobile).commit();
    }

    public static String getLoginMobile() {
        return getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE).getString("mobile", "");
    }

    public static void removeMoile() {
        getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE).edit().remove("mobile").commit();
    }

    public static Boolean getCommonSecurity() {
        // Returns a boxed Boolean that is true when the flag was never written.
        return getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE).getBoolean("commonSecurity", true);
    }

    // 用户是否是普通安全等级
    public static void setCommonSecurity(boolean isCommonSecurity) {
        getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE).edit().putBoolean("commonSecurity", isCommonSecurity).commit();
    }

    public static String getAddPkid(ACache mCache) {
        // Reads from the ACache the caller passes, not from SharedPreferences.
        return mCache.getAsString("addpkid");
    }

    public static void setAddPkid(ACache mCache, long pkid) {
        // The long is stored as its decimal text, e.g. 42 becomes "42", so getAddPkid hands back a
        // string that callers must parse.
        mCache.put("addpkid", pkid + "");
    }

    // 启动欢迎介绍页url
    public static String getWelcomeURL() {
        return getSharedPreferences("welcome_url", Context.MODE_PRIVATE).getString("welcome_url", "");
    }

    public static void setWelcomeURL(String pkid) {
        getSharedPreferences("welcome_url", Context.MODE_PRIVATE).edit().putString("welcome_url", pkid).commit();
    }

    // 启动欢迎介绍页跳转url
    public static String getWelcomeClick() {
        return getSharedPreferences("welcome_url", Context.MODE_PRIVATE).getString("welcome_click", "");
    }

    public static void setWelcomeClick(String clickurl) {
        // Shares the welcome_url file with the URL itself, under its own key welcome_click.
        getSharedPreferences("welcome_url", Context.MODE_PRIVATE).edit().putString("welcome_click", clickurl).commit();
    }

    // 接受推送权限
    public static boolean getPush() {
        // Defaults to true, so the setting reads as enabled until setPush(false) is stored.
        return getSharedPreferences("push_setting", Context.MODE_PRIVATE).getBoolean("push_setting", true);
    }

    public static void setPush(boolean isPush) {
        getSharedPreferences("push_setting", Context.MODE_PRIVATE).edit().putBoolean("push_setting", isPush).commit();
    }

    // 城市id的存储
    public static String getLocationInfo() {
        // Reads city_id from current.city.shareprefence, not the file getCityId uses, so the two
        // city_id values are independent; this one returns null, not a default, when nothing was
        // stored.
        return getSharedPreferences("current.city.shareprefence", Context.MODE_PRIVATE).getString("city_id", null);
    }

    public static void setLocationInfo(String info) {
        getSharedPreferences("current.city.shareprefence", Context.MODE_PRIVATE).edit().putString("city_id", info).commit();
    }

    // 选座城市 id
    public static String getMovieCityId() {
        // Defaults to "852" when no id was saved; the id and the name below are stored and
        // defaulted separately, so one can change without the other.
        return getSharedPreferences("movie_city_shareprefence", Context.MODE_PRIVATE).getString("movie_city_id", "852");
    }

    public static void setMovieCityId(String id) {
        getSharedPreferences("movie_city_shareprefence", Context.MODE_PRIVATE).edit().putString("movie_city_id", id).commit();
    }

    // //选座城市 cityname
    public static String getMovieCityName() {
        // When the key is missing, the fallback is looked up on each call from a string resource
        // through TextFormatUtil.
        return getSharedPreferences("movie_city_shareprefence", Context.MODE_PRIVATE).getString("movie_city_name", TextFormatUtil.getTextFormat(DamaiApplication.getInstance().getApplicationContext(), R.string.damai_addreceipt_beijing));
    }

    public static void setMovieCityName(String name) {
        getSharedPreferences("movie_city_shareprefence", Context.MODE_PRIVATE).edit().putString("movie_city_name", name).commit();
    }

    // 一票一证
    public static String getYpyzTypename() {
        // The default is the text "1", not a number.
        return getSharedPreferences("YPYZ_SP_NAME", Context.MODE_PRIVATE).getString("YPYZ_TYPE_NAME", "1");
    }

    public static void setYpyzTypename(String name) {
        getSharedPreferences("YPYZ_SP_NAME", Context.MODE_PRIVATE).edit().putString("YPYZ_TYPE_NAME", name).commit();
    }

    public static boolean getYpyzNeed() {
        return getSharedPreferences("YPYZ_SP_NAME", Context.MODE_PRIVATE).getBoolean("YPYZ_NEED_BOOL", false);
    }

    public static void setYpyzNeed(boolean locallistneed) {
        getSharedPreferences("YPYZ_SP_NAME", Context.MODE_PRIVATE).edit().putBoolean("YPYZ_NEED_BOOL", locallistneed).commit();
    }

    public static boolean getYpyzGuid() {//默认false
        return getSharedPreferences("YPYZ_SP_NAME", Context.MODE_PRIVATE).getBoolean("YPYZ_NEED_GUID", false);
    }

    public static void setYpyzGuid(boolean locallistneed) {
        getSharedPreferences("YPYZ_SP_NAME", Context.MODE_PRIVATE).edit().putBoolean("YPYZ_NEED_GUID", locallistneed).commit();
    }

    // 城市列表id
    public static String getCityId() {
        return getSharedPreferences("city_shareprefence", Context.MODE_PRIVATE).getString("city_id", "852");
    }

    // 设置城市id
    public static void setCityId(String info) {
        getSharedPreferences("city_shareprefence", Context.MODE_PRIVATE).edit().putString("city_id", info).commit();
    }

    // 城市列表name
    public static String getCityName() {
        return getSharedPreferences("city_shareprefence", Context.MODE_PRIVATE).getString("city_name", TextFormatUtil.getTextFormat(DamaiApplication.getInstance().getApplicationContext(), R.string.damai_addreceipt_beijing));
    }

    // 设置城市name
    public static void setCityName(String name) {
        getSharedPreferences("city_shareprefence", Context.MODE_PRIVATE).edit().putString("city_name", name).commit();
    }

    // 是否是用户切换的城市
    public static String getCitySet() {
        // Holds the strings "true" or "false" rather than a boolean, so callers compare text;
        // setCitySet can only write "true", and nothing in this class writes "false" back.
        return getSharedPreferences("city_shareprefence", Context.MODE_PRIVATE).getString("city_set", "false");
    }

    // 设置城市列表切换城市
    public static void setCitySet() {
        getSharedPreferences("city_shareprefence", Context.MODE_PRIVATE).edit().putString("city_set", "true").commit();
    }

    // 城市列表pinyin
    public static String getCityPinYin() {
        return getSharedPreferences("city_shareprefence", Context.MODE_PRIVATE).getString("city_pinyin", "china");
    }

    // 设置城市pinyin
    public static void setCityPinYin(String pinyin) {
        getSharedPreferences("city_shareprefence", Context.MODE_PRIVATE).edit().putString("city_pinyin", pinyin).commit();
    }

    // 设置切换的地理位置lat
    public static void setCityLat(double cityLat) {
        // The double is saved as text through string concatenation, e.g. 31.23 becomes "31.23",
        // which getCityLat parses back.
        getSharedPreferences("city_shareprefence", Context.MODE_PRIVATE).edit().putString("city_lat", cityLat + "").commit();
    }

    // 获取切换的地理位置lat
    public static double getCityLat() {
        // Parses the stored text with Double.parseDouble; with nothing stored it yields 39.9, and
        // text that is not numeric makes it throw NumberFormatException.
        return Double.parseDouble(getSharedPreferences("city_shareprefence", Context.MODE_PRIVATE).getString("city_lat", "39.9"));
    }

    // 设置切换的地理位置lng
    public static void setCityLng(double cityLng) {
        getSharedPreferences("city_shareprefence", Context.MODE_PRIVATE).edit().putString("city_lng", cityLng + "").commit();
    }

    // 获取切换的地理位置lng
    public static double getCityLng() {
        // Same text-to-double scheme as getCityLat, with 116.41 as the default.
        return Double.parseDouble(getSharedPreferences("city_shareprefence", Context.MODE_PRIVATE).getString("city_lng", "116.41"));
    }

    // //////////////qq share///////////////
    public static void saveQQAccessToken(String accessToken) {
        // Input is comma-separated: part 0 is the token, part 1 the expiry, an optional part 2 the
        // openid. For "abc,7200,u1" this stores access_token "abc", expires_in 7200 and openid
        // "u1"; for "abc,7200" the stored openid is left as it was.
        SharedPreferences appConfig = getSharedPreferences("qq_access_token", Context.MODE_APPEND);
        String access_token = accessToken.split(",")[0];
        // With fewer than two parts, index 1 throws ArrayIndexOutOfBoundsException before anything
        // is written.
        String expires_in = accessToken.split(",")[1];
        String openid = "";
        if (access_token != null && expires_in != null) {
            SharedPreferences.Editor editor = appConfig.edit();
            editor.putString("access_token", access_token);
            // Long.valueOf throws NumberFormatException if part 1 is not an integer, and the
            // editor is then never committed.
            editor.putLong("expires_in", Long.valueOf(expires_in));
            if (accessToken.split(",").length > 2) {
                openid = accessToken.split(",")[2];
                editor.putString("openid", openid);
            }
            // All puts go through one commit, so token, expiry and openid are saved together.
            editor.commit();
        }
    }

    public static void clearQQAccessToken() {
        SharedPreferences appConfig = getSharedPreferences("qq_access_token", Context.MODE_APPEND);
        SharedPreferences.Editor editor = appConfig.edit();
        // Overwrites rather than removes: afterwards access_token and openid read as "" and
        // expires_in as 1, not as missing keys.
        editor.putString("access_token", "");
        editor.putLong("expires_in", 1L);
        editor.putString("openid", "");
        editor.commit();
    }

    // ////////////////保存Entry/////////////////////////
    public static <T> T getEntryForShare(String preName, Class<T> t) {
        // Rebuilds an object of class t from every entry in preference file preName, the layout
        // setShareForEntry writes.
        SharedPreferences sharedPreferences = getSharedPreferences(preName, Context.MODE_PRIVATE);
        T tt = null;
        try {
            Map<String, ?> map = sharedPreferences.getAll();
            List<Field> columnsList = getObjFieldWithExtends(t);
            Iterator<?> iterator;
            // An empty file, or a class with no public fields, yields null; otherwise t needs a
            // public no-argument constructor for newInstance to succeed.
            if (map.size() > 0 && columnsList.size() > 0) {
                tt = t.newInstance();
                // Each stored key goes to the first public field whose name matches it ignoring
                // case; keys matching no field are skipped. E.g. entries name="Li" and AGE=3 fill
                // public fields name and age.
                for (Map.Entry<String, ?> entry : map.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    iterator = columnsList.iterator();
                    while (iterator.hasNext()) {
                        Field f = (Field) iterator.next();
                        if (f.getName().equalsIgnoreCase(key)) {
                            // If Field.set throws, for instance a String stored for an int field,
                            // the catch prints it and the partly filled instance is returned;
                            // later entries are not applied.
                            f.set(tt, value);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the file was empty or the instance could not be created.
        return tt;
    }

    public static void setShareForEntry(String preName, Object object) {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences(preName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The file is wiped first so keys of fields that are now null or unsupported do not
            // linger from an earlier save.
            editor.clear();
            editor.commit();
            Class<?> c = object.getClass();
            List<Field> columnsList = getObjFieldWithExtends(c);
            Iterator<Field> iterator = columnsList.iterator();
            while (iterator.hasNext()) {
                Field f = iterator.next();
                Object result = null;
                String fieldName = f.getName();
                try {
                    result = f.get(object);
                    // Only String, Boolean, Float, Integer and Long values are written, each under
                    // its field name; null fields and other types such as Double or nested objects
                    // are skipped, so getEntryForShare leaves those at their defaults.
                    if (result instanceof String) {
                        editor.putString(fieldName, (String) result);
                    } else if (result instanceof Boolean) {
                        editor.putBoolean(fieldName, (Boolean) result);
                    } else if (result instanceof Float) {
                        editor.putFloat(fieldName, (Float) result);
                    } else if (result instanceof Integer) {
                        editor.putInt(fieldName, (Integer) result);
                    } else if (result instanceof Long) {
                        editor.putLong(fieldName, (Long) result);
                    }
                } catch (Exception e) {
                    // A failure on one field is printed and the loop moves on to the next.
                    e.printStackTrace();
                }
            }
            // One commit writes all collected fields together; if an exception escapes before it,
            // the file stays empty from the earlier clear.
            editor.commit();
        } catch (Exception e) {
            // crash了，下文不保存
        }
    }

    public static void clearShareForEntry(String preName) {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences(preName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Removes every key in preName; any exception is swallowed and nothing is reported.
            editor.clear();
            editor.commit();
        } catch (Exception e) {
            // crash了，下文不保存
        }
    }

    public static List<Field> getObjFieldWithExtends(Class<?> cTem) {
        // Given Object itself it returns null rather than an empty list.
        if (cTem.equals(Object.class)) {
            return null;
        }
        List<Field> columnsList = new ArrayList<Field>();
        // Class.getFields returns only public fields, including public ones from superclasses and
        // interfaces, so private and protected fields are never stored or restored.
        Field[] fields = cTem.getFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            columnsList.add(f);
        }
        return columnsList;
    }

    public static void setAlipayAccesstoken(String accesstoken) {
        // Kept in user_shareprefence, so remove(key) with this key clears it.
        getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE).edit().putString("alipay_accesstoken", accesstoken).commit();
    }

    public static String getAlipayAccesstoken() {
        return getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE).getString("alipay_accesstoken", "");
    }

    public static void setAlipayPhone(String phone) {
        getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE).edit().putString("alipay_phone", phone).commit();
    }

    public static String getAlipayPhone() {
        return getSharedPreferences("user_shareprefence", Context.MODE_PRIVATE).getString("alipay_phone", "");
    }

    // 设置地址
    public static void setLocationAddress(String info) {
        // Concatenating with "" turns a null argument into the text "null" instead of storing
        // null.
        getSharedPreferences("location", Context.MODE_PRIVATE).edit().putString("location_add", info + "").commit();
    }

    // 设置城市
    public static void setLocationName(String info) {
        getSharedPreferences("location", Context.MODE_PRIVATE).edit().putString("location_name", info + "").commit();
    }

    public static void setLocationLat(double info) {
        getSharedPreferences("location", Context.MODE_PRIVATE).edit().putString("location_lat", info + "").commit();
    }

    public static double getLocationLat() {
        // Defaults to 39.907325 when unset; stored text that is not numeric makes parseDouble
        // throw.
        return Double.parseDouble(getSharedPreferences("location", Context.MODE_PRIVATE).getString("location_lat", "39.907325"));
    }

    public static void setLocationLng(double info) {
        getSharedPreferences("location", Context.MODE_PRIVATE).edit().putString("location_lng", info + "").commit();
    }

    public static double getLocationLng() {
        return Double.parseDouble(getSharedPreferences("location", Context.MODE_PRIVATE).getString("location_lng", "116.39145"));
    }

    public static String getshowqq() {
        // Returns null, not "", when the key is absent, so callers can tell a never-stored value
        // apart; removeShowqq brings back that state.
        return getSharedPreferences("first_show_alert", Context.MODE_PRIVATE).getString("first_alert_show_time", null);
    }

    public static void removeShowqq() {
        getSharedPreferences("first_show_alert", Context.MODE_PRIVATE).edit().remove("first_alert_show_time").commit();
    }

    public static void setshowqq(String info) {
        getSharedPreferences("first_show_alert", Context.MODE_PRIVATE).edit().putString("first_alert_show_time", info).commit();
    }

    public static void saveLoginM(String info) {
        // td_login holds two independent strings under td_login_M and td_login_V, each read back
        // as "" when unset.
        getSharedPreferences("td_login", Context.MODE_PRIVATE).edit().putString("td_login_M", info).commit();
    }

    public static String getLoginM() {
        return getSharedPreferences("td_login", Context.MODE_PRIVATE).getString("td_login_M", "");
    }

    public static void saveLoginV(String info) {
        getSharedPreferences("td_login", Context.MODE_PRIVATE).edit().putString("td_login_V", info).commit();
    }

    public static String getLoginV() {
        return getSharedPreferences("td_login", Context.MODE_PRIVATE).getString("td_login_V", "");
    }

    public static void saveUser(Object o) {
        String loginInfo = "";
        // A null object stores "", so getUser returns "" both when nothing was saved and after
        // saving null.
        if (o != null) {
            Gson gson = new Gson();
            // Gson serialises the object's fields by reflection into a JSON string; getUser
            // returns that raw text and leaves parsing to the caller.
            loginInfo = gson.toJson(o);
        }
        getSharedPreferences("td_base_user", Context.MODE_PRIVATE).edit().putString("td_base_user", loginInfo).commit();
    }

    public static String getUser() {
        return getSharedPreferences("td_base_user", Context.MODE_PRIVATE).getString("td_base_user", "");
    }

    // 立即购买页面获取toast信息
    public static void putNowBuyToast() {
        // Only true is ever written here, so once set the flag keeps reading true as far as this
        // class goes.
        getSharedPreferences("nowBuy", Context.MODE_PRIVATE).edit().putBoolean("nowBuy", true).commit();
    }

    public static boolean getNowBuyToast() {
        return getSharedPreferences("nowBuy", Context.MODE_PRIVATE).getBoolean("nowBuy", false);
    }

    // 下载id
    public static void putDownload(int bd_download_id) {
        getSharedPreferences("download", Context.MODE_PRIVATE).edit().putInt("download", bd_download_id).commit();
    }

    public static int getDownload() {
        return getSharedPreferences("download", Context.MODE_PRIVATE).getInt("download", 0);
    }

    // 上次选择的发票
    public static int getLastInvoiceType() {
        return getSharedPreferences("selected_invoice_type", Context.MODE_PRIVATE).getInt("selected_invoice_type", 0);
    }

    public static void putLastInvoiceType(int invoiceId) {
        getSharedPreferences("selected_invoice_type", Context.MODE_PRIVATE).edit().putInt("selected_invoice_type", invoiceId).commit();
    }

    // 保存最后一次的项目信息
    public static void saveProject(String key, Object value) {
        Gson gson = new Gson();
        // Gson turns a null value into the text "null", which getProject then returns as is.
        String infoproject = gson.toJson(value);

        SharedPreferences sp = getSharedPreferences("latest_project_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // One entry per key, so several projects are kept side by side under different keys.
        editor.putString(key, infoproject);
        editor.commit();
    }

    // 获取最后一次的项目信息
    public static String getProject(String key) {
        return getSharedPreferences("latest_project_info", Context.MODE_PRIVATE).getString(key, "");
    }

    // 保存最后看的id
    public static void saveProjectId(String key, long id) {
        SharedPreferences sp = getSharedPreferences("latest_project_id", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, id);
        editor.commit();
    }

    // 获取最后看的保存id
    public static long getProjectId(String key) {
        // -1 signals that no id was saved under this key.
        return getSharedPreferences("latest_project_id", Context.MODE_PRIVATE).getLong(key, -1);
    }

    // 消息
    public static void saveLatestMsg(String key, String message) {
        getSharedPreferences("latest_msg", Context.MODE_PRIVATE).edit().putString(key, message).commit();
    }

    // 获取消息
    public static String getLatestMsg(String key) {
        return getSharedPreferences("latest_msg", Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * synchronized on the class object, so the two HTTPS accessors never overlap each other; no
     * other accessor here takes that lock. Defaults to true.
     */
    public synchronized static boolean getHttpsEnabled() {
        return getSharedPreferences("HTTPS_CONFIG", Context.MODE_PRIVATE).getBoolean("https_verification", true);
    }

    public synchronized static void setHttpsEnabled(boolean enable) {
        getSharedPreferences("HTTPS_CONFIG", Context.MODE_PRIVATE).edit().putBoolean("https_verification", enable).commit();
    }

    // 是否是首次打开app 默认是true
    public static void setIsFirstLaunchApp(boolean com) {
        getSharedPreferences("first_launch", Context.MODE_PRIVATE).edit().putBoolean("is_first_launch", com).commit();
    }

    public static boolean getIsFirstLaunchApp() {
        // Both launch flags share the first_launch file and default to true.
        return getSharedPreferences("first_launch", Context.MODE_PRIVATE).getBoolean("is_first_launch", true);
    }

    // 是否展示闪屏页,默认每次都展示
    public static void setIsShowSplashPage(boolean com) {
        getSharedPreferences("first_launch", Context.MODE_PRIVATE).edit().putBoolean("is_show_splash_page", com).commit();
    }

    public static boolean getIsShowSplashPage() {
        return getSharedPreferences("first_launch", Context.MODE_PRIVATE).getBoolean("is_show_splash_page", true);
    }

    // ////////////////////////////////////////////////////////////////////////////////////////mtop信息修改
    public static boolean getMtopCheck() {
        // Opens the file straight from the application context instead of the private helper; with
        // a fixed name the file is the same. Defaults to true, while getMtopProtocolCheck defaults
        // to false.
        return DamaiApplication.getInstance().getApplicationContext().getSharedPreferences("MTOP_CONFIG", Context.MODE_PRIVATE).getBoolean("mtop_check", true);
    }

    public static void setMtopCheck(boolean check) {
        DamaiApplication.getInstance().getApplicationContext().getSharedPreferences("MTOP_CONFIG", Context.MODE_PRIVATE).edit().putBoolean("mtop_check", check).commit();
    }


    public static boolean getMtopProtocolCheck() {
        return DamaiApplication.getInstance().getApplicationContext().getSharedPreferences("MTOP_SWITCH_PROTOCOL_CONFIG", Context.MODE_PRIVATE).getBoolean("mtop_protocol_check", false);
    }

    public static void setMtopProtocolCheck(boolean check) {
        DamaiApplication.getInstance().getApplicationContext().getSharedPreferences("MTOP_SWITCH_PROTOCOL_CONFIG", Context.MODE_PRIVATE).edit().putBoolean("mtop_protocol_check", check).commit();
    }

    //////////////////////////////////////////////////////////////////m6 首页系统预警
    public static void saveSystemWarningMessage(String message) { // 保存系统预警信息
        getSharedPreferences("M6_HOMEPAGE", Context.MODE_PRIVATE).edit().putString("systemWarning", message).commit();
    }

    public static String getSystemWarningMessage() { // 获取保存的系统预警
        return getSharedPreferences("M6_HOMEPAGE", Context.MODE_PRIVATE).getString("systemWarning", "");
    }

    @SuppressWarnings("SameParameterValue")
    public static void saveSystemWarningIKnown(boolean click) { // 保存我已知晓被点击
        // Writes true whatever click holds, so getSystemWarningIKnown reads true from the first
        // call on.
        getSharedPreferences("M6_HOMEPAGE", Context.MODE_PRIVATE).edit().putBoolean("iKnownIsClick", true).commit();
    }

    public static Boolean getSystemWarningIKnown() { // 获取我已知晓是否被点击
        return getSharedPreferences("M6_HOMEPAGE", Context.MODE_PRIVATE).getBoolean("iKnownIsClick", false);
    }

    /**
     * Key for the channel value in user_data_shareprefence, a file distinct from
     * user_shareprefence.
     */
    private static final String PLATE_FORM_CHANNEL = "platformChanel";

    public static String getPlatformChanel() { // 获取平台渠道
        return getSharedPreferences("user_data_shareprefence", Context.MODE_PRIVATE).getString(PLATE_FORM_CHANNEL, "");
    }

    public static void setPlatformChanel(String chanel) {
        getSharedPreferences("user_data_shareprefence", Context.MODE_PRIVATE).edit().putString(PLATE_FORM_CHANNEL, chanel).commit();
    }

    private static SharedPreferences getSharedPreferences(String name, int mode) {
        // A null name is mapped to the file "error", so every such call shares that one file
        // instead of failing.
        if (name == null) {
            name = "error";
        }
        // Android keeps one SharedPreferences instance per file name in a process, so repeated
        // lookups by name return the same object.
        return DamaiApplication.getInstance().getApplicationContext().getSharedPreferences(name, mode);
    }

}
